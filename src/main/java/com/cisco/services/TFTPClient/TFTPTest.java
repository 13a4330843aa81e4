package com.cisco.services.TFTPClient;

public class TFTPTest
{
	public static final void main(String args[])
	{
		
		try {
			String serverName = "tftp.example";
		    String remoteFile = "CTLCAPF806b8c4c.tlv";
 			String localFile  = "CTLFile.tlv";
			
			// Creates or truncates the local file before the client opens.
			java.io.FileOutputStream outStream = new java.io.FileOutputStream(localFile);
			TFTPClient client = new TFTPClient();
			client.open();
			client.receiveFile(remoteFile, 1, outStream, serverName);
			outStream.close();
		} 
		catch (Exception e) {
			// Any failure, including file creation, is printed and main returns normally.
			System.out.println("Exception caught : " + e);
			e.printStackTrace();
		}
		
	}
}
