/*
 * A command-line driver that reads "CTLFile.tlv" into a SignedFile, hands it the file bytes
 * through ReadRecord, and takes its payload with getLoad. The payload is parsed into CTLRecords
 * until ReadRecord returns false. Each record's certificate is then stored in its own JKS keystore
 * file, named by getExtractedFileName, in the working directory.
 */
package com.cisco.services.CTLParser;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

public class ParseTest {

    /**
     * Same layout as BytePrinter.getString, but the digit table is built again for each byte.
     */
    public static final String getString(byte[] bytes) {
	StringBuffer retVal = new StringBuffer();
	retVal.append("\n Bytes:");
	for(int i = 0; i < bytes.length; i++) {
	    if(i % 16 == 0) {
		retVal.append('\n');
	    }
	    if(i % 4 == 0) {
		retVal.append(' ');
	    }
	    char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
			     '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	    int v1 = (bytes[i] >>> 4) & 0xf;
	    int v2 = bytes[i] & 0xf;
	    retVal.append(hexDigits[v1]);
	    retVal.append(hexDigits[v2]);
	    retVal.append(' ');
	}
	retVal.append('\n');
	return retVal.toString();
    }


    public static final void main(String[] args) {
	int resultCount = 0;
	try{
	    FileInputStream fis = new FileInputStream("CTLFile.tlv");
	    SignedFile ctlfile = new SignedFile(CAPFClientMgr.out);

	    ctlfile.readAll(fis);

	    ByteArrayInputStream bais = new ByteArrayInputStream(ctlfile.getAll()); 
	    ctlfile.ReadRecord(bais);
	    byte[] s = ctlfile.getLoad();
	    
	    ByteArrayInputStream myInStream=new  ByteArrayInputStream (s,0,s.length);
	    
	    CTLRecord ctlrecord;
	    
	    System.out.println("Size of pay load: "+s.length);

	    CTLRecord[] tmpCtlRecordList1;
	    CTLRecord[] tmpCtlRecords = null;
	    boolean resultVal=true;
	    // The loop ends when ReadRecord returns false, which happens at the end of the payload
	    // when no leading tag 1 can be read.
	    while ( resultVal ) {
		ctlrecord = new CTLRecord(CAPFClientMgr.out);
		resultVal=ctlrecord.ReadRecord(myInStream);

		if(resultVal) {
		    resultCount++;
		    // Grows the array by one and copies the earlier entries, so after three records it
		    // holds three entries and has been copied twice.
		    tmpCtlRecordList1=tmpCtlRecords;
		    tmpCtlRecords = new CTLRecord[resultCount];
		    int i = 0;
		    for(i=0;i<resultCount - 1;i++) {
			tmpCtlRecords[i] = tmpCtlRecordList1[i];
		    }
		    tmpCtlRecords[i] = ctlrecord;       
		}
	      
	    }

	    /*
	     * Store Certs
	     */
	    if ( tmpCtlRecords != null ) {
		for ( int  i = 0 ; i < tmpCtlRecords.length ; i++ ) {

		    char[] password = "jtapiCtlRecord".toCharArray();
		    X509Certificate cert=(X509Certificate)tmpCtlRecords[i].getCert();
		    String  fileName = tmpCtlRecords[i].getExtractedFileName();
		    File baseDir = new File(".").getCanonicalFile();
		    // Canonical paths resolve "..", so a CN of "a/../../x" gives "CAPF-a/../../x", which
		    // points to the parent of the base directory; the check below skips it.
		    File outFile = new File(baseDir, fileName).getCanonicalFile();
		    if (!isInsideDirectory(baseDir, outFile)) {
			System.out.println("CertFileName is outside the working directory: "+fileName);
			continue;
		    }
		    FileOutputStream outputStream = new FileOutputStream(outFile);
		    KeyStore keystore=KeyStore.getInstance("JKS");
		    // Loading from null creates an empty keystore.
		    keystore.load(null,password);

		    // The function name is the alias, so each file holds one certificate entry.
		    keystore.setCertificateEntry(tmpCtlRecords[i].getFunctionName(),cert);
		    System.out.println("CertFileName:"+fileName);
		    System.out.println(cert);

		    if (outputStream != null )
			keystore.store(outputStream,password);
		    else
			System.out.println("FileOutPutStream is empty");
	  
		   
		}
		
	    }
	}catch(Exception e ){
	    // Any exception ends the run, and no later records are stored.
	    System.out.println("Exception caught : "+e);
	    e.printStackTrace();
	}
    }

    /**
     * Adds a trailing separator so that "/work" does not match "/workdir/x"; a path equal to the
     * base directory itself does not pass.
     */
    private static boolean isInsideDirectory(File baseDir, File file) {
	String basePath = baseDir.getPath();
	if (!basePath.endsWith(File.separator)) {
	    basePath = basePath + File.separator;
	}
	return file.getPath().startsWith(basePath);
    }
}
