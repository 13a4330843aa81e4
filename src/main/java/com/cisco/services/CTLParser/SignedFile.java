/*
 * Parses a signed file made of a tagged header followed by a payload, and checks the file's
 * signature against a certificate. Callers first call readAll to load the whole file into allData
 * and set TotalLength. They then pass a stream positioned at the start of the file to ReadRecord,
 * which walks the header tags, stores their values, records where the signature block sits, and
 * copies the payload that follows the header into loadData. verifySignature and CalculateDigest
 * depend on those stored offsets to leave the signature block out of the signed bytes.
 */
package com.cisco.services.CTLParser;

import com.cisco.services.CAPFClient.client.CAPFTraceModule;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.StringTokenizer;

/**
 * One instance holds the state of one parsed file, and readAll and ReadRecord both write to it, so
 * results are only consistent when both run on the same file.
 */
public class SignedFile {

  /**
   * Every method calls this module without a null check, so the constructor must be given a
   * non-null module.
   */
  CAPFTraceModule traceModule = null;

  //version bytes of the signed file header
  private byte major, minor;

  /**
   * Position in the file where the header ends. It counts from the first byte of the file, so it
   * includes the tag 1 and tag 2 bytes read before the tag loop.
   */
  private short headerLength;
  private short tag3Value;
  private byte[] signerName;
  private byte[] tag5Data;
  private byte[] tag6Data;
  private short transactionType;
  /**
   * DigestAlgoIndex, SignatureAlgoIndex and modulusSizeIndex are positions in the tables below,
   * read as single header bytes; the getters check only their upper bounds.
   */
  private byte DigestAlgoIndex;
  private byte SignatureAlgoIndex;
  private byte modulusSizeIndex;
  
  /** 
  * signature holds the raw signature bytes,
  * sigAlgName the algorithm name stored in the file
  **/
  private byte[] signature;
  /**
   * Filled from tag 14 only; verifySignature picks its algorithm from the certificate instead.
   */
  private String sigAlgName;
  
  /** 
  * Values of the remaining header tags, kept as read.
  **/
  private byte[] tag15Data;
  private short tag16Value;
  private short tag17Value;
  private byte tag18Value;
  private byte[] tag19Data;
  private short tag20Value;
  private short tag21Value;
  private byte tag22Value;
  private short tag23Value;
  private byte tag24Value;
  private byte[] tag25Data;
  private byte[] tag27Data;

  private byte[] loadData;

  /**
   * Lookup tables indexed by the header bytes, e.g. modulusSizeIndex 2 gives 2048 and
   * DigestAlgoIndex 1 gives "SHA1".
   */
  private short[] SigSizes = {512, 1024, 2048, 4096};
  private String[] DigestAlgos = {"MD5", "SHA1", "SHA2"};
  private String[] SignatureAlgos = {"RSA", "DSA"};
  //signature bounds found during ReadRecord and file contents from readAll, used for signature calcs
  private int sigOffset, sigSize;
  /**
   * Whole file as read by readAll; calculateSignedData cuts the signature block out of it using
   * sigOffset and sigSize.
   */
  private byte[] allData;
  private int TotalLength;



  //Routines designed for outside class access
  
  /** 
  * Get the Signature Algorithm
  */

  public final String getSignatureAlgo() {

    // Indices above 1 have no entry, so an empty string is returned rather than indexing past the
    // table.
    if (SignatureAlgoIndex > 1)
      return "";
    
    return SignatureAlgos[SignatureAlgoIndex];

  } // getSignatureAlgo

    /** 
    * Get the Digest Algorithm Used.
    **/

  public final String getDigestAlgo() {

    // Indices above 2 give an empty string, which CalculateDigest would then pass to
    // MessageDigest.getInstance.
    if (DigestAlgoIndex > 2)
      return "";

    return DigestAlgos[DigestAlgoIndex];

  } // getDigestAlgo


  /** 
   * Get the size of the Modulus 
   */

  public final short getModulusSize() {

    // Out-of-range indices give 0 instead of a size.
    if (modulusSizeIndex > 3)
	    return 0;
    return SigSizes[modulusSizeIndex];
    
  } // getModulusSize();
  
  
  
