/*
 * Holds the client's configuration in one java.util.Properties table loaded from jtapi.ini, and
 * exposes each setting through typed getters and setters. These convert values to and from
 * strings, fall back to defaults when a key is missing or unparsable, and clamp some numbers into
 * range. load reads the file from the configuration directory or the classpath, writes a full
 * default set when neither can be read, then rewrites the fixed name lists and re-clamps the
 * limited values. A second part keeps per-user security entries packed into one string under
 * SecurityProperty. When an entry's certificate is not known to be current, it fetches and
 * verifies a CTL file over TFTP, stores its certificates in a server key store, and asks a CAPF
 * client to install a client certificate. Every accessor works on the shared table, so load must
 * run before any getter; both constructors call it.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CtiClientProperties;
import com.cisco.jtapi.extensions.CiscoJtapiProperties;
import com.cisco.jtapi.extensions.CiscoJtapiVersion;
import com.cisco.services.CAPFClient.CAPFCertInstallStatus;
import com.cisco.services.CAPFClient.CAPFClient;
import com.cisco.services.CAPFClient.CAPFClientFactory;
import com.cisco.services.CAPFClient.CAPFEventHandler;
import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.util.BytePrinter;
import com.cisco.services.CTLParser.CTLRecord;
import com.cisco.services.CTLParser.SignedFile;
import org.apache.commons.net.tftp.TFTPClient;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
* <P>A class to store the values of the jtapi.ini parameters.
*    The ini file is read from the configuration directory, or else
*    from the client's classpath.</P>
* <P>Description of jtapi.ini parameters:
* <BR>Debugging: Semicolon delimited list of the names declared in the
*                KEY_*_DEBUGGING constants defined in this class.
* <BR>DEBUG: Boolean flag; a debugging value only takes effect when this flag is set.
* <BR>TraceFileSize: Maximum number of bytes of a trace file. Values below 1 megabyte
*                    are raised to 1 megabyte.
* <BR>NumTraceFiles: Number of trace files. Values below 2 are raised to 2.
* <BR>JtapiPostConditionTimeout: Number of seconds before failing a request whose
*                                post condition is not reached. Valid values are
*                                between 10 and 20 seconds; a value outside this range
*                                is changed to the closest end of the range.
* <BR>CtiRequestTimeout: Maximum number of seconds to wait for a response. Values below
*                        10 are raised to 10.
* <BR>CTI_DEBUGGING, CTIIMPL_DEBUGGING, JTAPI_DEBUGGING, JTAPIIMPL_DEBUGGING,
*     PROTOCOL_DEBUGGING, MISC_DEBUGGING: Boolean debugging flags.
* <BR>WARNING: Boolean flag to turn on warning messages.
* <BR>INFORMATIONAL: Boolean flag to turn on informational messages.
* <BR>UseSystemDotOut: Boolean flag to print trace messages to the Java console.
* <BR>UseTraceFile: Boolean flag to store trace messages in a trace file.
* <BR>TracePath: Directory path of the trace files.
* <BR>Directory: Trace directory.
* <BR>FileNameBase: Beginning portion of a trace file name.
* <BR>FileNameExtension: File extension of the trace files.
* <BR>UseSameDirectory: Boolean flag to place all trace files in the same directory.
* <BR>QueueStatsEnabled: Boolean flag to measure the event queue's length.
* <BR>QueueSizeThreshold: Number of queued messages at which an alarm is raised.
* <BR>UseAlarmService: Boolean flag to enable the alarm service.
* <BR>AlarmServiceHostname: Host name of the alarm service.
* <BR>AlarmServicePort: Port number of the alarm service.
* <BR>PeriodicWakeupEnabled: Boolean flag to enable periodic wakeups.
* <BR>PeriodicWakeupInterval: Number of seconds between periodic wakeups.
* <BR>ProviderRetryInterval: Number of seconds to wait between connection retries. The
*                            minimum value is 5.
* <BR>ProviderOpenRequestTimeout: The maximum amount of time (in seconds) to wait for the
*                                 provider to open. The minimum value is 10.
* <BR>UseProgressAsDisconnectedDuringErrorEnabled: String setting, "0" by default.
* </P>
* <P>This class implements the com.cisco.cti.client.CtiClientProperties interface used
*    by the com.cisco.cti.* packages.</P>
* <P>Note this class is final and cannot be subclassed.</P>
* @see com.cisco.cti.client.CtiClientProperties
*/
public final class JTAPIProperties implements CiscoJtapiProperties,
                                              CtiClientProperties
{

  /**
   * Written to CtiManagers when the ini file cannot be read; writeStringArray turns it into "",
   * and readStringArray then finds no tokens, so getServices returns an empty array rather than
   * null.
   */
  private static final String   [] NO_SERVICES = new String [0];

  /**
   * A String used by the SetDebugging and GetDebugging methods.
  */
  public static final String KEY_WARNING = "WARNING";

  /**
   * A String used by the SetDebugging and GetDebugging methods.
  */
  public static final String KEY_INFORMATIONAL = "INFORMATIONAL";

  /**
   * A String used by the SetDebugging and GetDebugging methods.
  */
  public static final String KEY_DEBUG = "DEBUG";
  /**
   * A String used by the SetDebugging and GetDebugging methods.
  */
  public static final String KEY_CTI_DEBUGGING = "CTI_DEBUGGING";
  
  /**
   * A String used by the SetDebugging and GetDebugging methods.
  */
  public static final String KEY_CTIIMPL_DEBUGGING = "CTIIMPL_DEBUGGING";

  /**
   * A String used by the SetDebugging and GetDebugging methods.
  */
  public static final String KEY_JTAPI_DEBUGGING = "JTAPI_DEBUGGING";

  /**
   * A String used by the SetDebugging and GetDebugging methods.
  */
  public static final String KEY_JTAPIIMPL_DEBUGGING = "JTAPIIMPL_DEBUGGING";

  /**
   * A String used by the SetDebugging and GetDebugging methods.
  */
  public static final String KEY_PROTOCOL_DEBUGGING = "PROTOCOL_DEBUGGING";

  /**
   * A String used by the SetDebugging and GetDebugging methods.
  */
  public static final String KEY_MISC_DEBUGGING = "MISC_DEBUGGING";

  /**
   * Stored under "Traces" by every load, so a Traces line in the file is always replaced by these
   * three names.
   */
  private static final String[] TRACE_NAMES =
  {
    KEY_WARNING,
    KEY_INFORMATIONAL,
    KEY_DEBUG,
  };

  /**
   * Stored under "Debugging" by every load; getTraceValue checks a name against this list to
   * decide whether the master DEBUG flag must also be on.
   */
  private static final String [] DEBUGGING_NAMES =
  {
    KEY_JTAPI_DEBUGGING,
    KEY_JTAPIIMPL_DEBUGGING,
    KEY_CTI_DEBUGGING,
    KEY_CTIIMPL_DEBUGGING,
    KEY_PROTOCOL_DEBUGGING,
    KEY_MISC_DEBUGGING,
  };

  public static final String  JTAPI_NOTIFICATION_MSG = "jtpref";

  /**
   *  The vendor of this running JVM, from the system property java.vendor.
  */
  private final String javaVendor;

  /**
   *  The version of this running JVM, from the system property java.version.
  */
  private final String javaVersion;

  /**
   * Password of the server key store built from the CTL file.
  */
  private static final char serverStorePassword[] = "SERVER_KEYSTORE_PASSWORD".toCharArray();

  /**
   * Password of the client key store.
  */
  private static final char clientStorePassword[] = "CLIENT_KEYSTORE_PASSWORD".toCharArray();
  
  /**
   * The directory path of the jtapi.ini file.
  */
  private final String configPath;

  /**
   * A properties object to store the jtapi.ini file settings.
  */
  private Properties properties;

  /**
   * Gets the directory that holds DefaultJtapiPeer.class, or an empty
   * string if that class is not found.
  */
  public static final String getDefaultPath()
  {
    // getSystemResource searches the system class path, so the result depends on where the class
    // file sits on that path, not on the current directory.
    final String filename = "DefaultJtapiPeer.class";
    URL url = ClassLoader.getSystemResource(filename);
    // extractDirectory returns the directory with its trailing separator, which lets load append
    // "jtapi.ini" directly to it.
    if(url != null)
      return extractDirectory(url);
    // With "" as configPath, load opens plain "jtapi.ini", which resolves against the process
    // working directory.
    return "";
  }

  /**
   * Strips a known prefix and the class-file suffix from the URL path and keeps everything up to
   * and including the last separator. For "file:/opt/lib/jtapi.jar!/DefaultJtapiPeer.class" the
   * "file:" entry matches, removing the prefix and the 24-character jar suffix gives
   * "/opt/lib/jtapi.jar", and cutting after the last "/" gives "/opt/lib/".
   */
  private final static String extractDirectory(URL aURL)
  {
    String str = "";
    try
    {
      // A plain directory keeps its leading "/", as a jar's "file:" path does.
      final String [] prefixes  = { "/ZIP",  "/FILE",  "file:",  ""           };
      // Each suffix belongs to the prefix at the same index and is the exact text cut from the end
      // of the path before the directory is isolated.
      final String [] suffixes  = { "/+/DefaultJtapiPeer.class",  "/+/DefaultJtapiPeer.class",  "!/DefaultJtapiPeer.class",  "DefaultJtapiPeer.class"  };
      // The last occurrence of this character ends the directory part; the +1 below keeps the
      // separator, so the result always ends with one when a separator is found, and is "" when
      // none is.
      final String [] separator = { "\\",  "\\",  "/",  "/"  };

      String fileName = aURL.getFile();
      int endIndex = fileName.length();
      // Prefixes are tried in order and the first match wins; the final empty prefix matches any
      // path, so at most one branch runs and the loop never ends without a match.
      for(int ii=0; ii<prefixes.length; ii++)
      {
        if(fileName.startsWith(prefixes[ii]))
        {
          // If the path is shorter than the prefix plus suffix, substring throws; str is then
          // still "", and the catch below leaves it that way.
          str = fileName.substring(prefixes[ii].length(), (endIndex - suffixes[ii].length()));
          str = str.substring(0, str.lastIndexOf(separator[ii])+1);
          // URL.getFile leaves the path percent-encoded; only encoded spaces are turned back into
          // real spaces, and any other escape stays as written.
          str = str.replaceAll("%20", " ");
          break;
        }
      } //--<  for  >--//
    }
    catch(Exception e)
    {
      // A failure is only printed; the caller receives whatever str held, which is "" if the first
      // substring failed.
      System.out.println("Caught exception " + e);
    } //--<  try >--//

    return str.replaceAll("%20", " ");
  } //--<  extractDirectory  >--//

  /**
   * Reads jtapi.ini from the passed directory.
   * @param configPath the directory of the ini file
   * @see java.util.Properties
  */
  public JTAPIProperties(final String configPath)
  {
    // The vendor and version are read once here and never refreshed; later changes to those system
    // properties are not seen.
    this.javaVendor = System.getProperty("java.vendor");
    this.javaVersion = System.getProperty("java.version");
    // configPath is used as a plain prefix of "jtapi.ini" in load and save, so it must end with a
    // separator or be "" for the working directory.
    this.configPath = configPath;
    // The mnemonic map is created before load and is not replaced by later loads, so
    // getMnemonicMap always returns this one instance.
    this.mapMessage = new JTAPIMnemonicMap();
    // Calling load here is what fills the table; without it every getter would fail on a null
    // properties field.
    load();
  }

  /**
   * Reads jtapi.ini from the directory returned by getDefaultPath.
  */
  public JTAPIProperties()
  {
    // Delegates to the path constructor, so the ini file is looked for beside
    // DefaultJtapiPeer.class first and on the class path second.
    this(getDefaultPath());
  }

  /**
   * (Re-)loads the contents of the ini file. If when loading the ini file, an exception is thrown
   * the following default values will be used:
   * <PRE>
   * CtiManagers = (none)
   * Traces = KEY_WARNING, KEY_INFORMATIONAL, KEY_DEBUG
   * WARNING, INFORMATIONAL, DEBUG => false
   * Debugging = the KEY_*_DEBUGGING names, all => false
   * UseTraceFile => true
   * TraceFileSize = 1048576
   * NumTraceFiles = 10
   * TracePath = .
   * FileNameBase = CiscoJtapi
   * FileNameExtension = log
   * UseSameDirectory => true
   * UseSyslog => false
   * SyslogCollectorUDPPort = 514
   * UseSystemDotOut => false
   * UseAlarmService => false
   * AlarmServicePort = 1444
   * PeriodicWakeupEnabled => false
   * PeriodicWakeupInterval = 50
   * QueueStatsEnabled => false
   * QueueSizeThreshold = 25
   * CtiRequestTimeout = 30
   * ProviderOpenRequestTimeout = 200
   * ProviderRetryInterval = 30
   * DesiredServerHeartbeatInterval = 30
   * RouteSelectTimeout = 5000
   * CMAssignedAppID = 0
   * ApplicationPriority = 2
   * UseProgressAsDisconnectedDuringErrorEnabled = 0
   * </PRE>
  */
  public final void load()
  {
    // A fresh table discards every value set through a setter since the last load; unsaved changes
    // are lost by a reload.
    properties = new Properties();
    InputStream iniFile = null;
    try
    {
      try
      {
        // An IOException here, such as a missing file, sends the lookup to the class path instead
        // of failing the load.
        iniFile = new DataInputStream(new FileInputStream(configPath + "jtapi.ini"));
      }
      catch(IOException ioe)
      {
        // getSystemResourceAsStream returns null when nothing is found; Properties.load then
        // throws on the null stream, and the outer catch installs the defaults.
        iniFile = ClassLoader.getSystemResourceAsStream("jtapi.ini");
      } //--< try/catch  load by file system, if not then use ClassLoader >--//
      // Properties.load parses key=value lines; keys absent from the file stay absent, and their
      // getters fall back to per-getter defaults instead of the list below.
      properties.load(iniFile);
    }
    catch(Exception e)
    {
      // Reached only when no ini file could be read at all; these values then populate the table,
      // so a later save writes every one of them.
      setServices(NO_SERVICES);
      setTraceNames(TRACE_NAMES);
      setTraceValue(KEY_WARNING,       false);
      setTraceValue(KEY_INFORMATIONAL, false);
      setTraceValue(KEY_DEBUG,         false);
      setDebuggingNames(DEBUGGING_NAMES);
      setDebuggingValue(KEY_JTAPI_DEBUGGING,        false);
      setDebuggingValue(KEY_JTAPIIMPL_DEBUGGING,    false);
      setDebuggingValue(KEY_CTI_DEBUGGING,          false);
      setDebuggingValue(KEY_CTIIMPL_DEBUGGING,      false);
      setDebuggingValue(KEY_PROTOCOL_DEBUGGING,     false);
      setDebuggingValue(KEY_MISC_DEBUGGING,         false);

      setUseFileTrace(true);
      // 1024 * 1024 is 1048576, the same as the minimum that setTraceFileSize enforces, so this
      // default is never raised.
      setTraceFileSize(1024 * 1024);
      setNumTraceFiles(10);
      setTracePath(".");
      setTraceDirectory("");
      setFileNameBase("CiscoJtapi");
      setFileNameExtension("log");
      setUseSameDir(true);
      setUseSyslog(false);
      // Only in this failure path are the string settings given "" values; after a successful
      // read, an absent string key makes its getter return null.
      setSyslogCollector("");
      setSyslogCollectorUDPPort(514);
      setUseJavaConsoleTrace(false);
      setUseAlarmService(false);
      setAlarmServicePort(1444);
      setAlarmServiceHostname("");
      setPeriodicWakeupEnabled(false);
      setPeriodicWakeupInterval(50);
      setQueueStatsEnabled(false);
      setQueueSizeThreshold(25);
      setCtiRequestTimeout(30);
      setProviderOpenRequestTimeout(200);
      setProviderRetryInterval(30);
      setDesiredServerHeartbeatInterval(30);
      // 5000 is the same value that setRouteSelectTimeout puts in place of a negative timeout.
      setRouteSelectTimeout(5000);
      setCMAssignedApplicationID(0);
      setApplicationPriority(2);
      setUseProgressAsDisconnectedCauses("0");
    } //--<  try/catch  >--//

    // always use the built-in trace and debugging names
    setTraceNames(TRACE_NAMES);
    // Running after both the success and failure paths makes the name lists independent of the
    // file, so getTraceValue always checks against the built-in debugging names.
    setDebuggingNames(DEBUGGING_NAMES);

    // bring the values within their limits
    setTraceFileSize(getTraceFileSize());
    // Each getter returns the stored number or its default, and the setter writes it back clamped,
    // so the file's value is normalized and also written even if it was missing. For example,
    // NumTraceFiles=1 becomes 2, a missing JtapiPostConditionTimeout is written as 15, and a
    // non-numeric CtiRequestTimeout falls back to 30 and stays 30.
    setNumTraceFiles(getNumTraceFiles());
    setCtiRequestTimeout(getCtiRequestTimeout());
    setProviderOpenRequestTimeout(getProviderOpenRequestTimeout());
    setJtapiPostConditionTimeout(getJtapiPostConditionTimeout());
	// This is the only string setting given a written default after a successful read; without it
	// the getter would return null when the file omits the key.
	if( !properties.containsKey("UseProgressAsDisconnectedDuringErrorEnabled")){
		setUseProgressAsDisconnectedCauses("0");
	}
  } //--<  load  >--//

  /**
   * Writes the properties to jtapi.ini in the configuration directory.
   * The passed name is not used.
   * @param filename not used
   * @see java.io.FileOutputStream
  */
  public final void save(final String filename)
  {
    // The path matches the first place load looks, so a saved file is picked up by the next load
    // from the same configuration directory.
    try
    {
      OutputStream os = new FileOutputStream(configPath + "jtapi.ini");
      save(os);
    }
    catch(java.io.IOException e)
    {
      // A failure to open the file is printed and not reported to the caller, so a save can fail
      // silently from the caller's point of view.
      System.out.println("JTAPIProperties.save: caught " + e);
    }
  } //--<  save  >--//

  /**
   * Writes the jtapi.ini to an output stream. A header is printed first with
   * the version of CiscoJtapi.
   * @param os An OutputStream object.
   * @see java.io.OutputStream
  */
  public final void save(final OutputStream os)
  {
    // The header is written as a comment line at the top of the file; Properties ignores comment
    // lines on load, so the header never becomes a setting.
    final String header = new CiscoJtapiVersion() + " ini parameters";
    properties.save(os, header);
  } //--<  save  >--//

  /**
   * Gets the Java vendor of the JVM.
   * @see java.lang.System
   * @return the Java vendor
  */
  public final String getJavaVendor()
  {
    return javaVendor;
  } //--<  getJavaVendor  >--//

  /**
   * Gets the Java version of the JVM.
   * @see java.lang.System
   * @return the Java version
  */
  public final String getJavaVersion()
  {
    return javaVersion;
  } //--<  getJavaVersion  >--//

  /**
   * Booleans are stored as integers: any nonzero number reads as true and 0 as false. A missing
   * key, text such as "true" that parseInt rejects, and a stored -1 all look like the -1 sentinel,
   * so each of them returns the passed default.
   */
  private final boolean readBoolean(final String key,
                                    final boolean retval)
  {
    final int ret = readInt(key, -1);
    if (ret == -1) return retval;
    return (ret != 0) ? true : false;
  }

  private final void writeBoolean(final String key,
                                  final boolean value)
  {
    // 1 and 0 are written so that readBoolean can parse the value back with parseInt; a
    // hand-edited "true" in the file would not be read as true.
    final int ret = (value) ? 1 : 0;
    writeInt(key, ret);
  }

  /**
   * parseInt does no trimming, and Properties.load keeps trailing spaces of a value, so "30 " in
   * the file makes this return the default rather than 30.
   */
  private final int readInt(final String key,
                            final int retVal)
  {
    final String val = properties.getProperty(key);
    if(val != null)
    {
      try{
        return Integer.parseInt(val);
      }catch(NumberFormatException e){return retVal;}
    }
    else
      return retVal;
  } //--<  readInt  >--//

  private final void writeInt(final String key,
                              final int value)
  {
    // All numbers are stored as decimal text, which is also how they appear when the table is
    // saved.
    writeString(key, Integer.toString(value));
  } //--<  writeInt  >--//

  private final String readString(final String key)
  {
    // Returns null for a missing key; unlike readInt there is no default, so callers of the string
    // getters must handle null.
    return properties.getProperty(key);
  } //--<  readString  >--//

  private final void writeString(final String key,
                                 final String value)
  {
    // Properties is a Hashtable, which rejects null keys and values, so passing null to any string
    // setter throws a NullPointerException.
    properties.put(key, value);
  } //--<  writeString  >--//

  private final String[] readStringArray(final String name)
  {
    // A missing key yields an empty array, never null, so callers can iterate the result directly.
    final String val = readString(name);
    if(val == null)
      return new String[0];
    // StringTokenizer skips empty tokens, so "a;;b;" reads as the two names "a" and "b", and ""
    // reads as an empty array.
    final StringTokenizer st = new StringTokenizer(val, ";");
    final String[] ret = new String[st.countTokens()];
    int i = 0;
    while(st.hasMoreTokens())
    {
      ret[i] = st.nextToken();
      i += 1;
    }
    return ret;
  } //--<  readStringArray  >--//

  private final void writeStringArray(final String name,
                                      final String[] value)
  {
    // Names are joined with ';' and no trailing separator, so {"a","b"} is stored as "a;b"; a name
    // that itself contains ';' would split into two names when read back.
    final StringBuffer sb = new StringBuffer();
    if(value.length > 0)
    {
      sb.append(value[0]);
      for(int i=1; i<value.length; i++)
        sb.append(';').append(value[i]);
    }
    writeString(name, sb.toString());
  } //--<  writeStringArray  >--//

  //----------------------------------------------------------------------
  //-----------  CtiClientProperties & CiscoJtapiProperties Interfaces ---
  //----------------------------------------------------------------------

  /**
   * Gets the list of CTI managers, stored as a semicolon delimited list.
   * @return the CTI managers
  */
  public final String[] getServices()
  {
    // The CTI manager list is read from the CtiManagers key on each call, so changes made through
    // setServices are seen at once.
    return readStringArray("CtiManagers");
  } //--<  getServices  >--//

  /**
   * Sets the list of CTI managers.
   * @param services a list of services
  */
  public final void setServices(final String[] services)
  {
    writeStringArray("CtiManagers", services);
  } //--<  setServices  >--//

  /**
   * Gets an array of Strings with the trace names. Generally this
   * will be the constant Strings:
   * <PRE>
   * KEY_WARNING
   * KEY_INFORMATIONAL
   * KEY_DEBUG
   * </PRE>
   * @return array of Strings of the trace names.
  */
  public final String[] getTraceNames()
  {
    // Because load always rewrites Traces, this returns the three built-in names unless
    // setTraceNames changed them afterwards.
    return readStringArray("Traces");
  } //--<  getTraceNames  >--//

  /**
   * @see com.cisco.jtapi.JTAPIProperties#getTraceNames()
   * @param names the array of constants
  */
  public final void setTraceNames(final String[] names)
  {
    writeStringArray("Traces", names);
  } //--<  setTraceNames >--//

  /**
   * Gets the master debugging value of this client. A debugging value
   * listed in {@link com.cisco.jtapi.JTAPIProperties#getDebuggingNames getDebuggingNames}
   * is only reported as enabled when this value is true.
   * @return true if debugging statements are to be processed
  */
  public final boolean getDebug()
  {
    // The key is the same text as KEY_DEBUG, so setDebug and setTraceValue(KEY_DEBUG, …) write the
    // same entry.
    return readBoolean("DEBUG", false);
  }

  /**
   * Sets the master debugging value.
   * @param debug <code>true</code> to enable debugging statements
  */
  public final void setDebug(final boolean debug)
  {
    writeBoolean("DEBUG", debug);
  } //--<  end of setDebug  >--//

  /**
   * Gets the array of debugging names. After loading, these are the constant Strings:
   * <PRE>
   * KEY_JTAPI_DEBUGGING
   * KEY_JTAPIIMPL_DEBUGGING
   * KEY_CTI_DEBUGGING
   * KEY_CTIIMPL_DEBUGGING
   * KEY_PROTOCOL_DEBUGGING
   * KEY_MISC_DEBUGGING
   * </PRE>
   * @return array of Strings of the debugging names.
  */
  public final String[] getDebuggingNames()
  {
    // Because load always rewrites Debugging, this returns the six built-in names unless
    // setDebuggingNames changed them afterwards.
    return readStringArray("Debugging");
  } //--<  getDebuggingNames  >--//

  /**
   * @see com.cisco.jtapi.JTAPIProperties#getDebuggingNames()
   * @param debuggingNames array of String values
  */
  public final void setDebuggingNames(final String[] debuggingNames)
  {
    writeStringArray("Debugging", debuggingNames);
  } //--<  setDebuggingNames  >--//

  /**
   * Gets the debugging value of the passed name. If this constant is not found,
   * a value of <code>false</code> is returned.
   * @param name one of the keys found in this class, a list of String value names in
   *             getDebuggingNames
   * @return the debugging value for the passed key
   * @see com.cisco.jtapi.JTAPIProperties#getDebuggingNames
  */
  public final boolean getDebuggingValue(final String name)
  {
    // Returns the raw stored flag without the DEBUG gating that getTraceValue applies, so the two
    // getters can disagree for the same name.
    return readBoolean(name, false);
  } //--<  getDebuggingValue  >--//

  /**
   * Sets the debugging value for the given name.
   * @param key one of the keys defined in this class
   * @param value The value to set
   * @see com.cisco.jtapi.JTAPIProperties#setDebuggingNames
  */
  public final void setDebuggingValue(final String key,
                                      final boolean value)
  {
    writeBoolean(key, value);
  } //--<  setDebuggingValue  >--//

  /**
   * Gets the trace value for the given name. If this constant is not found,
   * a value of <code>false</code> is returned. For a name listed in
   * getDebuggingNames the value is only true when getDebug is true as well.
   * @param name one of the keys found in this class
   * @return the trace value for the passed key
   * @see com.cisco.jtapi.JTAPIProperties#getTraceNames
  */
  public final boolean getTraceValue(final String name)
  {
    // A name found in the debugging list is only true when both its own flag and DEBUG are set.
    // With JTAPI_DEBUGGING=1 and DEBUG=0 this returns false, while WARNING=1 returns true whatever
    // DEBUG holds, since WARNING is not in the list.
    final String[] debuggingNames = getDebuggingNames();
    boolean value = readBoolean(name, false);
    for (int i = 0; i < debuggingNames.length; i++)
    {
      if (debuggingNames[i].equals(name))
      {
        value = value && getDebug();
        break;
      }
    }
    return value;
  } //--<  getTraceValue  >--//

  /**
   * Sets the trace value for the given name.
   * @param name one of the keys defined in this class
   * @param value The value to set
   * @see com.cisco.jtapi.JTAPIProperties#setTraceNames
  */
  public final void setTraceValue(final String name, final boolean value)
  {
    // Writes the same table entry that setDebuggingValue writes; the split between trace and
    // debugging names exists only in getTraceValue.
    writeBoolean(name, value);
  } //--<  setTraceValue  >--//

  /**
   * Gets the maximum size of every trace file in bytes. The setter raises
   * values below 1 megabyte (1024 * 1024) to 1 megabyte.
   * @return maximum size of every trace file
   * @see com.cisco.jtapi.JTAPIProperties#setTraceFileSize setTraceFileSize
  */
  public final int getTraceFileSize()
  {
    // Returns the stored number unchecked; the 1 MB floor only holds because load and the setter
    // pass the value through setTraceFileSize.
    return readInt("TraceFileSize", 1024 * 1024);
  } //--<  getTraceFileSize  >--//

  /**
   * Sets the maximum size of every trace file in bytes.
   * @param traceFileSize Maximum size of every trace file
   * @see com.cisco.jtapi.JTAPIProperties#getTraceFileSize getTraceFileSize
  */
  public final void setTraceFileSize(final int traceFileSize)
  {
    // For example, 500000 is stored as 1048576, while 2000000 is stored unchanged; there is no
    // upper limit.
    writeInt("TraceFileSize", (traceFileSize < (1024 * 1024)) ? (1024 * 1024) : traceFileSize);
  } //--<  setTraceFileSize  >--//

  /**
   * Gets the maximum number of trace files to write. The minimum value is 2.
   * @return the maximum number of trace files to write
  */
  public final int getNumTraceFiles()
  {
    // A stored value below 2 can only come from a direct table edit, since load and the setter
    // both clamp it.
    return readInt("NumTraceFiles", 10);
  } //--<  getNumTraceFiles  >--//

  /**
   * Sets the maximum number of trace files to write. If the parameter is less
   * than 2, then 2 is used.
   * @param numTraceFiles maximum number of trace files to write
  */
  public final void setNumTraceFiles(final int numTraceFiles)
  {
    // 0, 1 and negative counts all become 2.
    writeInt("NumTraceFiles", (numTraceFiles < 2) ? 2 : numTraceFiles);
  } //--<  setNumTraceFiles  >--//

  /**
   * The alarm mnemonic map.
  */
  private Properties mapMessage = null;

  /**
   * Gets the alarm mnemonic map.
   * @return the mnemonic map
  */
  public final Properties getMnemonicMap()
  {
    // The same map instance is returned on every call, and a reload does not rebuild it.
    return mapMessage;
  } //--<  getMnemonicMapTable  >--//

  /**
   * Gets the state of printing trace messages directly to the Java console.
   * @return state of printing trace messages
  */
  public final boolean getUseJavaConsoleTrace()
  {
    // Console tracing is off unless the file holds a nonzero UseSystemDotOut.
    return readBoolean("UseSystemDotOut", false);
  } //--<  getUseJavaConsoleTrace  >--//

  /**
   * Sets trace messages to be directly printed to the Java console.
   * @see com.cisco.jtapi.JTAPIProperties#setUseFileTrace setUseFileTrace
   * @param use <code>true</code> to enable this parameter
  */
  public final void setUseJavaConsoleTrace(final boolean use)
  {
    writeBoolean("UseSystemDotOut", use);
  }

  /**
   * Gets the state of printing trace messages to a file.
   * @return state of printing trace messages to a file
   * @see com.cisco.jtapi.JTAPIProperties#setUseFileTrace setUseFileTrace
  */
  public final boolean getUseFileTrace()
  {
    // Unlike most flags, this one defaults to true, so file tracing is on when the key is missing.
    return readBoolean("UseTraceFile", true);
  }

  /**
   * Sets trace messages to be printed to a file.
   * @param use <code>true</code> to turn on this feature
   * @see com.cisco.jtapi.JTAPIProperties#getUseJavaConsoleTrace getUseJavaConsoleTrace
  */
  public final void setUseFileTrace(final boolean use)
  {
    writeBoolean("UseTraceFile", use);
  } //--<  setUseFileTrace  >--//

  /**
   * Gets true if Syslog is active.
   * @return state of Syslogging.
   * @see com.cisco.jtapi.JTAPIProperties#setUseSyslog setUseSyslog
  */
  public final boolean getUseSyslog()
  {
    // Syslog output is off unless the file holds a nonzero UseSyslog.
    return readBoolean("UseSyslog", false);
  }

  /**
   * Sets the ini setting UseSyslog.
   * @param value
   * @see com.cisco.jtapi.JTAPIProperties#getUseSyslog getUseSyslog
  */
  public final void setUseSyslog(final boolean value)
  {
    writeBoolean("UseSyslog", value);
  } //--<  setUseSyslog  >--//

  /**
   * Gets the SyslogCollector, often IP address or hostname,
   * to which syslog messages are sent.
   * @return SyslogCollector.
   * @see com.cisco.jtapi.JTAPIProperties#setSyslogCollector setSyslogCollector
  */
  public final String getSyslogCollector()
  {
    // Returns null when a successful load found no SyslogCollector, and "" after the default set
    // was installed.
    return readString("SyslogCollector");
  }

  /**
   * Sets the ini setting SyslogCollector.
   * @param collector
   * @see com.cisco.jtapi.JTAPIProperties#getSyslogCollector getSyslogCollector
  */
  public final void setSyslogCollector(final String collector)
  {
    writeString("SyslogCollector", collector);
  } //--<  setSyslogCollector  >--//


  /**
   * Gets the Syslog Collector Port
   * to which syslog messages are sent.
   * @return UDP port
   * @see com.cisco.jtapi.JTAPIProperties#setSyslogCollectorUDPPort setSyslogCollectorUDPPort
  */
  public final int getSyslogCollectorUDPPort()
  {
    // A missing or non-numeric port yields 514.
    return readInt("SyslogCollectorUDPPort", 514);
  }

  /**
   * Sets the ini setting SyslogCollectorUDPPort. A value of 0 or less
   * is replaced by 514.
   * @param port
   * @see com.cisco.jtapi.JTAPIProperties#getSyslogCollectorUDPPort getSyslogCollectorUDPPort
  */
  public final void setSyslogCollectorUDPPort(final int port)
  {
    // For example, 0 or -5 is stored as 514; there is no upper bound check.
    writeInt("SyslogCollectorUDPPort", (port <=0) ? 514 : port);
  } //--<  setSyslogCollectorUDPPort  >--//

  /**
   * Sets the ini setting SyslogCollectorUDPPort as a string.
   * @param port
   * @see com.cisco.jtapi.JTAPIProperties#getSyslogCollectorUDPPort getSyslogCollectorUDPPort
  */
  public final void setSyslogCollectorUDPPort(final String port)
  {
    // The text is stored without checks; if it is not a number, getSyslogCollectorUDPPort reports
    // 514.
    writeString("SyslogCollectorUDPPort", port);
  } //--<  setSyslogCollectorUDPPort  >--//


  /**
   * Gets whether periodic wakeups are enabled.
   * @return true if periodic wakeups are enabled and false otherwise.
   * @see com.cisco.jtapi.JTAPIProperties#setPeriodicWakeupEnabled setPeriodicWakeupEnabled
  */
  public final boolean getPeriodicWakeupEnabled()
  {
    // Periodic wakeups are off unless the file holds a nonzero PeriodicWakeupEnabled.
    return readBoolean("PeriodicWakeupEnabled", false);
  } //--<  getPeriodicWakeupEnabled  >--//

  /**
   * Sets whether periodic wakeups are enabled.
   * @param enable true to enable periodic wakeups.
   * @see com.cisco.jtapi.JTAPIProperties#getPeriodicWakeupEnabled getPeriodicWakeupEnabled
  */
  public final void setPeriodicWakeupEnabled(final boolean enable)
  {
    writeBoolean("PeriodicWakeupEnabled", enable);
  } //--<  setPeriodicWakeupEnabled  >--//

  /**
   * Gets the time interval in seconds between periodic wakeups.
   * @return the time interval in seconds between periodic wakeups.
   * @see com.cisco.jtapi.JTAPIProperties#setPeriodicWakeupInterval setPeriodicWakeupInterval
  */
  public final int getPeriodicWakeupInterval()
  {
    // A missing or non-numeric interval yields 50 seconds.
    return readInt("PeriodicWakeupInterval", 50);
  }

  /**
   * Sets the time interval in seconds between periodic wakeups.
   * @param interval
   * @see com.cisco.jtapi.JTAPIProperties#getPeriodicWakeupInterval getPeriodicWakeupInterval
  */
  public final void setPeriodicWakeupInterval(final int interval)
  {
    // No lower limit is applied, so 0 or a negative interval is stored as given.
    writeInt("PeriodicWakeupInterval", interval);
  } //--<  setPeriodicWakeupInterval  >--//

  /**
   * Gets whether event queue statistics are enabled. By default, this
   * value is false.
   * @return state of the queue statistics
   * @see com.cisco.jtapi.JTAPIProperties#setQueueStatsEnabled setQueueStatsEnabled
  */
  public final boolean getQueueStatsEnabled()
  {
    // Queue statistics are off unless the file holds a nonzero QueueStatsEnabled.
    return readBoolean("QueueStatsEnabled", false);
  } //--<  getQueueStatsEnabled  >--//

  /**
   * Sets whether event queue statistics are enabled.
   * @param enable the state of the queue statistics
   * @see com.cisco.jtapi.JTAPIProperties#setQueueSizeThreshold setQueueSizeThreshold
   * @see com.cisco.jtapi.JTAPIProperties#getQueueSizeAlarmMnemonic getQueueSizeAlarmMnemonic
   * @see com.cisco.jtapi.JTAPIProperties#getQueueSizeThreshold getQueueSizeThreshold
  */
  public final void setQueueStatsEnabled(final boolean enable)
  {
    writeBoolean("QueueStatsEnabled", enable);
  } //--<  setQueueStatsEnabled  >--//

  /**
   * Gets the number of messages in the event queue at which an alarm is raised.
   * By default, this value is 25.
   * @return the queue size threshold.
  */
  public final int getQueueSizeThreshold()
  {
    // A missing or non-numeric threshold yields 25 messages.
    return readInt("QueueSizeThreshold", 25);
  } //--<  getQueueSizeThreshold   >--//

  /**
   * Sets the number of messages in the event queue at which an alarm is raised.
   * @param threshold the queue size threshold
   * @see com.cisco.jtapi.JTAPIProperties#getQueueSizeThreshold getQueueSizeThreshold
   * @see com.cisco.jtapi.JTAPIProperties#setQueueStatsEnabled setQueueStatsEnabled
  */
  public final void setQueueSizeThreshold(final int threshold)
  {
    // Stored as given with no range check, unlike the timeout setters.
    writeInt("QueueSizeThreshold", threshold);
  } //--<  setQueueSizeThreshold  >--//

  /**
   * Gets the directory path of tracing.
   * @see com.cisco.jtapi.JTAPIProperties#setTracePath setTracePath
   * @return the trace path
  */
  public final String getTracePath()
  {
    // Returns null when a successful load found no TracePath; "." is set only in the default path
    // of load.
    return readString("TracePath");
  } //--<  getTracePath  >--//

  /**
   * Sets the directory path of tracing.
   * @see com.cisco.jtapi.JTAPIProperties#getTracePath getTracePath
   * @param tpath the trace path
  */
  public final void setTracePath(final String tpath)
  {
    // The trace path is stored as given; null throws, as for every string setter.
    writeString("TracePath", tpath);
  } //--<  setTracePath  >--//

  /**
   * Gets the trace directory.
   * @see com.cisco.jtapi.JTAPIProperties#setTraceDirectory setTraceDirectory
   * @return the trace directory
  */
  public final String getTraceDirectory()
  {
    // Stored under the ini key "Directory", not under a key named after the method.
    return readString("Directory");
  } //--<  getTraceDirectory  >--//

  /**
   * Sets the trace directory.
   * @see com.cisco.jtapi.JTAPIProperties#getTraceDirectory getTraceDirectory
   * @param traceDirectory the trace directory
  */
  public final void setTraceDirectory(final String traceDirectory)
  {
    writeString("Directory", traceDirectory);
  } //--<  setTraceDirectory  >--//

  /**
   * Gets the base name of the trace files.
   * @see com.cisco.jtapi.JTAPIProperties#setFileNameBase setFileNameBase
   * @see com.cisco.jtapi.JTAPIProperties#getFileNameExtension getFileNameExtension
   * @return the name of the file
  */
  public final String getFileNameBase()
  {
    // The security trace settings use this value with "Security" appended as their own base name.
    return readString("FileNameBase");
  } //--<  getFileNameBase  >--//

  /**
   * Sets the basename of the trace files.
   * @see com.cisco.jtapi.JTAPIProperties#getFileNameBase getFileNameBase
   * @param fileNameBase the name of the file
  */
  public final void setFileNameBase(final String fileNameBase)
  {
    writeString("FileNameBase", fileNameBase);
  } //--<  setFileNameBase  >--//

  /**
   * Gets the extension of the trace files.
   * @see com.cisco.jtapi.JTAPIProperties#setFileNameExtension setFileNameExtension
   * @return the file extension
  */
  public final String getFileNameExtension()
  {
    // Returns null when a successful load found no FileNameExtension; "log" is set only in the
    // default path of load.
    return readString("FileNameExtension");
  }  //--<  getFileNameExtension  >--//

  /**
   * Sets the extension of the trace files.
   * @see com.cisco.jtapi.JTAPIProperties#getFileNameExtension getFileNameExtension
   * @param fileNameExtension the file extension
  */
  public final void setFileNameExtension(final String fileNameExtension)
  {
    writeString("FileNameExtension", fileNameExtension);
  } //--<  setFileNameExtension  >--//

  /**
   * Gets whether all trace files are placed in the same directory.
   * By default, this parameter is <code>true</code>.
   * @see com.cisco.jtapi.JTAPIProperties#setUseSameDir setUseSameDir
   * @return the directory status
  */
  public final boolean getUseSameDir()
  {
    // Defaults to true, so trace files share one directory when the key is missing.
    return readBoolean("UseSameDirectory", true);
  }  //--<  getUseSameDir  >--//

  /**
   * Sets whether all trace files are placed in the same directory.
   * @see com.cisco.jtapi.JTAPIProperties#getUseSameDir getUseSameDir
   * @param value Use the same directory
  */
  public final void setUseSameDir(final boolean value)
  {
    writeBoolean("UseSameDirectory", value);
  }  //--<  setUseSameDir  >--//

  /**
   * Gets the number of seconds before giving up on a request.
   * @see com.cisco.jtapi.JTAPIProperties#setCtiRequestTimeout setCtiRequestTimeout
   * @return CtiRequestTimeout
  */
  public final int getCtiRequestTimeout()
  {
    // Missing or non-numeric values give 30; load re-stores the value through the setter, so
    // anything below 10 is already raised by then.
    return readInt("CtiRequestTimeout", 30);
  } //--<  getCtiRequestTimeout  >--//

  /**
   * Assigns the number of seconds before giving up on a request.
   * Note setting values less than 10 will result in a value of 10 seconds being
   * used.
   * @see com.cisco.jtapi.JTAPIProperties#getCtiRequestTimeout getCtiRequestTimeout
   * @param ctiRequestTimeout the request timeout.
  */
  public final void setCtiRequestTimeout(final int ctiRequestTimeout)
  {
    // For example, 3 is stored as 10 and 45 is stored unchanged.
    writeInt("CtiRequestTimeout", (ctiRequestTimeout < 10) ? 10 : ctiRequestTimeout);
  } //--<  setCtiRequestTimeout  >--//

  /**
   * Gets the number of seconds before giving up on opening the provider.
   * @see com.cisco.jtapi.JTAPIProperties#setProviderOpenRequestTimeout setProviderOpenRequestTimeout
   * @return the provider open request time out.
  */
  public final int getProviderOpenRequestTimeout()
  {
    // Missing or non-numeric values give 200 seconds.
    return readInt("ProviderOpenRequestTimeout", 200);
  } //--<  getProviderOpenRequestTimeout  >--//

  /**
   * Assigns the maximum number of seconds before giving up on opening the
   * provider. Values less than 10 seconds will be silently
   * changed to 10 seconds.
   * @see com.cisco.jtapi.JTAPIProperties#getProviderOpenRequestTimeout getProviderOpenRequestTimeout
   * @param providerOpenRequestTimeout the provider open request timeout.
  */
  public final void setProviderOpenRequestTimeout(final int providerOpenRequestTimeout)
  {
    // Any value below 10, including 0 and negatives, is stored as 10.
    writeInt("ProviderOpenRequestTimeout", (providerOpenRequestTimeout < 10) ? 10 : providerOpenRequestTimeout);
  } //--<  setProviderOpenRequestTimeout  >--//

  /**
   * Gets whether the alarm service is used.
   * @see com.cisco.jtapi.JTAPIProperties#setUseAlarmService setUseAlarmService
   * @return the set check.
  */
  public final boolean getUseAlarmService()
  {
    //No value in the jtapi.ini file means no Alarm service (default)
    return readBoolean("UseAlarmService", false);
  } //--<  getUseAlarmService  >--//

  /**
   * Sets the jtapi.ini parameter UseAlarmService.
   * @see com.cisco.jtapi.JTAPIProperties#getUseAlarmService getUseAlarmService
   * @param value state of the use alarm service
  */
  public final void setUseAlarmService(final boolean value)
  {
    // The alarm service is used only when a nonzero UseAlarmService is stored.
    writeBoolean("UseAlarmService", value);
  } //--<  setUseAlarmService  >--//

  /**
   * Gets the alarm service hostname.
   * @see com.cisco.jtapi.JTAPIProperties#setAlarmServiceHostname  setAlarmServiceHostname
   * @return String
  */
  public final String getAlarmServiceHostname()
  {
    // Returns null when a successful load found no AlarmServiceHostname.
    return readString("AlarmServiceHostname");
  } //--<  getAlarmServiceHostname  >--//

  /**
   * Sets the AlarmServiceHostname parameter.
   * @see com.cisco.jtapi.JTAPIProperties#getAlarmServiceHostname  getAlarmServiceHostname
   * @param value String
  */
  public final void setAlarmServiceHostname(final String value)
  {
    writeString("AlarmServiceHostname", value);
  } //--<  setAlarmServiceHostname  >--//

  /**
   * Gets the alarm service port.
   * @see com.cisco.jtapi.JTAPIProperties#setAlarmServicePort setAlarmServicePort
   * @return Integer
  */
  public final int getAlarmServicePort()
  {
    // A missing or non-numeric port yields 1444.
    return readInt("AlarmServicePort", 1444);
  } //--<  getAlarmServicePort  >--//

  /**
   * Sets the jtapi.ini parameter AlarmServicePort.
   * @see com.cisco.jtapi.JTAPIProperties#getAlarmServicePort getAlarmServicePort
   * @param value Port number
  */
  public final void setAlarmServicePort(final int value)
  {
    // Stored as given; unlike the syslog port setter, this one does not replace 0 or negative
    // ports.
    writeInt("AlarmServicePort", value);
  } //--<  setAlarmServicePort  >--//

  /**
   * Gets the time (in seconds) between connection retries.
   * @see com.cisco.jtapi.JTAPIProperties#setProviderRetryInterval setProviderRetryInterval
   * @return time interval in seconds
  */
  public final int getProviderRetryInterval()
  {
    // load does not pass this value through the setter, so a value below 5 read from the file is
    // returned as stored.
    return readInt("ProviderRetryInterval", 30);
  } //--<  getProviderRetryInterval  >--//

  /**
   * Assigns the time (in seconds) between connection retries.
   * Note values less than 5 seconds will be silently changed to be
   * 5 seconds.
   * @see com.cisco.jtapi.JTAPIProperties#getProviderRetryInterval getProviderRetryInterval
   * @param providerRetryInterval the provider retry interval.
  */
  public final void setProviderRetryInterval(final int providerRetryInterval)
  {
    // For example, 2 is stored as 5 and 30 is stored unchanged.
    writeInt("ProviderRetryInterval", (providerRetryInterval < 5) ? 5 : providerRetryInterval);
  } //--<  setProviderRetryInterval  >--//

  /**
   * Gets the desired time (in seconds) between server heartbeats.
   * @see com.cisco.jtapi.JTAPIProperties#setDesiredServerHeartbeatInterval setDesiredServerHeartbeatInterval
   * @return time interval in seconds
  */
  public final int getDesiredServerHeartbeatInterval()
  {
    // A missing or non-numeric interval yields 30 seconds.
    return readInt("DesiredServerHeartbeatInterval", 30);
  } //--<  getDesiredServerHeartbeatInterval  >--//

  /**
   * Assigns the desired time interval in seconds between server heartbeats.
   * @see com.cisco.jtapi.JTAPIProperties#getDesiredServerHeartbeatInterval getDesiredServerHeartbeatInterval
   * @param interval time interval in seconds
  */
  public final void setDesiredServerHeartbeatInterval(final int interval)
  {
    // Stored as given with no range check.
    writeInt("DesiredServerHeartbeatInterval", interval);
  } //--<  setDesiredServerHeartbeatInterval  >--//

  /**
     * Gets the route select timeout.
     * @see com.cisco.jtapi.JTAPIProperties#setRouteSelectTimeout setRouteSelectTimeout
     * @return the route select timeout
    */
  public final int getRouteSelectTimeout()
  {
    // A missing or non-numeric timeout yields 5000; load does not re-clamp this key.
    return readInt("RouteSelectTimeout", 5000);
  } //--<  getRouteSelectTimeout  >--//

  /**
     * Sets the route select timeout. A negative value is replaced by 5000.
     * @see com.cisco.jtapi.JTAPIProperties#getRouteSelectTimeout getRouteSelectTimeout
     * @param timeout the route select timeout
    */
  public final void setRouteSelectTimeout(final int timeout)
  {
    // Only negative values are replaced, so 0 is stored as 0.
    writeInt("RouteSelectTimeout", (timeout < 0) ? 5000 : timeout);
  } //--<  setRouteSelectTimeout  >--//

  /**
   * Gets the application priority. The default value is 2.
   * @see com.cisco.jtapi.JTAPIProperties#setApplicationPriority setApplicationPriority
   * @return Application Priority
  */
  public final int getApplicationPriority()
  {
    // A missing or non-numeric priority yields 2.
    return readInt("ApplicationPriority", 2);
  } //--<  getApplicationPriority  >--//

  /**
   * Sets the application priority.
   * @see com.cisco.jtapi.JTAPIProperties#getApplicationPriority getApplicationPriority
   * @param priority Priority of the client application
  */
  public final void setApplicationPriority(final int priority)
  {
    // Stored as given with no range check.
    writeInt("ApplicationPriority", priority);
  } //--<  setApplicationPriority  >--//

  /**
   * Device auto recovery is never disabled.
   * @return always false
  */
  public final boolean getDisableDeviceAutoRecovery()
  {
    // No table entry is consulted, so no ini setting can change this result.
    return false;
  } //--<  getDisableDeviceAutoRecovery  >--//

  /**
   * Gets the jtapi.ini parameter JtapiPostConditionTimeout.
   * @return time interval in seconds after which the
   * request times out.
   * @see com.cisco.jtapi.JTAPIProperties#setJtapiPostConditionTimeout setJtapiPostConditionTimeout
  */
  public final int getJtapiPostConditionTimeout()
  {
    // A missing or non-numeric value yields 15, which lies inside the 10 to 20 range that the
    // setter enforces.
    return readInt("JtapiPostConditionTimeout", 15);
  } //--<  getJtapiPostConditionTimeout  >--//

  /**
   * Sets the jtapi.ini parameter JtapiPostConditionTimeout.
   * @param jtapiPostConditionTimeout the post condition timeout. The value can be set in
   * the range from 10 to 20 seconds.
   * @see com.cisco.jtapi.JTAPIProperties#getJtapiPostConditionTimeout getJtapiPostConditionTimeout
  */
  public final void setJtapiPostConditionTimeout(final int jtapiPostConditionTimeout)
  {
    // The lower bound is applied first and the upper bound next. For example, 5 becomes 10, 25
    // becomes 20, and 15 is kept.
    final int timeout = (jtapiPostConditionTimeout < 10) ? 10 : jtapiPostConditionTimeout;
    writeInt("JtapiPostConditionTimeout", (timeout > 20) ? 20 : timeout);
  } //--<  setJtapiPostConditionTimeout  >--//


  /**
   * Sets the ini setting JTAPINotificationPort. A value of 0 or less
   * is replaced by 2789.
   * @param port
   * @see com.cisco.jtapi.JTAPIProperties#getJTAPINotificationPort getJTAPINotificationPort
  */
  public final void setJTAPINotificationPort(final int port)
  {
    // For example, 0 or -1 is stored as 2789, which is also the getter's default.
    writeInt("JTAPINotificationPort", (port <=0) ? 2789 : port);
  } //--<  setJTAPINotificationPort  >--//

  /**
   * Gets the JTAPI Notification Port.
   * @return JTAPI NotificationPort
   * @see com.cisco.jtapi.JTAPIProperties#setJTAPINotificationPort setJTAPINotificationPort
  */
  public final int getJTAPINotificationPort()
  {
    // A missing or non-numeric port yields 2789.
    return readInt("JTAPINotificationPort", 2789);
  }

  /**
   * Sets the ini setting CMAssignedAppID.
   * @param id
   * @see com.cisco.jtapi.JTAPIProperties#getCMAssignedApplicationID getCMAssignedApplicationID
  */
  public final void setCMAssignedApplicationID(final int id)
  {
    // Stored under the shorter key "CMAssignedAppID".
    writeInt("CMAssignedAppID", id);
  } //--<  setCMAssignedApplicationID  >--//

  /**
   * Gets the CM assigned application ID.
   * @return CM Assigned ApplicationID
   * @see com.cisco.jtapi.JTAPIProperties#setCMAssignedApplicationID setCMAssignedApplicationID
  */
  public final int getCMAssignedApplicationID()
  {
    // A missing or non-numeric ID yields 0.
    return readInt("CMAssignedAppID", 0);
  }
  
  
  /**
   * Gets the ini setting UseProgressAsDisconnectedDuringErrorEnabled.
   * @return the setting
   * @see com.cisco.jtapi.JTAPIProperties#setUseProgressAsDisconnectedCauses setUseProgressAsDisconnectedCauses
  */
  public final String getUseProgressAsDisconnectedCauses()
  {
    // Returned as text, not parsed; after load the key always exists, holding the file's text or
    // "0".
    String useProgressAsDis = readString("UseProgressAsDisconnectedDuringErrorEnabled");
    return useProgressAsDis;
  }
  
  /**
   * Sets the ini setting UseProgressAsDisconnectedDuringErrorEnabled.
   * @param value
   * @see com.cisco.jtapi.JTAPIProperties#getUseProgressAsDisconnectedCauses getUseProgressAsDisconnectedCauses
  */
  public final void setUseProgressAsDisconnectedCauses(String value)
  {
       // null throws here, because the table rejects null values.
       writeString("UseProgressAsDisconnectedDuringErrorEnabled", value);
  }

  /**
   * Gets the Facility String.
   * @return the Facility string.
  */
  public final String getFacility()
   {
     // A fixed facility name; no table entry is consulted.
     return "JTAPI";
   }

  /**
   * Gets the name of the alarm parameter.
   * @return Description String.
  */
  public final String getAlarmParamName()
  {
     // A fixed parameter name; no table entry is consulted.
     return "Description";
  }

  /**
   * Gets the mnemonic for Link Up alarm.
   * @see com.cisco.jtapi.JTAPIProperties#getLinkDownAlarmMnemonic getLinkDownAlarmMnemonic
  */
  public final String getLinkUpAlarmMnemonic()
  {
     // Fixed text paired with getLinkDownAlarmMnemonic.
     return "JtapiLinkUp";
  }

  /**
   * Gets the mnemonic for Link Down alarm.
   * @see com.cisco.jtapi.JTAPIProperties#getLinkUpAlarmMnemonic getLinkUpAlarmMnemonic
  */
  public final String getLinkDownAlarmMnemonic()
  {
     // Fixed text paired with getLinkUpAlarmMnemonic.
     return "JtapiLinkDown";
  }

  /**
   * Gets the mnemonic for the event queue size alarm.
   * @see com.cisco.jtapi.JTAPIProperties#getQueueSizeThreshold getQueueSizeThreshold
   * @see com.cisco.jtapi.JTAPIProperties#getQueueStatsEnabled getQueueStatsEnabled
  */
  public final String getQueueSizeAlarmMnemonic()
  {
     // Fixed text for the event queue size alarm, which the queue settings above control.
     return "EventQueueSize";
  }

    /**
     * Gets the base name of the client certificate store.
     * @return  the client certificate store.
    */
  public final String getClientCertStore()
  {
     // The same base name appears literally in setSecurityPropertyForInstance, which looks for the
     // file certPath + "JtapiClientKeyStore-" + user + "-" + instance.
     return "JtapiClientKeyStore";
  }

   /**
   * Sets the CAPF Security trace Enable value.
   * @param value the new value, true for security trace
  */
  public final void setSecurityTraceEnable(final boolean value)
  {
    // Stored as 1 or 0 like every boolean; it decides whether the CAPF trace settings are applied
    // at all.
    writeBoolean("SecurityTraceEnabled", value);
  } //--<  setSecurityTraceEnable  >--//

  /**
   * Gets the CAPF Security trace Enable value.
   * @see com.cisco.jtapi.JTAPIProperties#setSecurityTraceEnable setSecurityTraceEnable
   * @return the value
  */
  public final boolean getSecurityTraceEnable()
  {
    // Off unless the file holds a nonzero SecurityTraceEnabled.
    return readBoolean("SecurityTraceEnabled", false);
  } //--<  getSecurityTraceEnable  >--//

  /**
   * The level is passed unchanged as the first argument of CAPFClientMgr.out.setTraceSettings when
   * security tracing is enabled.
   */
  public final void setSecurityTracelevel(final int tracelevel)
  {
    writeInt("SecurityTraceLevel", tracelevel);
   } //--<  setSecurityTracelevel  >--//

  /**
   * A missing or non-numeric level yields 0.
   */
  public final int getSecurityTracelevel()
  {
    return readInt("SecurityTraceLevel", 0);
  } //--<  getSecurityTracelevel  >--//

  /**
   * Sets the Security property value.
   * @param value the new value, the security parameter string
  */
  public final void setSecurityProperty(final String value)
  {
    // Replaces the whole security list. Entries are separated by ';' and fields by ',', in the
    // order user, instanceID, AuthCode, CAPF, CAPFPort, TFTP, TFTPPort, CertPath, securityOption,
    // certificateStatus; the parsers below rely on this order.
    writeString("SecurityProperty", value);
  } //--<  setSecurityProperty  >--//

  /**
   * Gets the Security property value.
   * @see com.cisco.jtapi.JTAPIProperties#setSecurityProperty setSecurityProperty
   * @return the value
  */
  public final String getSecurityProperty()
  {
    // Returns null when no security entry has ever been stored.
    return readString("SecurityProperty");
  } //--<  getSecurityProperty  >--//

  /**
   * Gets the Security property value for the first entry in security
   * property list.
   * @see com.cisco.jtapi.JTAPIProperties#setSecurityProperty setSecurityProperty
   * @return The security property as java.util.Hashtable
  */
  public final Hashtable getSecurityPropertyForInstance()
  {
      // Only the first ';'-separated entry is parsed, so this gives no way to reach entries for
      // other users or instances.
      return( parseAndGetFirstSecurityParameters(getSecurityProperty()));
  } //--<  getSecurityPropertyForInstance  >--//

 /**
   * Gets the Security property value for given user name and instance id.
   * @param userName the user name to search for in security property list
   * @param instanceID the instanceId to search for in security property list
   * @see com.cisco.jtapi.JTAPIProperties#setSecurityProperty setSecurityProperty
   * @return The security property as java.util.Hashtable
  */
  public final Hashtable getSecurityPropertyForInstance(final String userName, final String instanceID)
  {
      // Returns an empty table when no entry matches, so callers test isEmpty before reading
      // fields.
      return( parseAndGetSecurityParameters(getSecurityProperty(), userName, instanceID));
  } //--<  getSecurityPropertyForInstance  >--//

  /**
   * Sets the Security property value for the given user and instance of the application.
   * If the same user name and instance id exists, its old entry is replaced with the new one.
   * Multiple entries are kept to support JTAPI clients with multiple instance ids.
   * The certificate is updated when it is not known to be up to date.
  */
  public final void setSecurityPropertyForInstance(
                       final String userName,
                       final String instanceID,
                       final String authCode,
                       String tftpAddress,
                       final String tftpPort,
                       String capfAddress,
                       final String capfPort,
                       String certPath,
		       final boolean securityOption)
  {

      // The security trace reuses the general trace path, directory, size and count, and only
      // changes the base name. For example, base "CiscoJtapi" gives "CiscoJtapiSecurity".
      if( getSecurityTraceEnable() )
	   CAPFClientMgr.out.setTraceSettings(
	    (int)getSecurityTracelevel(),
	    getTracePath(),
	    getTraceDirectory(),
	    (getFileNameBase()+"Security"),
	    getFileNameExtension(),
            getNumTraceFiles(),
            getTraceFileSize());
      // Starts false and ends true only if the stored entry proves a current certificate or a
      // fresh update succeeds; its final value is stored as certificateStatus.
      boolean bCertUpdated = false;

      //Check if security property string contains user name and
      //instance id. In that case, certificate is already up to
      //date - update only other parameters.
      if( ( userName == null) || ( userName.equals("")) )
      {
	  // A null or empty user name ends the call here, so no certificate is fetched and the stored
	  // list is left unchanged.
	  if (CAPFClientMgr.out.capfDetailedTraceEnabled())
	      CAPFClientMgr.out.capfDetailedTrace(
		  "JTAPIProperties.setSecurityPropertuForInstance: user name =" + userName + "TraceLevel= " + getSecurityTracelevel());
	  return;
      }
      // Matching uses exact user and instance, or the first entry for that user if instanceID is
      // "".
      Hashtable secProp = getSecurityPropertyForInstance(userName,instanceID);

      // if the previous entry has same user name and instance id, AND
      // certificate was downloaded successfully
      // and AuthCode is same as previous auth code for this
      // user name/instance pair, then we will assume certification exists.

      if (!secProp.isEmpty())
      {
	  // A non-empty table from the parser always holds String fields and Boolean flags, so these
	  // casts hold. The certificate counts as current only if the stored status is true and the
	  // auth code is unchanged. For example, a stored "123" with authCode "123" skips the update,
	  // while "456" forces it.
	  String oldAuthCode = (String) secProp.get("AuthCode");
	  if( (((Boolean) secProp.get("certificateStatus")).booleanValue()) &&
	      ( oldAuthCode.equals(authCode)))
	      bCertUpdated = true;
      }

      // Logs the decision before the key store file check can still reverse it.
      if(CAPFClientMgr.out.capfDebugTraceEnabled())
	  CAPFClientMgr.out.capfDebugTrace("JTAPIProperties.setSecurityPropertuForInstance: user name =" + userName + " certificate update status=" + bCertUpdated);

      // The certificate also counts as updated only if the client key store
      // file exists in the certificate path.

      try {
	  // File.toURL().getFile() turns the path into an absolute one with '/' separators, ending in
	  // '/' when the directory exists. A null or empty certPath is replaced by configPath, and on
	  // failure certPath keeps its value as passed.
	  certPath = ( (null != certPath) && (!certPath.equals("")) )? new File(certPath).toURL().getFile() : configPath;
      } catch(Exception e){
	  CAPFClientMgr.out.errorTrace("JTAPIProperties.setSecurityPropertyForInstance: caught exception updating certpath"+e);
	  e.printStackTrace();
      }

      if( bCertUpdated)
      {
	  // For example, certPath "/c/", user "alice" and instance "1" give
	  // "/c/JtapiClientKeyStore-alice-1"; if that file is missing, the entry is treated as stale
	  // even though its stored status was true.
	  String clientCertName = certPath + "JtapiClientKeyStore" + "-" + userName+"-"+instanceID;
	  File clientCertFile = new File(clientCertName);
	  if( !(clientCertFile.exists()) )
	      bCertUpdated = false;
      }
      if( !bCertUpdated)
      {
	  try
	  {
	      // Fetches and checks the CTL, then installs the client certificate. It writes under
	      // certPath, which is why certPath had to be normalized first.
	      updateCertificate(userName, instanceID, authCode,tftpAddress,
				tftpPort, capfAddress, capfPort, certPath);
	      // Reached only if updateCertificate returned without throwing.
	      bCertUpdated = true;
	  }
	  catch ( Exception e )
	  {
	      // The failure is logged and not rethrown; the entry is still stored below with
	      // certificateStatus false, so the next call with this user tries the update again.
	      CAPFClientMgr.out.errorTrace("JTAPIProperties.setSecurityPropertyForInstance: caught exception" +e);
	      e.printStackTrace();
	}

      }
      // Uses the same ten keys that the parsers produce, which parseAndSetSecurityParameters reads
      // back when it writes the entry.
      Hashtable newProp = new Hashtable();

      // Wrapped as Boolean objects because the table holds objects; their "true"/"false" text is
      // what the parsers later turn back into Booleans.
      Boolean bSecOpt = new Boolean(securityOption);
      Boolean bCertOpt = new Boolean(bCertUpdated);

      newProp.put( (String)  "user",userName);
      newProp.put( (String)  "instanceID",instanceID);
      newProp.put( (String)  "AuthCode",authCode);
      newProp.put( (String)  "CAPF",capfAddress);
      newProp.put( (String)  "CAPFPort",capfPort);
      newProp.put( (String)  "TFTP",tftpAddress);
      newProp.put( (String)  "TFTPPort",tftpPort);
      newProp.put( (String)  "CertPath",certPath);
      newProp.put( (String)  "securityOption",bSecOpt);
      newProp.put( (String)  "certificateStatus",bCertOpt);
      // Writes the entry into the stored list, replacing one with the same user and instance or
      // appending a new one.
      parseAndSetSecurityParameters(newProp);

  } //-- setSecurityPropertyForInstance

  /**
   * Rebuilds the whole SecurityProperty string in one pass: entries for other user and instance
   * pairs are copied unchanged, a matching entry is replaced in place, and a new entry is appended
   * when none matched. For example, "a,1,…;b,2,…;" updated for b/2 keeps a first and rewrites b
   * second. newProp must hold non-null user and instanceID and Boolean flags, or the comparisons
   * and toString calls throw.
   */
  public final void parseAndSetSecurityParameters( final Hashtable newProp)
{

      StringBuffer sb = new StringBuffer();

      String oldSecProp = getSecurityProperty();

        // Starts true and drops to false only once an existing entry has been replaced; this is
        // what prevents appending a second copy.
        boolean bNewUser = true;

        String userName = (String)newProp.get("user");
        String instanceID = (String) newProp.get("instanceID");
        // With no stored list, the loop is skipped and the new entry becomes the whole string.
        if( oldSecProp == null || (oldSecProp.equals("")) )
	{
	    bNewUser = true;

	}
        else
        {
            // Without returned delimiters this tokenizer drops empty fields, so the first two
            // non-empty fields of an entry are taken as its user and instance.
            StringTokenizer st = new StringTokenizer(oldSecProp,";") ;
            while( st.hasMoreTokens())
            {
                String toks = st.nextToken();
                StringTokenizer t = new StringTokenizer(toks,",") ;
                String curUserName = null;
		String curInstanceID = null;

		// An entry with fewer than two fields leaves curInstanceID null, which never equals a real
		// instanceID, so such an entry is copied unchanged.
		if( t.hasMoreElements() )
                    curUserName = (String) t.nextElement();

		if( t.hasMoreElements() )
		    curInstanceID = (String) t.nextElement();

                // If duplicate entries for the same pair exist, each of them is replaced by the
                // same new text, so the duplicates remain.
                if(userName.equals(curUserName) && (instanceID.equals(curInstanceID))) {
		    sb.append(userName);
		    sb.append(",");
		    sb.append(instanceID);
		    sb.append(",");
		    sb.append(newProp.get(new String("AuthCode")));
		    sb.append(",");
		    sb.append(newProp.get(new String("CAPF")));
		    sb.append(",");
		    sb.append(newProp.get(new String("CAPFPort")));
		    sb.append(",");
		    sb.append(newProp.get(new String("TFTP")));
		    sb.append(",");
		    sb.append(newProp.get(new String("TFTPPort")));
		    sb.append(",");
		    sb.append(newProp.get(new String("CertPath")));
		    sb.append(",");
		    Boolean bSecEnable = (Boolean) newProp.get(new String("securityOption"));
		    sb.append(bSecEnable.toString());
		    sb.append(",");
		    Boolean bcertificateStatus = (Boolean)newProp.get(new String("certificateStatus"));
		    sb.append(bcertificateStatus.toString());
		    // Every written entry ends with ';', so the stored string always ends with one; the
		    // tokenizers ignore the empty token this leaves at the end.
		    sb.append(";");

		    bNewUser = false;

                }
                else
                    sb.append(toks + ";");
            }
        }
        // The appended text has the same field order and trailing ';' as a replaced entry, so both
        // forms parse identically.
        if(bNewUser)
        {
            sb.append(userName);
	    sb.append(",");
	    sb.append(instanceID);
	    sb.append(",");
	    sb.append(newProp.get(new String("AuthCode")));
	    sb.append(",");
	    sb.append(newProp.get(new String("CAPF")));
	    sb.append(",");
	    sb.append(newProp.get(new String("CAPFPort")));
	    sb.append(",");
	    sb.append(newProp.get(new String("TFTP")));
	    sb.append(",");
	    sb.append(newProp.get(new String("TFTPPort")));
	    sb.append(",");
	    sb.append(newProp.get(new String("CertPath")));
	    sb.append(",");

   	    Boolean bSecEnable = (Boolean) newProp.get(new String("securityOption"));
	    sb.append(bSecEnable.toString());
	    sb.append(",");
	    Boolean bcertificateStatus = (Boolean)newProp.get(new String("certificateStatus"));
	    sb.append(bcertificateStatus.toString());
	    sb.append(";");
        }



        // Overwrites the previous list; the new text is only saved to disk when save is called.
        setSecurityProperty(sb.toString());


} //-- parseAndSetSecurityParameters

  /**
   * Parses only the first ';'-separated entry into the ten-key table; a null or empty string
   * returns an empty table, which callers read as no entry.
   */
  public final Hashtable parseAndGetFirstSecurityParameters( String oldSecProp)
{

        Hashtable newProp = new Hashtable();
        if( (oldSecProp == null) || (oldSecProp.equals("")) )
	{
	    return newProp;
        }
        String userName = new String("");
        String instanceID = new String("");
        String authCode = new String("");

        String capfAddress = new String("");
        String capfPort = new String("");
        String tftpAddress = new String("");
        String tftpPort = new String("");
        String certPath = new String("");
	Boolean securityOption = new Boolean(false);
	Boolean certificateStatus = new Boolean(false);



        StringTokenizer st = new StringTokenizer(oldSecProp,";") ;
        if( st.hasMoreTokens())
        {
            // Here the commas come back as tokens, so an empty field can be told apart from a
            // missing one. An empty field shows up as a lone "," that keeps the "" default, while
            // a value is taken and its trailing comma consumed. For example, "alice,,123" gives
            // user "alice", instance "" and auth code "123".
            StringTokenizer t = new StringTokenizer(st.nextToken(),",",true) ;

	    //user name
	    if( t.hasMoreElements() ){
                String token =  (String) t.nextElement();
                if(!token.equals(",") ){
                    userName = token;
                    // The token read here is only the comma after the value; it is dropped so that
                    // the next field starts on a value or on the comma of an empty field.
                    if(t.hasMoreElements())
                        token = (String)t.nextElement();
                }
            }

	    //instance id
	    if( t.hasMoreElements() ){
                String token =  (String) t.nextElement();
                if(!token.equals(",") ){
                    instanceID = token;
                    if(t.hasMoreElements())
                        token = (String)t.nextElement();
                }
            }

	    //auth code
	    if( t.hasMoreElements() ){
                String token =  (String) t.nextElement();
		if(!token.equals(",") ){
		    authCode = token;
		    if(t.hasMoreElements())
                        token = (String)t.nextElement();

		}
	    }
	    //capf address
	    if( t.hasMoreElements() ){
                String token =  (String) t.nextElement();
		if(!token.equals(",") ){
                    capfAddress = token;
                    if(t.hasMoreElements())
                        token = (String)t.nextElement();
                }
            }

            if( t.hasMoreElements() ){
                String token =  (String) t.nextElement();
                if(!token.equals(",") ){
                    capfPort = token;
                    if(t.hasMoreElements())
                        token = (String)t.nextElement();
                }
            }
            //tftp address
            if( t.hasMoreElements() ){
                String token =  (String) t.nextElement();
                if(!token.equals(",") ){
                    tftpAddress = token;
                    if(t.hasMoreElements())
                        token = (String)t.nextElement();
                }
            }

	    //tftp port
	    if( t.hasMoreElements() ){
                String token =  (String) t.nextElement();
		if(!token.equals(",") ){
                    tftpPort = token;
                    if(t.hasMoreElements())
                        token = (String)t.nextElement();
                }
            }
	    //certPath
	    if( t.hasMoreElements() ){
                String token =  (String) t.nextElement();
		if(!token.equals(",") ){
                    certPath = token;
                    if(t.hasMoreElements())
			token = (String)t.nextElement();
                }
            }


	    if( t.hasMoreElements() ){
		// Boolean(String) gives true only for "true" in any letter case, so any other text,
		// including a comma from an empty field, yields false.
		securityOption = new Boolean((String)t.nextElement());
		if(t.hasMoreElements())
                        t.nextElement();

            }

	    if( t.hasMoreElements() ){
		// The last field has no trailing comma to consume; a missing field leaves the false
		// default.
		certificateStatus = new Boolean((String)t.nextElement());
	    }

	    // Every key is set for a non-empty input, with "" or false for absent fields, so callers
	    // can cast values without null checks.
	    newProp.put( (String)  "user",userName);
	    newProp.put( (String)  "instanceID",instanceID);
	    newProp.put( (String)  "AuthCode",authCode);
            newProp.put( (String)  "CAPF",capfAddress);
            newProp.put( (String)  "CAPFPort",capfPort);
            newProp.put( (String)  "TFTP",tftpAddress);
            newProp.put( (String)  "TFTPPort",tftpPort);
            newProp.put( (String)  "CertPath",certPath);
	    newProp.put( (String)  "securityOption",securityOption);
	    newProp.put( (String)  "certificateStatus",certificateStatus);
        }


        return newProp;
} //-- parseAndGetFirstSecurityParameters

/**
 * Scans every entry in order and returns the first one whose user matches and whose instance
 * matches, or any instance when the requested instanceID is "". userName and instanceID must be
 * non-null, because equals is called on them.
 */
public final Hashtable parseAndGetSecurityParameters( String oldSecProp,
						      String userName,
						      String instanceID)
{

        Hashtable newProp = new Hashtable();
	// An empty string needs no check of its own: the tokenizer then yields no entries, and an
	// empty table is returned.
	if( null == oldSecProp)
	    return newProp;

        StringTokenizer st = new StringTokenizer(oldSecProp,";") ;
        while( st.hasMoreTokens())
        {
	    // The defaults below are re-created for each entry, so fields from a non-matching entry
	    // never carry over into a later match.
	    StringTokenizer t = new StringTokenizer(st.nextToken(),",",true) ;
	    String strUserName = new String("");
	    String strInstanceID = new String("");
	    String authCode = new String("");
	    String capfAddress = new String("");
	    String capfPort = new String("");
	    String tftpAddress = new String("");
	    String tftpPort = new String("");
	    String certPath = new String("");
	    Boolean securityOption = new Boolean(false);
	    Boolean certificateStatus = new Boolean(false);


	    //user name
	    if( t.hasMoreElements() ){
		String token =  (String) t.nextElement();
		if(!token.equals(",") ){
		    strUserName = token;
		    if(t.hasMoreElements())
			token = (String)t.nextElement();
		}
	    }

	    //instance id
	    if( t.hasMoreElements() ){
		String token =  (String) t.nextElement();
		if(!token.equals(",") ){
		    strInstanceID = token;
		    if(t.hasMoreElements())
			token = (String)t.nextElement();
		}
	    }
	    //auth code
	    if( t.hasMoreElements() ){
		String token =  (String) t.nextElement();
		if(!token.equals(",") ){
		    authCode = token;
		    if(t.hasMoreElements())
			token = (String)t.nextElement();
		}
	    }
	    //capf address
	    if( t.hasMoreElements() ){
		String token =  (String) t.nextElement();
		if(!token.equals(",") ){
		    capfAddress = token;
		    if(t.hasMoreElements())
			token = (String)t.nextElement();
		}
	    }

	    if( t.hasMoreElements() ){
		String token =  (String) t.nextElement();
		if(!token.equals(",") ){
		    capfPort = token;
		    if(t.hasMoreElements())
			token = (String)t.nextElement();
		}
	    }

	    //tftp address
	    if( t.hasMoreElements() ){
		String token =  (String) t.nextElement();
		if(!token.equals(",") ){
		    tftpAddress = token;
		    if(t.hasMoreElements())
			token = (String)t.nextElement();
		}
	    }

	    //tftp port
	    if( t.hasMoreElements() ){
		String token =  (String) t.nextElement();
		if(!token.equals(",") ){
		    tftpPort = token;
		    if(t.hasMoreElements())
			token = (String)t.nextElement();
		}
	    }
            //certPath
            if( t.hasMoreElements() ){
                String token =  (String) t.nextElement();
                if(!token.equals(",") ){
                    certPath = token;
                    if(t.hasMoreElements())
			token = (String)t.nextElement();
                }
            }

	    if( t.hasMoreElements() ){
		securityOption = new Boolean((String)t.nextElement());
		if(t.hasMoreElements())
                        t.nextElement();

            }

	    if( t.hasMoreElements() ){
		certificateStatus = new Boolean((String)t.nextElement());
	    }


	    // For example, a request for ("alice", "") returns the first alice entry whatever its
	    // instance, while ("alice", "2") skips an "alice,1" entry.
	    if( ( userName.equals(strUserName) && (instanceID.equals(strInstanceID)) ) ||
		( (userName.equals(strUserName) && (instanceID.equals("")) )))
	    {
		    newProp.put( (String)  "user",strUserName);
		    newProp.put( (String)  "instanceID",strInstanceID);
		    newProp.put( (String)  "AuthCode",authCode);
		    newProp.put( (String)  "CAPF",capfAddress);
		    newProp.put( (String)  "CAPFPort",capfPort);
		    newProp.put( (String)  "TFTP",tftpAddress);
		    newProp.put( (String)  "TFTPPort",tftpPort);
		    newProp.put( (String)  "CertPath",certPath);
		    newProp.put( (String)  "securityOption",securityOption);
		    newProp.put( (String)  "certificateStatus",certificateStatus);
		    // Stops at the first match, so later duplicates for the same pair are never returned.
		    break;
	    }
	}


        return newProp;
} //-- parseAndGetSecurityParameters


  /**
   * Applies the same CAPF trace settings as setSecurityPropertyForInstance, with the same
   * "Security" suffix on the base name, and does nothing unless security tracing is enabled.
   */
  public final void enableCapfTrace()
  {
      if( getSecurityTraceEnable() )
	  CAPFClientMgr.out.setTraceSettings(
	    (int)getSecurityTracelevel(),
	    getTracePath(),
	    getTraceDirectory(),
	    (getFileNameBase()+"Security"),
	    getFileNameExtension(),
            getNumTraceFiles(),
            getTraceFileSize());
  }
  /**
   * Downloads the signed CTL file over TFTP into CertPath + "CTLFile.tlv.sgn" and reads its
   * certificate records into a new key store. It then checks the file's signature and writes the
   * new store to CertPath + "JtapiServerKeyStore-" + the CAPF host address. CertPath is joined to
   * file names directly, so it must end with a separator.
   */
  public final void updateServerCertificate(  String TFTPServerAddress,
					      String TFTPServerPort,
					      String CAPFServerAddress,
					      String CAPFServerPort,
					      String CertPath) throws Exception, IOException,
								      UnknownHostException

    {
	// Rejected before any network work, and thrown outside the try, so this message is not wrapped
	// below.
	if(  (TFTPServerAddress == null)
	     || (TFTPServerAddress.equals(new String(""))) )
	{
	    CAPFClientMgr.out.errorTrace("updateServerCert: throwing exception : TFTP Server address String is invalid ");
	    throw  new Exception("TFTP server address String is invalid");
	}

	try
	{
	    InetAddress capfadd = null;
	    // Counts failed download attempts. Success breaks out of the loop, and the third failure
	    // rethrows, so there are at most three attempts.
	    int trysFileReq = 0;
	    int fileSize = 0;

	    // up to three attempts to download the CTL file
	    while( trysFileReq < 3 )
	    {
		TFTPClient tc = null;
		FileOutputStream fw = null;
		try
		{
		    // download the CTL file from TFTP Server into a file
		    String ctlFileName = "CTLCAPF";
		    String filePath = CertPath + "CTLFile.tlv"+".sgn";
		    Integer  port;

		    // Resolution is done on every attempt, and an UnknownHostException here is retried
		    // like a transfer error.
		    capfadd = InetAddress.getByName(CAPFServerAddress);

		    // The remote file name is built from "CTLCAPF", the BytePrinter text of the resolved
		    // address bytes and ".tlv", so it depends on the CAPF address and not on the TFTP
		    // server.
		    String strAddress = BytePrinter.getStringFromBytes(capfadd.getAddress());
		    ctlFileName += strAddress +".tlv";
		    // The local file is reopened and truncated on every attempt, so a failed partial
		    // download does not leave data ahead of the retried one.
		    fw = new FileOutputStream(filePath);
		    if (CAPFClientMgr.out.capfDebugTraceEnabled())
			CAPFClientMgr.out.capfDebugTrace(" CTL File Name for download =" + ctlFileName);

		    // A null or non-numeric port throws NumberFormatException, which is caught and counted
		    // as a failed attempt.
		    port  = new Integer(TFTPServerPort);
		    tc = new TFTPClient();
		    tc.open();
		    // receiveFile returns the number of bytes received, which the zero-size check after
		    // the loop uses.
		    fileSize = tc.receiveFile(ctlFileName, 1,
										  fw, TFTPServerAddress,
										  port.intValue() );
		    fw.flush();
		    fw.close();
		    tc.close();
		    break;
		}
		catch( Exception e)
		{
		    if(null != fw )
			fw.close();
		    if(null != tc )
			tc.close();
		    // The counter is raised inside the message, so the first failure logs "Attempt #0" and
		    // leaves the count at 1; the third failure brings it to 3 and rethrows.
		    CAPFClientMgr.out.errorTrace("Caught exception"+ e+ " Trying again Attempt #"+ trysFileReq++);
		    CAPFClientMgr.out.logException(e);
		    if( trysFileReq == 3 )
			throw e;
		}
	    }
	    // An empty transfer counts as a failure even though TFTP reported no error.
	    if( fileSize == 0 )
	    {
		CAPFClientMgr.out.errorTrace("CTL file received from TFTP Server has zero size");
		throw new Exception ("CTL File size is zero");
	    }

	    // The CTL is read back from the file just written, not from memory, so that file must
	    // still be present and readable.
	    FileInputStream filestream = new FileInputStream( CertPath+"CTLFile.tlv"+".sgn");
	    SignedFile sfile = new SignedFile(CAPFClientMgr.out);
	    sfile.readAll( filestream);
	    // ReadRecord runs over the bytes that readAll collected; getLoad then supplies the payload
	    // that is split into CTL records below.
	    sfile.ReadRecord( new ByteArrayInputStream(sfile.getAll() ) );
	    byte[] load = sfile.getLoad();
	    ByteArrayInputStream bstream = new ByteArrayInputStream(load,0,load.length);
	    if( CAPFClientMgr.out.capfDetailedTraceEnabled())
		CAPFClientMgr.out.capfDetailedTrace("Size of pay load: "+load.length);
	    boolean noEOF = true;
	    CTLRecord[] records = null;
	    int nRecords = 0;
	    // Reads records until ReadRecord returns false. Each new record grows the array by one and
	    // copies the old entries, so three records pass through arrays of length 1, 2 and 3.
	    while( noEOF )
	    {
		CTLRecord record = new CTLRecord(CAPFClientMgr.out);
		noEOF = record.ReadRecord(bstream);
		if( noEOF )
		{
		    nRecords++;
		    CTLRecord[] newRecords = new CTLRecord[nRecords];
		    for( int i=0; i< (nRecords-1); i++)
			newRecords[i] = records[i];
		    newRecords[nRecords-1] = record;
		    records = newRecords;
		}

	    }

	    // With no records, nothing is verified or stored and the method returns normally, leaving
	    // any earlier server key store in place.
	    if (records != null)
	    {
		// The store file name uses the resolved textual host address of the CAPF server, so each
		// CAPF address keeps its own server key store.
		String keyfile = CertPath + "JtapiServerKeyStore" + "-" + capfadd.getHostAddress();

		// start from an empty key store that receives the CTL certificates
		KeyStore keyStore = KeyStore.getInstance("JKS");
		// Loading with a null stream creates an empty JKS store, so the new store holds only this
		// CTL's certificates.
		keyStore.load(null, serverStorePassword);

		for(int i=0; i< records.length; i++)
		{
		    // Records without a certificate are logged and skipped; they add nothing to the key
		    // store.
		    X509Certificate cert = records[i].getCert();
        	    if (null != cert)
		    {
			// The extracted file name becomes the alias; a later record with the same name
			// replaces the earlier certificate under that alias.
			String nickName = records[i].getExtractedFileName();

			//Alias name can only be strings - not bytes

			keyStore.setCertificateEntry(nickName,cert);

			if (CAPFClientMgr.out.capfDetailedTraceEnabled())
			{
			    CAPFClientMgr.out.capfDetailedTrace(" CertFileName:"+nickName);
			    CAPFClientMgr.out.capfDetailedTrace(cert.toString());
			}
		    }
		    else
		    {
			if (CAPFClientMgr.out.capfDebugTraceEnabled())
			    CAPFClientMgr.out.capfDebugTrace(" Record does not contain any certificate");
		    }
		}
		//
		// Verify the CTL signature with the stored key store if there is one,
		// else with the certificates of the new CTL file
		//
		File trustStoreFile = new File(keyfile);
		KeyStore trustStore = null;
		// A store saved by an earlier successful run is the trust anchor. On a first run, with no
		// store yet, the certificates of the file being checked are used instead.
		if (trustStoreFile.exists())
		{
		    FileInputStream tsIn = new FileInputStream(trustStoreFile);
		    trustStore = KeyStore.getInstance("JKS");
		    trustStore.load(tsIn, serverStorePassword);
		}
		else
		{
		    trustStore = keyStore;
		}
		// getCertAlias names the signer. If that alias is missing from the trust store, the update
		// is refused before any signature check.
		X509Certificate certForSignature =
		    (X509Certificate) trustStore.getCertificate(sfile.getCertAlias());

		if (certForSignature == null)
		{

		    CAPFClientMgr.out.errorTrace("updateServerCert: couldn't get certificate in CTL file");
		    throw new Exception(" Couldn't get certificate which signed CTL file in KeyStore");
		}


		// A failed check throws before the store is written, so the previous server key store file
		// remains unchanged.
		if( ! (sfile.verifySignature(certForSignature)) )
		{
		    CAPFClientMgr.out.errorTrace("updateServerCert: couldn't verify Signature ");
		    throw new Exception(" Couldn't verify Signature");
		}

		if(CAPFClientMgr.out.capfDebugTraceEnabled())
		    CAPFClientMgr.out.capfDebugTrace("updateServerCert: SUCCESSFULLY verified Singature !!");
		FileOutputStream fos = null;
	        // Opening the output truncates the old store; this happens only after verification, so
	        // the next run trusts exactly these certificates.
	        fos = new FileOutputStream(keyfile);
		keyStore.store(fos, serverStorePassword);
		fos.close();

	    }

	}
	catch(Exception e)
	{
	    CAPFClientMgr.out.errorTrace("updateServerCert: caught exception "+ e);
	    CAPFClientMgr.out.logException(e);
	    // I/O and host lookup errors keep their type for callers; anything else is rethrown as a
	    // plain Exception with "UpdateCertificate failed" appended to its text.
	    if( ((e instanceof IOException) || (e instanceof UnknownHostException)) )
		throw e;
	    else{
		throw new Exception(e.toString()+" "+ "UpdateCertificate failed");
	    }
	}
    }// updateServerCertificate

/**
 * Refreshes the server key store first, then installs a client certificate through a CAPF client.
 * A failure in either step throws, and a failed first step means the CAPF install is never
 * attempted.
 */
public final void updateCertificate(String user, String instanceID,
				    String authCode,
				    String tftpServerAddress,
				    String tftpServerPort,
				    String ipAddress,
				    String HttpsPort,
				    String statePath) throws Exception, IOException,
							     UnknownHostException

    {
	try
	{
	    // This catch rethrows unchanged, so the exception types from updateServerCertificate reach
	    // the caller as they were.
	    updateServerCertificate( tftpServerAddress, tftpServerPort, ipAddress, HttpsPort, statePath);
	}
	catch(Exception e)
	{
	    throw e;
	}


	// The CAPF address has already been passed to updateServerCertificate by this point; this
	// check only guards the install call below.
	if( (ipAddress == null)
	     || (ipAddress.equals(new String("")) ) )
	{
	    CAPFClientMgr.out.errorTrace("JTAPIProperties.updateServerCert: throwing exception : CAPF Server Address String is invalid");
	    throw  new Exception("CAPF server Address String is invalid");
	}

	try
	{
	    CAPFClient capfClient = null;
	    CAPFEventHandler eventHandler = new CAPFEventHandler();
	    // A new handler and client are obtained for each call; nothing is cached in this class.
	    capfClient = CAPFClientFactory.getCAPFClientInstance(eventHandler);
	    capfClient.installCertificate(user, instanceID, authCode, ipAddress,
					  HttpsPort, statePath);
	    CAPFCertInstallStatus certStatus = null;
	    // The status is read right after installCertificate returns, so the code relies on the
	    // install having finished by then.
	    certStatus = (CAPFCertInstallStatus) capfClient.getCertInstallStatus();

	    if( CAPFClientMgr.out.capfDebugTraceEnabled() )
		CAPFClientMgr.out.capfDebugTrace(" JTAPIProperties.updateCertificate "+ " certStatus ="+certStatus.isSuccess() + " reason="+certStatus.getReason());

	    if( !certStatus.isSuccess())
        	{
		    CAPFClientMgr.out.errorTrace("JTAPIProperties.updateServerCert: throwing exception : Certificate update failed, reason= "+certStatus.getReason());
		    // This exception is caught by the block below and wrapped again, so its message gains
		    // the "UpdateCertificate failed" suffix.
		    throw new Exception(" JTAPIProperties.updateCertificate : Certificate update failed, reason= " + certStatus.getReason());
	    }//If, the update was not successful
	}
	catch(Exception e)
	{
	    CAPFClientMgr.out.errorTrace("updateCertificate: caught exception "+ e);
	    CAPFClientMgr.out.logException(e);
	    // The same rule as in updateServerCertificate applies: IOException and
	    // UnknownHostException are rethrown unchanged, and others are wrapped as a plain
	    // Exception.
	    if( (e instanceof IOException) || (e instanceof UnknownHostException))
		throw e;
	    else{
		throw new Exception(e.toString()+ " "+"UpdateCertificate failed");
	    }
	}
    }// updateCertificate

public final boolean IsCertificateUpdated(final String user, final String instanceID)
{
    // Uses the same match rule as the lookup, so an instanceID of "" checks the first entry for
    // that user.
    Hashtable history = getSecurityPropertyForInstance( user, instanceID);

    Boolean status = (Boolean) history.get("certificateStatus");
    // With no matching entry the table is empty and get returns null, so a missing entry reads as
    // false rather than throwing.
    return  (status != null) && status.booleanValue();
} //-- IsCertificateUpdated


} //--<  JTAPIProperties  >--//
