/*
 * Gives each CAPF message type a one-byte ID and maps every ID to the class that models that
 * message. The constants run from 1 to 21 with no gaps. The static initializer builds classTable
 * so that the array index equals the message ID, which lets a caller holding an ID from 1 to 21
 * index the table directly. All the classes are resolved by name while this type is initialized,
 * so a missing message class makes this type fail to initialize instead of failing later at
 * lookup.
 */
package com.cisco.services.CAPFClient.protocol;

public abstract class CAPFMessageID {
	/**
	 * Through DELETE_CERT_RES the types pair up by ID: each odd ID is a server request, and the
	 * next even ID is the client response that answers it, as the class names in classTable show.
	 */
	public static final byte AUTH_REQ = 1;
	public static final byte AUTH_RES = 2;
	public static final byte KEY_GEN_REQ = 3;
	public static final byte KEY_GEN_RES = 4;
	public static final byte ENCRPT_REQ = 5;
	public static final byte ENCRPT_RES = 6;
	public static final byte DECRPT_REQ = 7;
	public static final byte DECRPT_RES = 8;
	public static final byte STORE_CERT_REQ = 9;
	public static final byte STORE_CERT_RES = 10;
	public static final byte FETCH_CERT_REQ = 11;
	public static final byte FETCH_CERT_RES = 12;
	public static final byte DELETE_CERT_REQ = 13;
	public static final byte DELETE_CERT_RES = 14;
	public static final byte END_SESSION = 15;
	public static final byte RETRY_LATER = 16;
	public static final byte REQ_IN_PROGRS = 17;
	public static final byte STATUS_ENQURY = 18;
	public static final byte STATUS = 19;
	public static final byte ABORT_PROC_REQ = 20;
	public static final byte ABORT_PROC_RES = 21;

	/**
	 * MSG_TYPE_MIN and MSG_TYPE_MAX bound the valid IDs and must change together with the
	 * constants and classTable. classTable has MSG_TYPE_MAX + 1 = 22 slots, so an ID of 0 lands on
	 * the null slot, and an ID above 21 or below 0 throws ArrayIndexOutOfBoundsException.
	 */
	public static final byte MSG_TYPE_MIN = 1;
	public static final byte MSG_TYPE_MAX = 21;

	/**
	 * Indexed by message ID. Slot 0 is null because no message uses ID 0.
	 */
	public static final Class classTable[];
	/**
	 * Each of these fields caches one resolved class. The single static initializer sees each one
	 * as null, so each ternary below calls loadClass exactly once and stores the result.
	 */
	static Class serverAutherizationReqClass;
	static Class clientAutherizationResClass;
	static Class serverKeyGenReqClass;
	static Class clientKeyGenResClass;
	static Class serverEncryptReqClass;
	static Class clientEncryptResClass;
	static Class serverDecryptReqClass;
	static Class clientDecryptResClass;
	static Class serverStoreCertReqClass;
	static Class clientStoreCertResClass;
	static Class serverFetchCertReqClass;
	static Class clientFetchCertResClass;
	static Class serverDeleteCertReqClass;
	static Class clientDeleteCertResClass;
	static Class serverEndSessionEvClass;
	static Class serverRetryLaterEvClass;
	static Class clientRequestInProgressClass;
	static Class serverStatusEnquiryReqClass;
	static Class clientStatusEnquiryResClass;
	static Class serverAbortProcReqClass;
	static Class clientAbortProcResClass;

	static {
		// Entry order must match the numeric constants. For example, index 9 must be
		// CAPFServerStoreCertReq because STORE_CERT_REQ is 9. Inserting or dropping an entry
		// shifts every later ID onto the wrong class.
		classTable =
			new Class[] {
				null,
				serverAutherizationReqClass == null
					? (serverAutherizationReqClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFServerAutherizationReq"))
					: serverAutherizationReqClass,
				clientAutherizationResClass == null
					? (clientAutherizationResClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFClientAutherizationRes"))
					: clientAutherizationResClass,
				serverKeyGenReqClass == null
					? (serverKeyGenReqClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFServerKeyGenerationReq"))
					: serverKeyGenReqClass,
				clientKeyGenResClass == null
					? (clientKeyGenResClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFClientKeyGenerationRes"))
					: clientKeyGenResClass,
				serverEncryptReqClass == null
					? (serverEncryptReqClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFServerEncryptReq"))
					: serverEncryptReqClass,
				clientEncryptResClass == null
					? (clientEncryptResClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFClientEncryptRes"))
					: clientEncryptResClass,
				serverDecryptReqClass == null
					? (serverDecryptReqClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFServerDecryptReq"))
					: serverDecryptReqClass,
				clientDecryptResClass == null
					? (clientDecryptResClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFClientDecryptRes"))
					: clientDecryptResClass,
				serverStoreCertReqClass == null
					? (serverStoreCertReqClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFServerStoreCertReq"))
					: serverStoreCertReqClass,
				clientStoreCertResClass == null
					? (clientStoreCertResClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFClientStoreCertRes"))
					: clientStoreCertResClass,
				serverFetchCertReqClass == null
					? (serverFetchCertReqClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFServerFetchCertReq"))
					: serverFetchCertReqClass,
				clientFetchCertResClass == null
					? (clientFetchCertResClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFClientFetchCertRes"))
					: clientFetchCertResClass,
				serverDeleteCertReqClass == null
					? (serverDeleteCertReqClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFServerDeleteCertReq"))
					: serverDeleteCertReqClass,
				clientDeleteCertResClass == null
					? (clientDeleteCertResClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFClientDeleteCertRes"))
					: clientDeleteCertResClass,
				serverEndSessionEvClass == null
					? (serverEndSessionEvClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFServerEndSessionEv"))
					: serverEndSessionEvClass,
				serverRetryLaterEvClass == null
					? (serverRetryLaterEvClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFServerRetryLaterEv"))
					: serverRetryLaterEvClass,
                clientRequestInProgressClass == null
					? (clientRequestInProgressClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFClientRequestInProgress"))
					: clientRequestInProgressClass,
                serverStatusEnquiryReqClass == null
					? (serverStatusEnquiryReqClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFServerStatusEnquiryReq"))
					: serverStatusEnquiryReqClass,
                clientStatusEnquiryResClass == null
					? (clientStatusEnquiryResClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFClientStatusEnquiryRes"))
					: clientStatusEnquiryResClass,
                serverAbortProcReqClass == null
					? (serverAbortProcReqClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFServerAbortProcReq"))
					: serverAbortProcReqClass,
                clientAbortProcResClass == null
					? (clientAbortProcResClass =
						loadClass("com.cisco.services.CAPFClient.protocol.CAPFClientAbortProcRes"))
					: clientAbortProcResClass,
                		};
	}

   /**
    * Class.forName also initializes the named class. A ClassNotFoundException becomes
    * NoClassDefFoundError with the same message. Because that is an Error, it leaves the static
    * initializer as is, and CAPFMessageID cannot be used afterwards.
    */
   private final static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
