/*
 * Builds the DER-encoded algorithm identifier for RC4 through JA_AlgID. Any encoding failure is
 * rethrown as an unimplemented-operation exception.
 */
package com.rsa.jsafe;

final public class JA_RC4BER extends JSAFE_Object {
    public static final byte[] getDERAlgorithmID()
        throws JSAFE_UnimplementedException
        {
            try {
                return JA_AlgID.derEncodeAlgID("RC4", 16,16,
                                               null, 0,0);
            } catch (JSAFE_Exception ee) {
                throw
                    new JSAFE_UnimplementedException("DER for RC4 unknown");
            }
            
        }

}