  //reads two bytes, one at a time, high byte first
  private final short readShort(ByteArrayInputStream bis) {
    
    // Big-endian: bytes 0x01 0x2C give 0x012C = 300. The compound OR narrows to short, so a high
    // byte of 0x80 or more gives a negative value.
    short returnMe = 0;
    try {
      returnMe |= (bis.read() & 0xFF) << 8;
      returnMe |= (bis.read() & 0xFF);
    }
    catch (Exception e) {}
    return returnMe;
  }

  //reads a tag length, which must fit into the remaining data
  private final short readLength(ByteArrayInputStream bis) throws IOException {
    // A first byte of 0x80 or more makes the length negative, e.g. 0x80 0x00 gives -32768. Both
    // negative lengths and lengths larger than the bytes left are rejected, so the arrays sized
    // from them can always be filled.
    short length = readShort(bis);
    if (length < 0 || length > bis.available())
      throw new IOException("SignedFile: invalid tag length " + length);
    return length;
  }

  /** 
  * Get the pure load bits when opening a signed file.
  **/
  public final byte[] getLoad() {
    // Returns the internal array itself, which stays null until ReadRecord has read the header.
    return loadData;
  } // getLoad);
    
    
  public final void readAll(FileInputStream fis) {

    try {
       
       // The size comes from available() before reading starts. The loop repeats because a single
       // read can return fewer bytes than asked for, and it stops at end of stream, leaving any
       // unread tail as zeros.
       TotalLength = fis.available();
       allData = new byte[TotalLength];
       for(int i = 0; i < TotalLength; ) {
         int n = fis.read(allData, i, (TotalLength - i));
         if (n < 0)
           break;
         i += n;
       }

    } // try

    catch(Exception e) {
	    traceModule.logException(e);
    } // catch(Exception)

    if (traceModule.capfDebugTraceEnabled())
	traceModule.capfDebugTrace("SignedFile:readAll:  Size =" + allData.length);
    
    return;

  } // readAll

  
  /**
   * Holds 0 until readAll has run, and ReadRecord depends on this value to size the payload.
   */
  public final int getTotalLength() {
    return TotalLength;
  } // getTotalLength
  
  /** 
   * Get the full file.
   */

  public final byte[] getAll() {
    return allData;
  }
  
  public SignedFile(CAPFTraceModule tm) {
    traceModule = tm;
  } // constructor


  /** 
   * Verify the signature using the java.security crypto toolkit
   * use the algorithm defined in the cert, and the signature
   * defined in the signedfile
   */

  public final boolean verifySignature(X509Certificate cert) {

    Signature sig = null;
    try {
       // The algorithm comes from the certificate's signature algorithm name, not from tag 14 or
       // the index fields of the file.
       sig = Signature.getInstance((cert.getSigAlgName()));	    
       if(traceModule.capfDebugTraceEnabled())
	       traceModule.capfDebugTrace("SignedFile.verifySignature: alorithm is = " + cert.getSigAlgName());
    }
    catch(Exception e) {
	    traceModule.errorTrace("SignedFile.verifySignature: Caught exception = " + e);
	    traceModule.logException(e);
    }

    // Returns true only if the stored signature matches the file bytes without the signature
    // block. ReadRecord must already have filled signature, sigOffset and sigSize, and readAll
    // must have filled allData. Any exception during the check gives false.
    if(sig != null) {

       try {

       byte[] signedData = null;
       signedData =calculateSignedData();
       sig.initVerify(cert);
       sig.update(signedData);
       boolean sigVerified = sig.verify(signature);
       if (!sigVerified) {
	       return false;
       }

     }
     catch(Exception e) {
        traceModule.errorTrace("SignedFile.verifySignature: Caught exception = " + e);
        traceModule.logException(e);
	return false;
     }
   } else {
     return false;
   } // sig != null;

   return true;

  } // verifySignature

  /** 
   * Get the Certificate Alias, the concatenation of
   * the subject name SAST-Subjectname
   */

