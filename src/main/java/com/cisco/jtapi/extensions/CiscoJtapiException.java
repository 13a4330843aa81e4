/*
 * Declares the int error codes a Cisco JTAPI error can carry, and methods that report a code with
 * its name and description. Most constants lie in one negative block, listed in rising order from
 * -1932787711 to -1932787506. A few later entries are placed out of order, and four codes sit
 * outside the block. Every value shown is distinct, so a code maps back to at most one name. The
 * name and description methods each come in two forms: one takes a code as an argument and one
 * takes none.
 */
package com.cisco.jtapi.extensions;

public interface CiscoJtapiException {
 
    /**
     * Zero is the only non-negative value here, since every other constant is negative, so it
     * can't be mistaken for a specific failure.
     */
    public static final int UNSPECIFIED = 0;
    /**
     * Lowest value of the main block. Each following entry rises by one unless a value is skipped,
     * so name order matches numeric order through CTIERR_FAC_CMC_REASON_CMC_INVALID.
     */
    public static final int TIMEOUT = -1932787711;
    public static final int NO_ACTIVE_DEVICE_FOR_THIRDPARTY = -1932787710;
    public static final int EXISTING_FIRSTPARTY = -1932787709;
    public static final int ILLEGAL_HANDLE = -1932787708;
    public static final int UNDEFINED_LINE = -1932787707;
    public static final int ILLEGAL_CALLINGPARTY = -1932787706;
    public static final int CALL_ALREADY_EXISTS = -1932787705;
    public static final int LINECONTROL_FAILURE = -1932787704;
    public static final int ILLEGAL_CALLSTATE = -1932787703;
    public static final int CALLHANDLE_NOTINCOMINGCALL = -1932787702;
    public static final int TRANSFERFAILED_DESTINATION_UNALLOCATED = -1932787701;
    /**
     * The value between this and TRANSFERFAILED_DESTINATION_UNALLOCATED, -1932787700, is
     * unassigned. Gaps like this recur, so a code can't be computed as TIMEOUT plus an index.
     */
    public static final int TRANSFERFAILED_DESTINATION_BUSY = -1932787699;
    public static final int TRANSFERFAILED = -1932787698;
    public static final int HOLDFAILED = -1932787697;
    /**
     * -1932787696 is skipped just before this entry.
     */
    public static final int RETRIEVEFAILED = -1932787695;
    public static final int DB_NO_MORE_DEVICES = -1932787694;
    public static final int DEVICE_ALREADY_REGISTERED = -1932787693;
    public static final int DB_ILLEGAL_DEVICE_TYPE = -1932787692;
    public static final int DB_ERROR = -1932787691;
    public static final int CANNOT_TERMINATE_MEDIA_ON_PHONE = -1932787690;
    /**
     * CTIERR_ and unprefixed names share one numbering sequence, so the prefix does not mark a
     * separate range.
     */
    public static final int CTIERR_CALL_MANAGER_NOT_AVAILABLE = -1932787689;
    public static final int CTIERR_ACCESS_TO_DEVICE_DENIED = -1932787688;
    public static final int UNKNOWN_GLOBAL_CALL_HANDLE = -1932787687;
    public static final int DEVICE_NOT_OPEN = -1932787686;
    public static final int ASSOCIATED_LINE_NOT_OPEN = -1932787685;
    public static final int SSAPI_NOT_REGISTERED = -1932787684;
    public static final int REDIRECT_CALL_DOES_NOT_EXIST = -1932787683;
    /**
     * -1932787682 is skipped here.
     */
    public static final int DATA_SIZE_LIMIT_EXCEEDED = -1932787681;
    public static final int INVALID_RING_OPTION = -1932787680;
    public static final int CTIERR_APP_SOFTKEYS_ALREADY_CONTROLLED = -1932787679;
    public static final int CTIERR_INVALID_DEVICE_NAME = -1932787678;
    public static final int CTIERR_INFORMATION_NOT_AVAILABLE = -1932787677;
    public static final int CTIERR_MEDIA_RESOURCE_NAME_SIZE_EXCEEDED = -1932787676;
    public static final int CTIERR_APPLICATION_DATA_SIZE_EXCEEDED = -1932787675;
    public static final int CTIERR_INVALID_MEDIA_DEVICE = -1932787674;
    public static final int CTIERR_CLOSE_DELAY_NOT_SUPPORTED_WITH_REG_TYPE = -1932787673;
    /**
     * Redirect failures start after eight unused values (-1932787672 to -1932787665) and run
     * without a gap up to -1932787648.
     */
    public static final int REDIRECT_CALLINFO_ERR = -1932787664;
    public static final int REDIRECT_ERR = -1932787663;
    public static final int REDIRECT_CALL_CALL_TABLE_FULL = -1932787662;
    public static final int REDIRECT_CALL_PROTOCOL_ERROR = -1932787661;
    public static final int REDIRECT_CALL_UNKNOWN_DESTINATION = -1932787660;
    public static final int REDIRECT_CALL_DIGIT_ANALYSIS_TIMEOUT = -1932787659;
    public static final int REDIRECT_CALL_MEDIA_CONNECTION_FAILED = -1932787658;
    public static final int REDIRECT_CALL_PARTY_TABLE_FULL = -1932787657;
    public static final int REDIRECT_CALL_ORIGINATOR_ABANDONED = -1932787656;
    public static final int REDIRECT_CALL_UNKNOWN_PARTY = -1932787655;
    public static final int REDIRECT_CALL_INCOMPATIBLE_STATE = -1932787654;
    public static final int REDIRECT_CALL_PENDING_REDIRECT_TRANSACTION = -1932787653;
    public static final int REDIRECT_CALL_UNKNOWN_ERROR = -1932787652;
    public static final int REDIRECT_CALL_NORMAL_CLEARING = -1932787651;
    public static final int REDIRECT_CALL_UNRECOGNIZED_MANAGER = -1932787650;
    public static final int REDIRECT_CALL_DESTINATION_BUSY = -1932787649;
    public static final int REDIRECT_CALL_DESTINATION_OUT_OF_ORDER = -1932787648;
    /**
     * Continues directly after the redirect run, at -1932787647.
     */
    public static final int CANNOT_OPEN_DEVICE = -1932787647;
    public static final int TRANSFERFAILED_OUTSTANDING_TRANSFER = -1932787646;
    public static final int TRANSFERFAILED_CALLCONTROL_TIMEOUT = -1932787645;
    public static final int CALLHANDLE_UNKNOWN_TO_LINECONTROL = -1932787644;
    /**
     * -1932787643 is skipped. -1932787638, between NO_CONFERENCE_BRIDGE and
     * INCOMPATIBLE_PROTOCOL_VERSION, is declared near the end as
     * CTIERR_UDP_PASS_THROUGH_NOT_SUPPORTED.
     */
    public static final int CONFERENCE_FULL = -1932787642;
    public static final int MAX_NUMBER_OF_CTI_CONNECTIONS_REACHED = -1932787641;
    public static final int CTIERR_CONSULTCALL_ALREADY_OUTSTANDING = -1932787640;
    public static final int NO_CONFERENCE_BRIDGE = -1932787639;
    /**
     * Protocol and message-format codes resume after the unused values -1932787637 to -1932787633.
     */
    public static final int INCOMPATIBLE_PROTOCOL_VERSION = -1932787632;
    public static final int UNRECOGNIZABLE_PDU = -1932787631;
    public static final int ILLEGAL_MESSAGE_FORMAT = -1932787630;
    public static final int CTIERR_INCOMPATIBLE_AUTOINSTALL_PROTOCOL_VERSION = -1932787629;
    public static final int CTIERR_INVALID_MESSAGE_LENGTH = -1932787628;
    public static final int CTIERR_INVALID_MESSAGE_HEADER_INFO = -1932787627;
    public static final int CTIERR_MESSAGE_TOO_BIG = -1932787626;
    public static final int CTIERR_INVALID_FILTER_SIZE = -1932787625;
    /**
     * Directory, provider and line codes begin after -1932787624 to -1932787619 are skipped.
     */
    public static final int DIRECTORY_TEMPORARY_UNAVAILABLE = -1932787618;
    public static final int DIRECTORY_LOGIN_NOT_ALLOWED = -1932787617;
    public static final int DIRECTORY_LOGIN_FAILED = -1932787616;
    public static final int PROVIDER_NOT_OPEN = -1932787615;
    public static final int PROVIDER_ALREADY_OPEN = -1932787614;
    public static final int NOT_INITIALIZED = -1932787613;
    public static final int CLUSTER_LINK_FAILURE = -1932787612;
    public static final int LINE_INFO_DOES_NOT_EXIST = -1932787611;
    public static final int DIGIT_GENERATION_ALREADY_IN_PROGRESS = -1932787610;
    public static final int DIGIT_GENERATION_WRONG_CALL_HANDLE = -1932787609;
    public static final int DIGIT_GENERATION_WRONG_CALL_STATE = -1932787608;
    public static final int DIGIT_GENERATION_CALLSTATE_CHANGED = -1932787607;
    public static final int LINE_GREATER_THAN_MAX_LINE = -1932787606;
    /**
     * -1932787605 to -1932787601 are unassigned before this entry.
     */
    public static final int RETRIEVEFAILED_ACTIVE_CALL_ON_LINE = -1932787600;
    public static final int INVALID_LINE_HANDLE = -1932787599;
    public static final int LINE_NOT_PRIMARY = -1932787598;
    public static final int CFWDALL_ALREADY_SET = -1932787597;
    public static final int CFWDALL_DESTN_INVALID = -1932787596;
    public static final int CTIERR_DIRECTORY_LOGIN_TIMEOUT = -1932787595;
    public static final int CTIERR_LINE_OUT_OF_SERVICE = -1932787594;
    public static final int DEVICE_OUT_OF_SERVICE = -1932787593;
    public static final int MSGWAITING_DESTN_INVALID = -1932787592;
    public static final int DARES_INVALID_REQ_TYPE = -1932787591;
    public static final int CONFERENCE_FAILED = -1932787590;
    public static final int CONFERENCE_INVALID_PARTICIPANT = -1932787589;
    public static final int CONFERENCE_ALREADY_PRESENT = -1932787588;
    public static final int CONFERENCE_INACTIVE = -1932787587;
    public static final int TRANSFER_INACTIVE = -1932787586;
    public static final int CTIERR_REGISTER_FEATURE_ACTIVATION_FAILED = -1932787585;
    public static final int CTIERR_UNSUPPORTED_CALL_PARK_TYPE = -1932787584;
    public static final int CTIERR_CALL_UNPARK_FAILED = -1932787583;
    public static final int CTIERR_INVALID_PARK_DN = -1932787582;
    public static final int CTIERR_INVALID_PARK_REGISTRATION_HANDLE = -1932787581;
    public static final int CTIERR_INVALID_MONITOR_DN_TYPE = -1932787580;
    public static final int CTIERR_CALL_PARK_NO_DN = -1932787579;
    public static final int CTIERR_ILLEGAL_DEVICE_TYPE = -1932787578;
    public static final int CTIERR_CALL_REQUEST_ALREADY_OUTSTANDING = -1932787577;
    public static final int CTIERR_CONSULT_CALL_FAILURE = -1932787576;
    public static final int CTIERR_FEATURE_ALREADY_REGISTERED = -1932787575;
    public static final int CTIERR_STATION_SHUT_DOWN = -1932787574;
    /**
     * Five values, -1932787573 to -1932787569, are skipped here.
     */
    public static final int CTIERR_INTERNAL_FAILURE = -1932787568;
    public static final int CTIERR_MEDIAREGISTRATIONTYPE_DO_NOT_MATCH = -1932787567;
    public static final int CTIERR_OPERATION_FAILED_QUIETCLEAR = -1932787566;
    public static final int CTIERR_FEATURE_DATA_REJECT = -1932787565;
    public static final int CALL_DROPPED = -1932787564;
    /**
     * -1932787563 and -1932787562 are unassigned.
     */
    public static final int CTIERR_INVALID_DTMFDIGITS = -1932787561;
    public static final int CTIERR_INCORRECT_MEDIA_CAPABILITY = -1932787560;
    public static final int COMMAND_NOT_IMPLEMENTED_ON_DEVICE = -1932787559;
    public static final int CTIERR_DEVICE_SHUTTING_DOWN = -1932787558;
    public static final int CTIERR_INVALID_MEDIA_RESOURCE_ID = -1932787557;
    public static final int CTIERR_UNKNOWN_EXCEPTION = -1932787556;
    public static final int CTIERR_OPERATION_NOT_ALLOWED = -1932787555;
    public static final int CTIERR_INVALID_MEDIA_PARAMETER = -1932787554;
    public static final int CTIERR_MEDIA_CAPABILITY_MISMATCH = -1932787553;
    public static final int CTIERR_DEVICE_ALREADY_OPENED = -1932787552;
    public static final int CTIERR_DEVICE_NOT_OPENED_YET = -1932787551;
    public static final int CTIERR_MEDIA_ALREADY_TERMINATED_NONE = -1932787550;
    public static final int CTIERR_MEDIA_ALREADY_TERMINATED_STATIC = -1932787549;
    public static final int CTIERR_MEDIA_ALREADY_TERMINATED_DYNAMIC = -1932787548;
    public static final int CTIERR_OWNER_NOT_ALIVE = -1932787547;
    public static final int CTIERR_DEVICE_RESTRICTED = -1932787546;
    public static final int CTIERR_LINE_RESTRICTED = -1932787545;
    /**
     * Resource and conference codes restart at -1932787536, after -1932787544 to -1932787537 are
     * skipped.
     */
    public static final int CTIERR_RESOURCE_NOT_AVAILABLE = -1932787536;
    public static final int CTIERR_CONFERENCE_ALREADY_EXISTED = -1932787535;
    public static final int CTIERR_CONFERENCE_NOT_EXISTED = -1932787534;
    public static final int CTIERR_CALL_NOT_EXISTED = -1932787533;
    public static final int CTIERR_INVALID_PARAMETER = -1932787532;
    public static final int CTIERR_MORE_ACTIVE_CALLS_THAN_RESERVED = -1932787531;
    public static final int CTIERR_INVALID_RESOURCE_TYPE = -1932787530;
    public static final int CTIERR_DUPLICATE_CALL_REFERENCE = -1932787529;
    public static final int CTIERR_NOT_PRESERVED_CALL = -1932787528;
    public static final int CTIERR_NO_EXISTING_CONFERENCE = -1932787527;
    public static final int CTIERR_NO_RESPONSE_FROM_MP = -1932787526;
    public static final int CTIERR_SYSTEM_ERROR = -1932787525;
    /**
     * -1932787524 to -1932787521 are skipped at this point. The first two are declared further
     * down as the REGISTER_FEATURE codes, and the other two stay unused.
     */
    public static final int CTIERR_PENDING_ACCEPT_OR_ANSWER_REQUEST = -1932787520;
    public static final int CTIERR_INVALID_MEDIA_PROCESS = -1932787519;
    public static final int CTIERR_CAPABILITIES_DO_NOT_MATCH = -1932787518;
    public static final int CTIERR_DEVICE_OWNER_ALIVE_TIMER_STARTED = -1932787517;
    public static final int CTIERR_MAXCALL_LIMIT_REACHED = -1932787516;
    public static final int CTIERR_CTIHANDLER_PROCESS_CREATION_FAILED = -1932787515;
    /**
     * -1932787514, skipped here, is CTIERR_FEATURE_SELECT_FAILED further down.
     */
    public static final int CTIERR_REDIRECT_UNAUTHORIZED_COMMAND_USAGE = -1932787513;
    public static final int CTIERR_NO_EXISTING_CALLS = -1932787512;
    /**
     * -1932787511, skipped here, is declared below as CTIERR_UNSUPPORTED_CFWD_TYPE. The FAC and
     * CMC codes then run to -1932787506, the end of the ordered sequence.
     */
    public static final int CTIERR_FAC_CMC_REASON_FAC_NEEDED = -1932787510;
    public static final int CTIERR_FAC_CMC_REASON_CMC_NEEDED = -1932787509;
    public static final int CTIERR_FAC_CMC_REASON_FAC_CMC_NEEDED = -1932787508;
    public static final int CTIERR_FAC_CMC_REASON_FAC_INVALID = -1932787507;
    public static final int CTIERR_FAC_CMC_REASON_CMC_INVALID = -1932787506;
    /**
     * DESTINATION_UNKNOWN and DESTINATION_BUSY sit one apart, outside the main block, so a range
     * check on that block does not cover them.
     */
    public static final int DESTINATION_UNKNOWN = -1897005055;
    public static final int DESTINATION_BUSY = -1897005054;
    /**
     * The trailing note is the unsigned 32-bit reading of the same bits: -559038737 + 4294967296 =
     * 3735928559.
     */
    public static final int PROVIDER_CLOSED = -559038737; // 3735928559 dec.
    /**
     * Also outside the main block, so a caller testing only that range would miss it, along with
     * PROVIDER_CLOSED and the DESTINATION codes.
     */
    public static final int PROTOCOL_TIMEOUT = -1091584273;

