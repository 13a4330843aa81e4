package com.cisco.cti.client.implementation;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * This class is used internally to instatiate a SSL socket factory object. This
 * object is subsequently used by the JTAPI Application to open a secure socket
 * connection on SSL, with the JTAPI servlet.
 */
public class JTAPISSLSocketFactory {

	private static String clientStorePrefix = "JtapiClientKeyStore";
	private static char[] clientStorePassword = "CLIENT_KEYSTORE_PASSWORD".toCharArray();

	private static String serverStorePrefix = "JtapiServerKeyStore";
	private static char[] serverStorePassword = "SERVER_KEYSTORE_PASSWORD".toCharArray();

	private static String lineSeparator = System.getProperty("line.separator");

	/**
	 * Private Constructor
	 */
	private JTAPISSLSocketFactory() {
	}

	/**
	 * Retrieve SSLSocketFactory object
	 * 
	 * @param String path		 	  - Path to keystore file
	 * @param String CTIManagerName   - Hostname of CTIManager to connect to
	 * @param String AppUserId		  - AppUserID
	 * @param String ProviderId	      - ProviderId
	 * @param StringBuffer sBuffer	  - StringBuffer to appen debug traces					
	 * 
	 */
	public static final SSLSocketFactory getFactoryInstance(String path,
			String CTIManagerName, String AppUserId,  String ProviderId, 
			StringBuffer sBuffer) throws IOException {
		SSLSocketFactory sockFactory = null;
		try {
			// The host is resolved first. An unknown host is caught below and surfaces as an
			// IOException.
			InetAddress address = InetAddress.getByName(CTIManagerName);
			SSLContext ctx = SSLContext.getInstance("TLS");
			KeyManagerFactory keyMgrFac = KeyManagerFactory
					.getInstance("SunX509");
			TrustManagerFactory trustMgrFac = TrustManagerFactory
					.getInstance("SunX509");
			KeyStore serverKeyStore = KeyStore.getInstance("JKS");
			KeyStore clientKeyStore = KeyStore.getInstance("JKS");
			// No separator is added after path, so it must end with one. The store name uses the
			// resolved textual IP address, so a host name and its address reach the same file.
			String prefixpath = path + serverStorePrefix + "-"
					+ address.getHostAddress();
			// Each application user and provider pair needs its own client store file, named path
			// + "JtapiClientKeyStore-" + user + "-" + provider.
			String suffixpath = path + clientStorePrefix + "-"+ AppUserId + "-" + ProviderId;

			sBuffer
					.append(" JTAPISSLSocketFactory.getFactoryInstance: initializing with ServerCertStore="
							+ prefixpath + lineSeparator);
			sBuffer
					.append(" JTAPISSLSocketFactory.getFactoryInstance: initializing with ClientCertStore="
							+ suffixpath + lineSeparator);

			serverKeyStore.load(new FileInputStream(prefixpath),
					serverStorePassword);
			clientKeyStore.load(new FileInputStream(suffixpath),
					clientStorePassword);
			// The client store supplies this side's key material, and its store password also
			// unlocks the private keys.
			keyMgrFac.init(clientKeyStore, clientStorePassword);
			// Only certificates in the server store are used to validate the peer.
			trustMgrFac.init(serverKeyStore);
			// A null SecureRandom makes the context use the default random source.
			ctx.init(keyMgrFac.getKeyManagers(), trustMgrFac
					.getTrustManagers(), null);
			sockFactory = ctx.getSocketFactory();
		} catch (Exception e) {
			sBuffer
					.append("JTAPISSLSocketFactory.getFactoryInstance: Caught exception while creating factory"
							+ e);
			sBuffer.append(lineSeparator);
			// Every failure, checked security exceptions included, becomes an IOException carrying
			// only the message. The cause's type survives only in the sBuffer trace.
			throw new IOException(e.getMessage());
		}

		return sockFactory;
	}
	
	/**
	 * Retrieve SSLSocketFactory object
	 * 
	 * @param String path		 	  - Path to keystore file
	 * @param String CTIManagerName   - Hostname of CTIManager to connect to
	 * @param StringBuffer sBuffer	  - StringBuffer to appen debug traces
	 *
	 */
	public static final SSLSocketFactory getFactoryInstance(String path,
			String CTIManagerName, StringBuffer sBuffer) throws IOException {
		SSLSocketFactory sockFactory = null;
		try {
			InetAddress address = InetAddress.getByName(CTIManagerName);
			SSLContext ctx = SSLContext.getInstance("TLS");
			KeyManagerFactory keyMgrFac = KeyManagerFactory
					.getInstance("SunX509");
			TrustManagerFactory trustMgrFac = TrustManagerFactory
					.getInstance("SunX509");
			KeyStore serverKeyStore = KeyStore.getInstance("JKS");
			String prefixpath = path + serverStorePrefix + "-"
					+ address.getHostAddress();

			sBuffer
					.append(" JTAPISSLSocketFactory.getFactoryInstance: initializing with ServerCertStore="
							+ prefixpath + lineSeparator);

			serverKeyStore.load(new FileInputStream(prefixpath),
					serverStorePassword);
			// Without a client store, the server store provides both the key and the trust
			// material under one password.
			keyMgrFac.init(serverKeyStore, serverStorePassword);
			trustMgrFac.init(serverKeyStore);
			ctx.init(keyMgrFac.getKeyManagers(), trustMgrFac
					.getTrustManagers(), null);
			sockFactory = ctx.getSocketFactory();
		} catch (Exception e) {
			sBuffer
					.append("JTAPISSLSocketFactory.getFactoryInstance: Caught exception while creating factory"
							+ e);
			sBuffer.append(lineSeparator);
			throw new IOException(e.getMessage());
		}

		return sockFactory;
	}
}
