/* Stand-in for the certificate server (CAPF); see the class comment. */
package stubs.capf;

import com.cisco.services.CAPFClient.client.CAPFAuthenticationType;
import com.cisco.services.CAPFClient.client.CAPFCertificateType;
import com.cisco.services.CAPFClient.client.CAPFReason;
import com.cisco.services.CAPFClient.protocol.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.security.auth.x500.X500Principal;

/**
 * Stand-in for the certificate server (CAPF) that com.cisco.services.CAPFClient talks to. A TLS
 * server on a loopback address that speaks the CAPF messages through the project's own codec
 * classes. It sends an authorization request and checks the answer against its config file; then
 * it does the operation configured for that instance:
 * <ul>
 * <li>install: asks for a key, has the client sign a random block with it, checks the
 * signature, and issues a certificate for the key signed by its own CA;</li>
 * <li>delete: asks the client to delete the certificate it last issued to that instance;</li>
 * <li>retry &lt;delay&gt;: tells the client to retry later, and installs on the next session;</li>
 * <li>abort: aborts the session after the key generation.</li>
 * </ul>
 * Each session ends with an end-session message and a reason. Config lines read
 * "user instance authorizationString [operation [delay]]"; # starts a comment. The file is read
 * for each session. At first start the server makes its RSA key and a self-signed CA
 * certificate, which it also uses for TLS, and keeps them in dir as CAPFServer.jks; it writes the
 * certificate to dir as CAPFServer.cer (DER) for the client's trust store.
 */
public class CAPFServer implements Runnable {

	static final char[] PASSWORD = "capfserver".toCharArray();
	static final byte[] SHA256_WITH_RSA = {
		0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 1, 1, 0x0b, 5, 0 };
	static final byte[] BASIC_CONSTRAINTS_CA = {
		0x30, 0x0f, 0x06, 0x03, 0x55, 0x1d, 0x13, 0x01, 0x01, (byte) 0xff,
		0x04, 0x05, 0x30, 0x03, 0x01, 0x01, (byte) 0xff };

	private final File config;
	private final ServerSocket serverSocket;
	private final PrivateKey caKey;
	private final X509Certificate caCert;
	private final SecureRandom random = new SecureRandom();
	private final Hashtable issued = new Hashtable();
	private final Set retried = new HashSet();
	private int nextSessionId = 1;

	public CAPFServer(File config, int port, File dir, String address) throws Exception {
		this.config = config;
		dir.mkdirs();
		File storeFile = new File(dir, "CAPFServer.jks");
		KeyStore store = KeyStore.getInstance("JKS");
		if (storeFile.exists()) {
			FileInputStream in = new FileInputStream(storeFile);
			store.load(in, PASSWORD);
			in.close();
		} else {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			KeyPair pair = generator.generateKeyPair();
			X500Principal name = new X500Principal("CN=CAPF stand-in, O=stubs");
			X509Certificate cert = issue(name, name, pair.getPublic().getEncoded(), true,
				pair.getPrivate());
			store.load(null, PASSWORD);
			store.setKeyEntry("capf", pair.getPrivate(), PASSWORD, new X509Certificate[] { cert });
			FileOutputStream out = new FileOutputStream(storeFile);
			store.store(out, PASSWORD);
			out.close();
		}
		caKey = (PrivateKey) store.getKey("capf", PASSWORD);
		caCert = (X509Certificate) store.getCertificate("capf");
		FileOutputStream out = new FileOutputStream(new File(dir, "CAPFServer.cer"));
		out.write(caCert.getEncoded());
		out.close();

		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(store, PASSWORD);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		serverSocket = context.getServerSocketFactory().createServerSocket(port, 5,
			InetAddress.getByName(address));
		((SSLServerSocket) serverSocket).setEnabledProtocols(new String[] { "TLSv1.2" });
	}

