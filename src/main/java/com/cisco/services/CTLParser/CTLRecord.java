/*
 * Parses one record of a tag-length-value byte stream into the DNS, name, function, issuer, serial
 * number, signature, X.509 certificate and IP address fields. ReadRecord expects tag 1, then two
 * 2-byte big-endian values of which the second is the record length, then reads fields, each made
 * of a 1-byte tag, a 2-byte length and that many bytes, until tag 0x0A or until the bytes consumed
 * pass the record length. After parsing, getFunctionName maps the function code to a label, and
 * getExtractedFileName joins that label with the certificate's CN. Errors go to the trace module
 * and do not stop parsing.
 */
package com.cisco.services.CTLParser;

import com.cisco.services.CAPFClient.client.CAPFTraceModule;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.StringTokenizer;

public class CTLRecord {
     CAPFTraceModule    traceModule = null;
     private short recordLength = 0;
     private byte[] dns;		    //  DNS
     private byte[] ipAddress;          
     private byte[] name;               //	NAME
     private short function;            //	Function
     private PublicKey publicKey;     //	Public Key
     private byte[]  issuerName;        //	issuer Name
     private byte[]  serialNumber;      //	SerialNumber
     private byte[]  signature;         //	Signature
     private X509Certificate certificate;      //	Certificate
     /**
      * Indexed by the function code, 0 to 4.
      */
     private String[] functionNames = {"SAST",
				       "CCM-ONLY",
				       "CCM-TFTP",
				       "TFTP-ONLY",
				       "CAPF"};
    
    /**
     * The byte fields become text in the platform default charset, and the serial number is read
     * as a signed big-endian BigInteger.
     */
    public final String toString() {
	StringBuffer buffer = new StringBuffer();
	buffer.append(" length= "+recordLength);
	if(dns != null)
	    buffer.append(" DNS="+new String(dns));
	if(ipAddress != null)
	    buffer.append(" IP-Address="+new String(ipAddress));
	if(name != null)
	    buffer.append(" name="+new String(name));
	buffer.append(" funtion="+function);
	if(publicKey != null)
	    buffer.append(" publicKey="+publicKey);
	if(issuerName != null)
	    buffer.append(" issuer name="+new String(issuerName));
	if(serialNumber != null)
	    buffer.append(" SerialNumber="+new BigInteger(serialNumber));
	if(signature != null) 
	    buffer.append(" signature="+new String(signature));
	if(certificate != null) 
	    buffer.append(" cert="+certificate);
	return buffer.toString();
    }

    public CTLRecord(CAPFTraceModule parent) {
        traceModule = parent;
    }

	
    /*************************************************************************
     * Reads a two-byte big-endian value.
     * @param    s    input stream
     * @return        the value read
     ************************************************************************/
    private final short readShort(ByteArrayInputStream  s) {
	short b = 0;
	try {
	    // Bytes 0x01 0x2C give 300; at end of stream read returns -1, which the mask turns into
	    // 0xFF, so the result is -1.
	    b |= (s.read() & 0xFF) << 8;
	    b |= (s.read() & 0xFF);
	}catch(Exception e) {
	    traceModule.errorTrace("CTLRecord: Exception caught:"+e);
	}
	return b;
    }
    
    public final 	X509Certificate getCert() {
	return certificate;
    }
 
    public final short getFunction() {
	return function;
    }

    public final String getFunctionName() {
	// Codes above 4 give an empty string.
	if ( getFunction() > 4) {
	    return "";
	} else {
	    return functionNames[getFunction()];
	}
    }

    /**
     * For the subject DN "CN=tftp1, O=x" and function 2, the result is "CCM-TFTP-tftp1". If no
     * token starts with CN, the last token is used whole, and a null certificate throws a
     * NullPointerException.
     */
    public final String getExtractedFileName() {
        //create File store unique filename for each record using function Name and CN
	 String subjectDN = certificate.getSubjectDN().getName();
         StringTokenizer tokenizer = new StringTokenizer(subjectDN, ",");
	 String support=null;
	 while(tokenizer.hasMoreTokens()) {
	      support  = tokenizer.nextToken();
	      support = support.trim();
	      if ( support.startsWith("CN") ||  support.startsWith("cn")) {
		   // Drops everything up to and including the first '='.
		   support = support.substring(support.indexOf('=') +1);
	      	   break;
	      }  
	 }
	 support = support.trim();
	 // Double quotes become spaces, and the trim after this strips any that were at the ends.
	 support = support.replace('"',' ');

	 String fileName="";
	 support=support.trim();
	 fileName  = this.getFunctionName()+"-"+support;
	 return fileName;
    }


