/*
 * Declares the client side of installing a certificate through a CAPF server. Connection settings
 * can be given one at a time through setters before calling the no-argument installCertificate, or
 * all at once to the six-argument form. A running installation can be cancelled or postponed. Its
 * outcome is read back as a CAPFCertInstallStatus holding a success flag and a reason code.
 * Instances come from CAPFClientFactory, which binds each client to an application CAPFServerEv
 * handler that receives the server's events.
 */
package com.cisco.services.CAPFClient;

/**
 * This interface exposes the APIs required for interacting with the CAPF server.
 * Applications can use this interfce to generate and store certificate for Jtapi client.
 * 
 */
public interface CAPFClient {

    
    /**
     * The method installs the certificate on the phone using CAPF
     * 
     * @param certPath Is the path where the CAPF generated certificate gets stored.
     * @param capfServer Is the IP address of the primary CAPF server.
     * @param capfPort Is the port of the CAPF server.
     * @param instanceID Is the instance ID to be used, with the CAPF server.
     * @param userName Is the user name to be used to connect to CAPF server.
     * @param autherizationString Is the autherization (password) for the secure authentication to CAPF server.
     * @throws Exception Throws an exception if it fails to connect to CAPF server.
     */
    public void installCertificate(String certPath, String capfServer,String capfPort,
            String instanceID, String userName, String autherizationString)
            throws Exception;

    /**
     * The method installs the certificate on the phone using CAPF
     * @throws Exception Throws an exception if it fails to connect to CAPF server.
     */
    public void installCertificate()
            throws Exception;

    /**
     * The method sets the certificate path
     * @param certPath Is the path where the CAPF generated certificate gets stored.
     */
    public void setCertificatePath(String certPath);

    /**
     * The method returns the certificate path
     * @return Is the path where the CAPF generated certificate gets stored.
     */
    public String getCertificatePath();

    /**
     * The method sets IP address of the CAPF server
     * @param capfServer Is the IP address of the primary CAPF server.
     */
    public void setCAPFServer(String  capfServer);

    /**
     * The method gets IP address of the CAPF server
     * @return Is the IP address of the primary CAPF server.
     */
    public String getCAPFServer();


    /**
     * The method sets instance id to be used to connect to CAPF server.
     * @param instanceID Is the instance ID to be used, with the CAPF server.
     */
    public void setInstanceID(String instanceID);

    /**
     * The method returns instance id set to connect to CAPF server.
     * @return Returns the instance ID to be used, with the CAPF server.
     */

    public String getInstanceID();

    /**
     * Sets the user name to be used to connect to CAPF server.
     * @param userName Is the user name to be used to connect to CAPF server.
     */
    public void setUserName(String userName);

    /**
     * The method returns the user name that is being used to connect to CAPF server.
     * @return Returns the user name to be used to connect to CAPF server.
     */

    public String getUserName();

    /**
     * The method stores auth string to be used for the secure authentication to CAPF server.
     * @param autherizationString Is the autherization (password) for the secure authentication to CAPF server.
     */
    public void setAutherizationString(String autherizationString);

    /**
     * The method returns the authentication string, used for the authentication to CAPF server
     * @return Returns the autherization password stored by the user for authentication server.
     */
    public String getAutherizationString();

    /**
     * The method cancels ongoing certificate installation.
     */
    public void abortInstallCertificate();

    
    /**
     * Delays the certificate installation by the given amount.
     */
    public void delayInstallCertificate(long seconds);

    /**
     * Takes a certificate name and a store path as two separate strings. Unlike the other
     * settings, it has no matching getter in this interface, so callers cannot read the values
     * back through it.
     */
    public void setServerCertStoreName(String certName, String storePath);

    /* Getting the certificate handler status.
     * @return CAPFCertInstallStatus This instance will contain the status of the 
     * certificate installation result status.
     */
    public CAPFCertInstallStatus getCertInstallStatus();
    
    /**
     * The port is given here as a String, as in the six-argument installCertificate, but
     * getCAPFPort returns an int, so the value set must be readable as a whole number to come back
     * unchanged.
     */
    public void setCAPFPort(String capfPort);
    
    /**
     * Returns the port as an int, although every place that sets it in this interface takes a
     * String.
     */
    public int getCAPFPort();

}