	/**
	 * The CA certificate, which is also the server's TLS certificate.
	 */
	public X509Certificate getCertificate() {
		return caCert;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	/**
	 * Serves one session after another until close.
	 */
	public void run() {
		// Sessions are served one after another on this single thread, so a second client waits in
		// the accept backlog of five until the current session ends or its 30-second read timeout
		// fires, whereas a real CAPF server works with many clients at once.
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				try {
					socket.setSoTimeout(30000);
					session(new CAPFMessageInputStream(socket.getInputStream()),
						new CAPFMessageOutputStream(socket.getOutputStream()));
				} catch (Exception e) {
					System.err.println("CAPFServer: session failed: " + e);
				} finally {
					socket.close();
				}
			} catch (IOException e) {
				if (!serverSocket.isClosed()) {
					System.err.println("CAPFServer: " + e);
				}
			}
		}
	}

	private void session(CAPFMessageInputStream in, CAPFMessageOutputStream out) throws Exception {
		int session = nextSessionId++;
		CAPFServerAutherizationReq authReq = new CAPFServerAutherizationReq();
		authReq.version = new CAPFVersionIE(CAPFMessage.getVersion(), (short) 1);
		// The request always names authentication by string, checked against the config file,
		// whereas the real server takes the mode from the instance's CAPF profile, which can name
		// other modes.
		authReq.authType = new CAPFAuthenticationTypeIE(CAPFAuthenticationType.AUTHENTICATIONSTRING,
			(short) 1);
		authReq.random = new CAPFRandomIE(randomBytes(16), (short) 16);
		CAPFClientAutherizationRes authRes = (CAPFClientAutherizationRes) exchange(session, authReq,
			in, out, CAPFClientAutherizationRes.class);
		String device = (authRes.deviceID == null) ? "" : new String(authRes.deviceID.deviceID);
		String auth = (authRes.autherizationString == null) ? ""
			: new String(authRes.autherizationString.autherizationString);
		String[] entry = lookup(device);
		if (entry == null || !entry[2].equals(auth)) {
			endSession(session, out, CAPFReason.CAPF_REASON_AUTH_FAIL,
				"authorization failed for " + device);
			return;
		}
		String operation = (entry.length > 3) ? entry[3] : "install";

		if (operation.equals("retry") && retried.add(device)) {
			CAPFServerRetryLaterEv retry = new CAPFServerRetryLaterEv();
			retry.delay = new CAPFDelayIE(Short.parseShort(entry[4]), (short) 2);
			send(session, retry, out);
			return;
		}
		if (operation.equals("delete")) {
			X509Certificate cert = (X509Certificate) issued.get(device);
			CAPFServerDeleteCertReq delete = new CAPFServerDeleteCertReq();
			byte[] issuer = caCert.getSubjectX500Principal().getEncoded();
			byte[] serial = (cert == null) ? new byte[0] : cert.getSerialNumber().toByteArray();
			delete.certID = new CAPFCertificateIDIE(issuer, serial,
				(short) (3 + issuer.length + serial.length));
			delete.reason = new CAPFReasonIE(CAPFReason.CAPF_REASON_SUCCESS, (short) 1);
			delete.reasonInfo = info("certificate revoked");
			exchange(session, delete, in, out, CAPFClientDeleteCertRes.class);
			issued.remove(device);
			endSession(session, out, CAPFReason.CAPF_REASON_SUCCESS, "certificate deleted");
			return;
		}

		CAPFServerKeyGenerationReq keyGen = new CAPFServerKeyGenerationReq();
		// The key size is fixed at 2048 bits here, whereas the real server asks for the size set
		// in the CAPF profile.
		keyGen.keySize = new CAPFKeySizeIE((short) 2048, (short) 2);
		CAPFClientKeyGenerationRes keyGenRes = (CAPFClientKeyGenerationRes) exchange(session, keyGen,
			in, out, CAPFClientKeyGenerationRes.class);
		if (operation.equals("abort")) {
			exchange(session, new CAPFServerAbortProcReq(), in, out, CAPFClientAbortProcRes.class);
			endSession(session, out, CAPFReason.CAPF_REASON_UNSPECIFIED, "aborted by the server");
			return;
		}
		byte[] keyData = (keyGenRes.publicKey == null) ? null : keyGenRes.publicKey.keyData;
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyData));

		byte[] block = randomBytes(32);
		CAPFServerEncryptReq encrypt = new CAPFServerEncryptReq();
		encrypt.datablock = new CAPFDataBlockIE(block, (short) block.length);
		CAPFClientEncryptRes encryptRes = (CAPFClientEncryptRes) exchange(session, encrypt, in, out,
			CAPFClientEncryptRes.class);
		Signature verifier = Signature.getInstance("NONEwithRSA");
		verifier.initVerify(key);
		verifier.update(block);
		if (encryptRes.datablock == null || !verifier.verify(encryptRes.datablock.dataBlock)) {
			endSession(session, out, CAPFReason.CAPF_REASON_CERT_GEN_FAIL,
				"signature does not verify");
			return;
		}

		X509Certificate cert = issue(caCert.getSubjectX500Principal(),
			new X500Principal("CN=" + device + ", OU=" + entry[0]), keyData, false, caKey);
		X509Certificate[] chain = { cert, caCert };
		CAPFServerStoreCertReq store = new CAPFServerStoreCertReq();
		store.certType = new CAPFCertificateTypeIE(CAPFCertificateType.FIELDINSTALLED, (short) 1);
		store.cert = new CAPFCertificateIE(chain, (short) (1 + 2 + cert.getEncoded().length + 2
			+ caCert.getEncoded().length));
		CAPFClientStoreCertRes storeRes = (CAPFClientStoreCertRes) exchange(session, store, in, out,
			CAPFClientStoreCertRes.class);
		if (storeRes.reason == null || storeRes.reason.reason != CAPFReason.CAPF_REASON_SUCCESS) {
			endSession(session, out, CAPFReason.CAPF_REASON_CERT_UPDATE_FAIL,
				"client did not store the certificate");
			return;
		}
		issued.put(device, cert);
		endSession(session, out, CAPFReason.CAPF_REASON_SUCCESS, "certificate issued");
	}

	/**
	 * The config entry whose instance the device id "CTI-" + instance names, or null.
	 */
	private String[] lookup(String device) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(config));
		try {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				String[] entry = line.trim().split("\\s+");
				if (!line.trim().startsWith("#") && entry.length >= 3
					&& device.equals("CTI-" + entry[1])) {
					return entry;
				}
			}
		} finally {
			reader.close();
		}
		return null;
	}

	private void send(int session, CAPFMessage msg, CAPFMessageOutputStream out) throws IOException {
		msg.sessionId = session;
		out.write(msg);
		out.flush();
	}

	private CAPFMessage exchange(int session, CAPFMessage msg, CAPFMessageInputStream in,
		CAPFMessageOutputStream out, Class expected) throws IOException {
		send(session, msg, out);
		CAPFMessage answer = in.readMessage();
		if (!expected.isInstance(answer) || answer.sessionId != session) {
			throw new IOException("expected " + expected.getName() + ", got " + answer);
		}
		return answer;
	}

	private void endSession(int session, CAPFMessageOutputStream out, byte reason, String text)
		throws IOException {
		CAPFServerEndSessionEv end = new CAPFServerEndSessionEv();
		end.reason = new CAPFReasonIE(reason, (short) 1);
		end.reasonInfo = info(text);
		send(session, end, out);
	}

	private static CAPFReasonInfoIE info(String text) {
		byte[] bytes = text.getBytes();
		return new CAPFReasonInfoIE(bytes, (short) bytes.length);
	}

	private byte[] randomBytes(int n) {
		byte[] bytes = new byte[n];
		random.nextBytes(bytes);
		return bytes;
	}

	/**
	 * An X.509 v3 certificate for the key (a DER SubjectPublicKeyInfo), valid from an hour ago
	 * for ten years, signed with SHA256withRSA; a CA certificate carries basicConstraints CA.
	 */
	X509Certificate issue(X500Principal issuer, X500Principal subject, byte[] key, boolean ca,
		PrivateKey signer) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		long now = System.currentTimeMillis();
		byte[] tbs = der(0x30, new byte[][] {
			der(0xa0, new byte[][] { { 2, 1, 2 } }),
			der(2, new byte[][] { new BigInteger(63, random).add(BigInteger.ONE).toByteArray() }),
			SHA256_WITH_RSA,
			issuer.getEncoded(),
			der(0x30, new byte[][] {
				der(0x17, new byte[][] { format.format(new Date(now - 3600000L)).getBytes() }),
				der(0x17, new byte[][] { format.format(new Date(now + 3650L * 86400000L)).getBytes() }) }),
			subject.getEncoded(),
			key,
			ca ? der(0xa3, new byte[][] { der(0x30, new byte[][] { BASIC_CONSTRAINTS_CA }) }) : new byte[0] });
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(signer);
		signature.update(tbs);
		byte[] signed = signature.sign();
		byte[] bits = new byte[signed.length + 1];
		System.arraycopy(signed, 0, bits, 1, signed.length);
		byte[] cert = der(0x30, new byte[][] { tbs, SHA256_WITH_RSA, der(3, new byte[][] { bits }) });
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
			new java.io.ByteArrayInputStream(cert));
	}

	/**
	 * A DER element of the tag holding the parts one after the other.
	 */
	static byte[] der(int tag, byte[][] parts) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < parts.length; i++) {
			body.write(parts[i], 0, parts[i].length);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag);
		int n = body.size();
		if (n < 0x80) {
			out.write(n);
		} else if (n < 0x100) {
			out.write(0x81);
			out.write(n);
		} else {
			out.write(0x82);
			out.write(n >> 8);
			out.write(n);
		}
		out.write(body.toByteArray(), 0, n);
		return out.toByteArray();
	}

	/**
	 * CAPFServer [config [port [dir [address]]]]: defaults stubs/capf-users.conf, 3804,
	 * target/capf-server and 127.0.0.1.
	 */
	public static void main(String[] args) throws Exception {
		File config = new File(args.length > 0 ? args[0] : "stubs/capf-users.conf");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 3804;
		File dir = new File(args.length > 2 ? args[2] : "target/capf-server");
		String address = args.length > 3 ? args[3] : "127.0.0.1";
		CAPFServer server = new CAPFServer(config, port, dir, address);
		System.out.println("CAPFServer: listening on " + address + ":" + server.getPort()
			+ ", certificate in " + new File(dir, "CAPFServer.cer"));
		server.run();
	}
}