    /**
     * These four fill values the ordered list skipped, so reading the list in order does not show
     * every code in a numeric range.
     */
    public static final int CTIERR_REGISTER_FEATURE_PROVIDER_NOT_REGISTERED     =   -1932787524;
    public static final int CTIERR_REGISTER_FEATURE_APP_ALREADY_REGISTERED      =   -1932787523;
    public static final int CTIERR_FEATURE_SELECT_FAILED                        =   -1932787514;
    public static final int CTIERR_UNSUPPORTED_CFWD_TYPE                        =   -1932787511;
    
    /**
     * -1932787500 and -1932787498 lie above the ordered list's last value, while -1932787499 stays
     * unassigned.
     */
    public static final int CTIERR_CRYPTO_CAPABILITY_MISMATCH                   =   -1932787500;
    public static final int CTIERR_OUT_OF_BANDWIDTH                             =   -1932787498;
    /**
     * Fills the -1932787638 slot between NO_CONFERENCE_BRIDGE and INCOMPATIBLE_PROTOCOL_VERSION.
     */
    public static final int CTIERR_UDP_PASS_THROUGH_NOT_SUPPORTED               =   -1932787638;


    
        
    /**
     * Returns the int code. Comparing it with the constants above identifies which failure it is.
     */
    public int getErrorCode();


    /**
     * Takes the code as an argument, so it can name any value, e.g. getErrorName(TIMEOUT) for
     * -1932787711.
     */
    public String getErrorName(int code);

    
    /**
     * The no-argument form; which code it names is left to the implementor.
     */
    public String getErrorName();

    
    /**
     * Same lookup shape as getErrorName(int), but yields a description instead of a name.
     */
    public String getErrorDescription(int code);

     
    /**
     * No-argument counterpart of getErrorDescription(int).
     */
    public String getErrorDescription();

}