  public final String getCertAlias()  {

    // The signer name comes from tag 4, so it stays null until ReadRecord has seen that tag.
    if (signerName == null) {
	    traceModule.errorTrace("SignedFile:getCertAlias:  SignerName is null, returning null certAlias");
	    return null;
    }

    String signer = new String(signerName);
    String subjectName = null;
    String certAlias = null;

    // The name is split on ';' and the first part starting with CN or cn is kept, minus everything
    // up to and including its first '='. If no part matches, the last part is used whole. Example:
    // O=x;CN="abc" gives "abc", the quotes become spaces and are trimmed, and the result is
    // SAST-abc.
    StringTokenizer st = new StringTokenizer(signer, ";");
    while (st.hasMoreTokens()) {
      subjectName = ((String)st.nextToken()).trim();

      if (subjectName.startsWith("CN") || subjectName.startsWith("cn")) {
	      subjectName = subjectName.substring(subjectName.indexOf('=')+1);
	      break;
      } // if(subjectName is CN
    } // while(st.hasMoreTokens)        

  
    certAlias = subjectName.replace('"',' ').trim();
    certAlias = "SAST-" + certAlias;
    return certAlias;
    
  } // getCertAlias  

  //methods to help in various analysis/reading jobs

  /**
   * Return data without the signature bounds
   */
  
  public final byte[] calculateSignedData() {
          
     // Example: 1000 bytes, sigOffset 100, sigSize 131. The buffer is 869 bytes long, holds bytes
     // 0 to 99, and then bytes 231 to 999 starting at position 100.
     byte[] buff = new byte[allData.length - sigSize];
     System.arraycopy(allData, 0, buff, 0, sigOffset);
     System.arraycopy(allData, sigOffset+sigSize, buff, sigOffset, ((allData.length - sigOffset) - sigSize));
   
    return buff;
  } // calculateSignedData

  /**
   * Counts the bytes left by reading them all, so the stream is at its end when this returns.
   */
  public final int getStreamLength(ByteArrayInputStream bis) {
    
    int total = 0;
    
    while (bis.read() != -1)
	   total++;
    
    return total;

  } // getStreamLength)

  /**
   * Builds a digest over a file stream using the algorithm named by getDigestAlgo. It skips the
   * same signature block that calculateSignedData removes, so sigOffset and sigSize must be set
   * first.
   */
  public final MessageDigest CalculateDigest(FileInputStream fis) {

	MessageDigest md = null;
	
	try {
	     md = MessageDigest.getInstance(getDigestAlgo());
	} catch(Exception e){}
	
	DigestInputStream dis = new DigestInputStream(fis, md);
	int bytesRead = 0;
	dis.on(true);
	
	try {
	    // The digest is updated after each read while it is on. When the count reaches sigOffset,
	    // the byte at index sigOffset-1 has already been hashed and hashing stops. When the count
	    // reaches sigOffset+sigSize, the last signature byte has been read unhashed and hashing
	    // resumes with the next byte.
	    while (dis.read() != -1) {
	      ++bytesRead;
              if ( bytesRead == sigOffset) {
		     dis.on(false);
	      } else if(bytesRead == (sigSize + sigOffset)) {
		     dis.on(true);
	      }
	    } // while!=-1
	}  catch(Exception e) {
	  traceModule.errorTrace("SingedFile:CalculateDigest Caught exception");
	  traceModule.logException(e);
    }

    return dis.getMessageDigest();
  } // CalculateDigest


