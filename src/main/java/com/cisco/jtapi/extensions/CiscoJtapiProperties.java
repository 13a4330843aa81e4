package com.cisco.jtapi.extensions;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Hashtable;

/**
 *
 *	CiscoJtapiProperties Defines the extesnion methods to allow
 *  for getting/Setting of properties for the Jtapi
 *  implementation.   A Jtapi Application has already initailly
 *  set the properties for the system.   This is an extension
 *  to allow an Application to change some of these properties
 *  dynamically.
 *
 */

public interface CiscoJtapiProperties
{
    /**
     * Returns the current value of "services"
     *
     */
	public String[] getServices();	
	
    /**
     * Sets the current value of "services"
     * @param tServices - list of services
     */
	public void setServices(String[] tServices);

    /**
     * gets the current value list of trace keys
     *
     */
	public String[] getTraceNames();
	
    /**
     * gets the current value of a trace key
     * @param tName  - name of key
     */
	public boolean getTraceValue(String tName );
	
    /**
     * sets the current value of a trace key
     * @param tName  - name of a key
     * @param tValue - value of the key
     */
	public void setTraceValue(String tName, boolean tValue );
	
    /**
     * gets the current value list of debug keys
     *
     */
	public String[] getDebuggingNames();

    /**
     * gets the current value of a debug key
     * @param tName  - name of a key
     */
	public boolean getDebuggingValue(String tName);
	
    /**
     * sets the current value of a debug key
     * @param tName  - name of a key
     * @param tValue - value of the key
     */
	public void setDebuggingValue(String tName, boolean tValue);

    /**
     * gets the current value of "trace path"
     */
	public String getTracePath();
	
    /**
     * sets the current value of "trace path" 
     * @param tPath   - name of a trace path.
     */
	public void setTracePath(String tPath);

    /**
     * gets the current value of "trace dir"
     */
	public String getTraceDirectory();
	
    /**
     * sets the current value of "trace dir"
     * @param tDir  - name of a trace dir.
     */
	public void setTraceDirectory(String tDir );

    /**
     * gets the current value of "file base"
     */
	public String getFileNameBase();
	
    /**
     * sets the current value of "file base"
     * @param tName   - name of a file base.
     */
	public void setFileNameBase(String tName);

    /**
     * gets the current value of "file ext"
     */	
	public String getFileNameExtension();
	
    /**
     * sets the current value of "file ext"
     * @param tName  - name of a file ext.
     */
	public void setFileNameExtension(String tName);

    /**
     * gets the current value of "same dir"
     */
	public boolean getUseSameDir();
	
    /**
     * sets the current value of "same dir"
     * @param tFlag  - value of same dir.
     */
	public void setUseSameDir(boolean tFlag);

    /**
     * gets the current value of "trn file size"
     */
	public int getTraceFileSize();
	
    /**
     * sets the current value of "trn file size"
     * @param tSize  - size of a trn file.
     */
	public void setTraceFileSize(int tSize);

    /**
     * gets the current value of "num trn files"
     */
	public int getNumTraceFiles();
	
    /**
     * sets the current value of "num trn files"
     * @param tNum  - number of trn files.
     */
	public void setNumTraceFiles(int tNum);

    /**
     * gets the current value of "trn to file"
     */
	public boolean getUseFileTrace();
	
    /**
     * sets the current value of "trn to file"
     * @param tFlag  - value of trn to file.
     */
	public void setUseFileTrace(boolean tFlag);
	
    /**
     * gets the current value of "trn to console"
     */
	public boolean getUseJavaConsoleTrace();
	
    /**
     * sets the current value of "trn to console"
     * @param tFlag  - value of trn to console.
     */
	public void setUseJavaConsoleTrace(boolean tFlag);

    /**
     * gets the current value of "trn to syslog"
     */
	public boolean getUseSyslog();
	
    /**
     * sets the current value of "trn to syslog"
     * @param tFlag  - value of trn to syslog.
     */
	public void setUseSyslog(boolean tFlag);

    /**
     * gets the current value of "syslog collect" 
     */
	public String getSyslogCollector();
	
    /**
     * sets the current value of "syslog collect"
     * @param tName  - name of a syslog collect.
     */
	public void setSyslogCollector(String tName );
	
    /**
     * gets the current value of "syslog UDP port"
     */
	public int getSyslogCollectorUDPPort();
	
    /**
     * sets the current value of "syslog UDP port"
     * @param tNum  - syslog udp port.
     */
	public void setSyslogCollectorUDPPort( int tNum );

    /**
     * gets the current value of "alarm serve"
     */
	public boolean getUseAlarmService();
	
    /**
     * sets the current value of "alarm serve"
     * @param tFlag  - value of alarm serve.
     */
	public void setUseAlarmService( boolean tFlag );
	