    /**
     * Returns false only for a wrong leading tag or a zero length; at end of stream read gives -1,
     * so the first check fails, and callers use that to stop. It returns true even after a caught
     * exception.
     */
    public final boolean ReadRecord(ByteArrayInputStream aStream) {
	try {
	    int tag  = aStream.read();
	    if ( tag != 1) {
		traceModule.errorTrace("CTLRecords.ReadRecord: This CTLRecord is incorrectly formated:Tag="+tag);
		return false;
	    }

	    // The first 2-byte value is read and discarded; only the second is kept as the length.
	    readShort(aStream);
	    recordLength = readShort(aStream);
	    // position counts the bytes consumed so far: 1 for the tag and 2 each for the two values.
	    short position = 5;
	    
	    if (traceModule.capfDebugTraceEnabled())
	    traceModule.capfDebugTrace("CTLRecords.ReadRecord: Record length="+recordLength);
	    if ( recordLength == 0 ) {
		 traceModule.errorTrace("CTLRecords.ReadRecord: This CTLRecord is incorrectly formated: "+
						"length="+recordLength);
		return false;
	    }

	    while ( position <= recordLength) {
		tag = aStream.read();
		position++;

		switch (tag) {
		case 0x02:
		    {
		      // Each field follows the same pattern: a 2-byte length, then that many bytes, with
		      // position advanced by 2 plus the length.
		      short length  = readShort(aStream);
		      position += 2;
		      dns = new byte[length];
		      aStream.read(dns,0,length);
		      position += length;
		      
		      if (traceModule.capfDetailedTraceEnabled())
		      traceModule.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x02:"+position);
		    }
		    break;
		case 0x03:
		    {
		      short length  = readShort(aStream);
		      position += 2;
		      name = new byte[length];
		      aStream.read(name,0,length);
		      position += length;
		      
		      if (traceModule.capfDetailedTraceEnabled())
		      traceModule.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x03:"+position);
		    }
		    break;
		    
		case 0x04:
		    {
		      short length  = readShort(aStream);
		      position += 2;
		      // Exactly two bytes are read while position moves by the declared length, so the two
		      // stay in step only when that length is 2.
		      function = readShort(aStream);
		      position += length;
		      
		      if (traceModule.capfDetailedTraceEnabled())
		      traceModule.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x04:"+position);
		    }
		    break;
		    
		case 0x05:
		    {
		      short length  = readShort(aStream);
		      position += 2;
		      issuerName = new byte[length];
		      aStream.read(issuerName,0,length);
		      position += length;
		    
		      if (traceModule.capfDetailedTraceEnabled())
		      traceModule.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x05:"+position);
		    }
		    break;
		    
		case 0x06:
		    {
		      short length  = readShort(aStream);
		      position += 2;
		      serialNumber = new byte[length];
		      aStream.read(serialNumber,0,length);
		      position += length;
		      
		      if (traceModule.capfDetailedTraceEnabled())
		      traceModule.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x06:"+position);
		    }
		    break;
		    
		case 0x07:
		    {
		      short length  = readShort(aStream);
		      position += 2;
		      
		      byte[] encodedBytes = new byte[length];
		      aStream.read(encodedBytes,0,length);
		      position += length;
		      
		      X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(encodedBytes);
		      KeyFactory keyFactory =  KeyFactory.getInstance("RSA");
		      
		      if (traceModule.capfDetailedTraceEnabled())
		      traceModule.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x07:"+position);
		    }
		    break;
		    
		case 0x08:
		    {
		      short length  = readShort(aStream);
		      position += 2;
		      signature = new byte[length];
		      aStream.read(signature,0,length);
		      position += length;
		      
		      if (traceModule.capfDetailedTraceEnabled())
		      traceModule.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x08:"+position);
		    }
		    break;
		    
		case 0x09:
		    {
		      short length  = readShort(aStream);
		      position += 2;
		      byte[] encodedBytes = new byte[length];
		      int totalRead =0;
		      int bytesRead = 0;
		      try {
			   // Loops because a single read call may return fewer bytes than asked for.
			   while ( totalRead < length )  {
				bytesRead = aStream.read(encodedBytes,0+totalRead,length-totalRead);
				totalRead += bytesRead;
			   }
		      }catch(Exception e) {
				traceModule.errorTrace("CTLRecords.ReadRecord: got exception while reading:"+e);
				traceModule.logException(e);
		      }
		      position += length;
		      
		      ByteArrayInputStream bins = new ByteArrayInputStream(encodedBytes);
		      CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
		      // A parse failure throws a CertificateException, which the outer catch traces; the
		      // method still returns true.
		      certificate =  (X509Certificate) certFactory.generateCertificate(bins);
		      bins.close();
		      
		      if (traceModule.capfDetailedTraceEnabled())
		      traceModule.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x09:"+position);
		    }
		    break;
		    
		case 0x0A:
		    {
		      short length  = readShort(aStream);
		      position += 2;
		      ipAddress = new byte[length];
		      aStream.read(ipAddress,0,length);
		      position += length;
		      
		      if (traceModule.capfDetailedTraceEnabled())
		      traceModule.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x0a:"+position);
		    }
		    break;
		    
		default:
		    {
			 traceModule.errorTrace("CTLRecords.ReadRecord: Incorrect Tag found:"+tag);
			 // skip the field, so that the next tag is read where it starts
			 short length  = readShort(aStream);
			 position += 2;
			 aStream.skip(length);
			 position += length;
		    }
		    break;
		    
		}

		// tag 0x0A is the last field of a record
		if (tag == 0x0A)
		    break;
	    }
	}catch (Exception e ) {
	    // Fields parsed before the failure stay set on this record.
	    traceModule.errorTrace("CTLRecords.ReadRecord: caught Exception"+e);
	    traceModule.logException(e);
	}
	
	return true;
    }


}