  /** 
   * Main routine 
   **/
  public final boolean ReadRecord(ByteArrayInputStream bis) {

    // Expects the stream at the first byte of the file and TotalLength already set by readAll.
    // Returns false when a check fails, the payload is cut short, or any exception occurs.
    try {

   /** 
   * These are numbers of bytes, and they correspond to
   * the definition of the signed file.
   **/    

    
      //tag 1 and 2
      int checkOne = bis.read();
      int checkTwo;
      
      if (checkOne == -1 && checkOne != 1) {
         return false;
      } // if readFirst !=1
      
      // The two bytes after the first tag byte must hold a value of at most 2.
      if(readShort(bis) > 2)
          return false;
      
      //version bytes
      major = (byte) bis.read();
      minor = (byte) bis.read();
      
      // byteCount is the absolute file offset of the next byte, so offsets taken from it, such as
      // sigOffset, index directly into allData. The tag 1 byte, its 2-byte field and the two
      // version bytes make 5.
      short byteCount = 5; //For the five bytes read above.
      checkTwo = bis.read(); //extracted this from the if statement below for clarity
      byteCount++;
      if (checkTwo == 2) {
      } // if tag2 == 2
      else {
         return false;
      } // read tag1, tag2 !=2,2

      //length field of tag 2 is skipped, its value is the header length
      readShort(bis);
      // The 2-byte field before this one is consumed without checking it. The tag byte and the two
      // 2-byte fields bring byteCount to 10.
      headerLength = readShort(bis);
      byteCount += 4;
      if (traceModule.capfDebugTraceEnabled())
          traceModule.capfDebugTrace("SignedFile:ReadRecord:  Header length=" + headerLength);

      //the header is a list of tagged fields up to headerLength
      while (byteCount < headerLength) {
        int tag = bis.read();
        byteCount++;
        switch (tag) {
          case 3: {
            //tag 3
            tag3Value = readShort(bis);
            byteCount += 2;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 4: {
            //tag 4, signer name
            short SenderLength = readLength(bis);
            byteCount += 2;
            signerName = new byte[SenderLength];
            bis.read(signerName, 0, SenderLength);
            byteCount += SenderLength;
            String signerNameString = new String(signerName);
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag + " SignerName=" + signerNameString);
            break;
          }
          case 5: {
            //tag 5
            short Tag5Length = readLength(bis);
            byteCount += 2;
            tag5Data = new byte[Tag5Length];
            bis.read(tag5Data, 0, Tag5Length);
            byteCount += Tag5Length;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 6: {
            //tag 6
            short Tag6Length = readLength(bis);
            byteCount += 2;
            tag6Data = new byte[Tag6Length];  
            bis.read(tag6Data, 0, Tag6Length);
            byteCount += Tag6Length;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 7: {
            //tag 7, transaction type, should be 15
            transactionType = readShort(bis);
            byteCount += 2;
            // Any transaction type other than 15 rejects the whole file.
            if(transactionType != 15)
                return false;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 8: {
            //tag 8, digest algorithm
            short DigestLength = readLength(bis);
            byteCount += 2;
            DigestAlgoIndex = (byte) bis.read();
            byteCount += DigestLength;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 9: {
            //tag 9, signature info; only its length is read, it must be 8
            short SigOffsetLength = readShort(bis);
            byteCount += 2;
            if(SigOffsetLength != 8)
                return false;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 10: {
            //tag 10, signature type
            short SigTypeLength = readLength(bis);
            byteCount += 2;
            SignatureAlgoIndex = (byte) bis.read();
            byteCount += SigTypeLength;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 11: {
            //tag 11, size of the modulus
            short ModulusLength = readLength(bis);
            byteCount += 2;
            modulusSizeIndex = (byte) bis.read();
            byteCount += ModulusLength;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 12: {
            //tag 12: Signature, beginning
            sigOffset = byteCount - 1; //saved for verifySignature()

            //signatureLen is the actual size of the signature in bytes, don't add or subtract!!
            short signatureLen = readLength(bis);
            byteCount += 2;

            signature = new byte[signatureLen];
            bis.read(signature, 0, signatureLen);
            byteCount += signatureLen;

            // The block covers the tag byte, the 2-byte length and the signature. Example: tag at
            // offset 100 with a 128-byte signature gives byteCount 231 and sigSize 131.
            sigSize = byteCount - sigOffset;//Lengths parts above, inclusive

            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag + " SignatureOffset=" + sigOffset + " SignatureSize=" + sigSize);
            break;
          }
          case 13: {
            //tag 13: nothing to read
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 14: {
            //tag 14: algorithm name
            short AlgorithmNameLength = readLength(bis);
            byteCount += 2;
            byte[] AlgorithmName = new byte[AlgorithmNameLength];
            bis.read(AlgorithmName, 0, AlgorithmNameLength);
            sigAlgName = new String(AlgorithmName);
            byteCount += AlgorithmNameLength;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 15: {
            //tag 15:
            short Tag15Length = readLength(bis);
            byteCount += 2;
            tag15Data  = new byte[Tag15Length];
            bis.read(tag15Data, 0, Tag15Length);
            byteCount += Tag15Length;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 16: {
            //tag 16:
            tag16Value = readShort(bis);
            byteCount += 2;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 17: {
            //tag 17:
            tag17Value = readShort(bis);
            byteCount += 2;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 18: {
            //tag 18:
            short Tag18Length = readLength(bis);
            byteCount += 2;
            tag18Value = (byte) bis.read(); 
            byteCount += Tag18Length;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 19: {
            //tag 19:
            short Tag19Length = readLength(bis);
            byteCount += 2;
            tag19Data = new byte[Tag19Length];
            bis.read(tag19Data, 0, Tag19Length);
            byteCount += Tag19Length;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 20: {
            //tag 20:
            short Tag20Length = readLength(bis);
            byteCount += 2;
            // Tags 20 and 23 read a 2-byte value and move the counter by the declared length, so 2
            // is the expected length.
            tag20Value = readShort(bis);
            byteCount += Tag20Length;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 21: {
            //tag 21:
            tag21Value = readShort(bis);
            byteCount += 2;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 22: {
            //tag 22:
            short Tag22Length = readLength(bis);
            byteCount += 2;
            tag22Value = (byte) bis.read(); 
            byteCount += Tag22Length;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 23: {
            //tag 23:
            short Tag23Length = readLength(bis);
            byteCount += 2;
            tag23Value = readShort(bis);
            byteCount += Tag23Length;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 24: {
            //tag 24:
            short Tag24Length = readLength(bis);
            byteCount += 2;
            tag24Value = (byte) bis.read(); 
            byteCount += Tag24Length;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 25: {
            //tag 25:
            short Tag25Length = readLength(bis);
            byteCount += 2;
            tag25Data = new byte[Tag25Length];
            bis.read(tag25Data, 0, Tag25Length);
            byteCount += Tag25Length;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 26: {
            //tag 26: digest algorithm
            short Tag26Length = readLength(bis);
            byteCount += 2;
            // Writes the same field as tag 8, so whichever of the two tags comes later sets the
            // digest algorithm.
            DigestAlgoIndex = (byte) bis.read();
            byteCount += Tag26Length;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          case 27: {
            //tag 27:
            short Tag27Length = readLength(bis);
            byteCount += 2;
            tag27Data = new byte[Tag27Length];
            bis.read(tag27Data, 0, Tag27Length);
            byteCount += Tag27Length;
            if (traceModule.capfDetailedTraceEnabled())
                traceModule.capfDetailedTrace("SignedFile:ReadRecord: SignedFile read tag:" + tag);
            break;
          }
          default:
            traceModule.errorTrace("SignedFile:ReadRecord: SignedFile Found invalid tag tag:" + tag);
            break;
        } // switch(tag)
      } // while(byteCount < headerLength)

      //End of file stuff.
      int LoadSize = TotalLength - headerLength;        
                if (traceModule.capfDebugTraceEnabled())
                    traceModule.capfDebugTrace("SignedFile:ReadRecord: loadsize=" + LoadSize);
            
      loadData = new byte[LoadSize];
      int totalLoadRead = 0;
      // Repeats partial reads until the payload is full, and returns false if the stream ends
      // first.
      for( int i = 0; i < LoadSize; ) {
        int n = bis.read(loadData, 0 + i, (LoadSize - i));
        if (n < 0)
          return false;
        i += n;
      }
     
    } catch(Exception ex)  {
         traceModule.errorTrace("SignedFile:ReadRecord:  Caught exception " + ex);
      traceModule.logException(ex);
      return false;
      
    } //try
    
    return true;
  }  // ReadRecord


} // class