    /**
     * gets the current value of "alarm host"
     */	
	public String getAlarmServiceHostname();
	
    /**
     * sets the current value of "alarm host"
     * @param tName  - name of a alarm host.
     */
	public void setAlarmServiceHostname(String tName);

    /**
     * gets the current value of "alarm port"
     */	
	public  int getAlarmServicePort();
	
    /**
     * sets the current value of "alarm port"
     * @param tNum  - alarm port.
     */
	public void setAlarmServicePort(int tNum);

    /**
     * gets the current value of "wakeup enabled"
     */	
	public boolean getPeriodicWakeupEnabled();
	
    /**
     * sets the current value of "wakeup enabled"
     * @param tFlag  - value of wakeup enabled.
     */
	public void setPeriodicWakeupEnabled(boolean tFlag);	
	
    /**
     * gets the current value of "wakeup intrval"
     */
	public int getPeriodicWakeupInterval();
	
    /**
     * sets the current value of "wakeup interval"
     * @param tNum  - wakeup interval.
     */
	public void setPeriodicWakeupInterval(int tNum);

    /**
     * gets the current value of "queue stats"
     */
	public boolean getQueueStatsEnabled();
	
    /**
     * sets the current value of "queue stats"
     * @param tFlag  - value of queue stats.
     */
	public void setQueueStatsEnabled(boolean tFlag);

    /**
     * gets the current value of "queue size"
     */
	public int getQueueSizeThreshold();
	
    /**
     * sets the current value of "queue size"
     * @param tNum  - queue size threshold.
     */	
	public void setQueueSizeThreshold(int tNum);	

    /**
     * gets the current value of "cti timeout"
     */
	public int getCtiRequestTimeout();
	
    /**
     * sets the current value of "cti timeout"
     * @param tNum  - cti request timeout.
     */
	public void setCtiRequestTimeout(int tNum);
	
    /**
     * gets the current provider open request timeout
     */
	public int getProviderOpenRequestTimeout();
	
    /**
     * sets the current provider open request timeout
     * @param tNum  - provider open request timeout.
     */
	public void setProviderOpenRequestTimeout(int tNum);
	
    /**
     * gets the current value of "cti retry"
     */
	public int getProviderRetryInterval();
	
    /**
     * sets the current value of "cti retry"
     * @param tNum  - provider retry interval.
     */
	public void setProviderRetryInterval(int tNum);

    /**
     * gets the current value of "cti hb"
     */
	public int getDesiredServerHeartbeatInterval();
	
    /**
     * sets the current value of "cti hb"
     * @param tNum  - server heartbeat interval.
     */
	public void setDesiredServerHeartbeatInterval(int tNum);

    /**
     * gets the current value of "cti rt sel"
     */	
	public int getRouteSelectTimeout();
	
    /**
     * sets the current value of "cti rt sel"
     * @param tNum  - route select timeout.
     */
	public void setRouteSelectTimeout(int tNum);	

    /**
     * gets the current hash table of security properties
     */
	public Hashtable getSecurityPropertyForInstance();
        
    /**
     * Overload that narrows the lookup by a property name and a security type. It returns a raw
     * Hashtable, so callers must cast its entries themselves.
     */
    public Hashtable getSecurityPropertyForInstance(String tProp, String tSecType);

   
    
    /**
     * Sets the whole security entry for one named instance in a single call: key store, trust
     * store, CTI user and the proxy flag. Passwords are passed as plain Strings, so every argument
     * has to be supplied together, and there is no way to change one field alone.
     */
    public void setSecurityPropertyForInstance(String tInstanceName, String tSecType, 
            String tKeyStoreFile,String tKeyStorePwd, String tTrustStoreFile,String tTrustStorePwd,
            String tCtiUser, String tCtiPwd, boolean tUseProxy); 
    
    /**
     * The declared Exception already covers IOException and UnknownHostException, so callers must
     * catch or declare Exception itself. Naming the two narrower types does not narrow what can be
     * thrown. The store type, name and password identify where the fetched certificate goes.
     */
    public void updateCertificate(String tServerName , String tIpAddress, String tEmail, String tUserName, String tPasswd, String tStoreType, String tStoreName, String tStorePasswd) throws Exception,IOException,UnknownHostException;
    
    public boolean IsCertificateUpdated(String tCmClusterName, String tServername);
    
    /**
     * Unlike updateCertificate, this method takes no server name and no store name or password.
     * The server is identified only by its IP address. It declares the same checked exceptions, so
     * Exception must be handled.
     */
    public void updateServerCertificate( String tIPAddress, String tEmail, String tUserName, String tPasswd, String tStoreType) throws Exception,IOException,UnknownHostException;
}
