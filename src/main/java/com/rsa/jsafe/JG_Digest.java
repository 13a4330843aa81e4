/*
 * Wraps a digest engine as a message digest and enforces call order with an integer state: 1 after
 * construction or clearing, 2 after digestInit, 3 after any update, 4 after digestFinal.
 * digestUpdate and digestFinal run only in states 2 or 3, so callers must call digestInit first
 * and again after each digestFinal. Sizes are cached at construction, while names, algorithm IDs
 * and DER encoding go straight to the engine.
 */
package com.rsa.jsafe;

import java.io.Serializable;

public final class JG_Digest extends JSAFE_MessageDigest implements Cloneable, Serializable
{
    private JA_AlgaeDigest algaeDigest;
    private int outputSize;
    private int encodedOutputSize;
    private int objectState;
    
    JG_Digest(JA_AlgaeDigest md)
    {
        algaeDigest = md;
        outputSize = md.getDigestSize();
        encodedOutputSize = md.getEncodedDigestSize();
        objectState = 1;
    }
    
    /**
     * Used only by clone, which fills every field itself.
     */
    private JG_Digest()
    {}
    
    void setAlgorithmBER(byte[] encodedID, int offset)
    {
        algaeDigest.setAlgorithmBER(encodedID, offset);
    }
    
    public byte[] getDERAlgorithmID()
    {
        return algaeDigest.getDERAlgorithmID();
    }
    
    public String getAlgorithm()
    {
        return algaeDigest.getAlgorithm();
    }
    
    public int getDigestSize()
    {
        return outputSize;
    }
    
    public int getEncodedDigestSize()
    {
        return encodedOutputSize;
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        JG_Digest copyMD;
        
        copyMD = new JG_Digest();
        
        // The engine is cloned rather than shared, so the copy continues from the same partial
        // digest while staying independent of this object.
        if (algaeDigest != null)
            copyMD.algaeDigest = (JA_AlgaeDigest) algaeDigest.clone();
        
        copyMD.outputSize = outputSize;
        copyMD.encodedOutputSize = encodedOutputSize;
        // Copying the state lets a copy taken mid-digest keep updating or finalize without calling
        // digestInit again.
        copyMD.objectState = objectState;
        copyMD.setJSAFELevelValues(this);
        
        return copyMD;
    }
    
    public void digestInit()
    {
        algaeDigest.digestInit();        
        objectState = 2;
        return;
    }
    
    public void digestUpdate(byte input[], int offset, int length)
    throws JSAFE_InvalidUseException
    {
        switch (objectState)
        {
            case 2: // fall through
            case 3:
                algaeDigest.digestUpdate(input, offset, length);
                objectState = 3;
                break;
            default:
                throw new JSAFE_InvalidUseException("Object not initialized.");
        }
        return;
    }
    
    public int digestFinal(byte output[], int offset)
    throws JSAFE_InvalidUseException
    {
        switch (objectState)
        {
            // State 2 is accepted here, so a digest can be finalized right after digestInit with
            // no update.
            case 2:  // fall through
            case 3:
                int length = algaeDigest.digestFinal(output, offset);
                objectState = 4;
                return length;
            // For example, after digestFinal the state is 4, so a second digestFinal throws until
            // digestInit runs.
            default:
                throw new JSAFE_InvalidUseException("Object not initialized.");
        }
    }   
    
    public int derEncode(byte signature[], int bytesInSig,
    byte encodedSignature[], int offset)
    {
        return algaeDigest.derEncode(signature, bytesInSig,
                encodedSignature, offset);
    }
    
    public void clearSensitiveData() {
        super.clearSensitiveData();
        if (algaeDigest != null)
            algaeDigest.clearSensitiveData();
        // Returning to state 1 makes digestInit mandatory before the object is reused.
        objectState = 1;
    }
    
    protected void finalize() {
        clearSensitiveData();
    }
    
}
