package com.cisco.services.CAPFClient;

/**
 * Interface to check whether the certificate got successfully installed or not
 *
 */
public interface CAPFCertInstallStatus {
    /**
     * The method returns whether the cert installation succedded or not.
     * 
     * @return Returns true if cert installation succeded else returns false.
     */
    public boolean isSuccess();

    /**
     * Returns the reason code of the certificate installation result.
     * 
     * @return the reason code
     */
    public int getReason();
}
