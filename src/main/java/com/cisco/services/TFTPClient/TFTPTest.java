/*
 * Fetches one file from a TFTP server with the Apache Commons Net TFTPClient and stores it as
 * CTLFile.tlv in the working directory. Optional arguments replace the host, port and remote file
 * name.
 */
package com.cisco.services.TFTPClient;

import org.apache.commons.net.tftp.TFTPClient;

/**
 * Arguments: [host [port [file]]], by default tftp.example, 69 and CTLCAPF806b8c4c.tlv.
 */
public class TFTPTest
{
	public static final void main(String args[])
	{
		
		try {
			String serverName = args.length > 0 ? args[0] : "tftp.example";
			// A port argument that isn't a number throws NumberFormatException, which the catch
			// below prints.
			int port = args.length > 1 ? Integer.parseInt(args[1]) : 69;
		    String remoteFile = args.length > 2 ? args[2] : "CTLCAPF806b8c4c.tlv";
 			String localFile  = "CTLFile.tlv";
			
			java.io.FileOutputStream outStream = new java.io.FileOutputStream(localFile);
			TFTPClient client = new TFTPClient();
			// open() must come before receiveFile, because it creates the client's local datagram
			// socket.
			client.open();
			client.receiveFile(remoteFile, 1, outStream, serverName, port);
			outStream.close();
		} 
		catch (Exception e) {
			System.out.println("Exception caught : " + e);
			e.printStackTrace();
		}
		
	}
}
