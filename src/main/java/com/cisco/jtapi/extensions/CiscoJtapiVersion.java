package com.cisco.jtapi.extensions;

import com.cisco.cti.util.Version;

/**
 *	The CiscoJtapiVersion class encapsulates information 
 *		about the version of this implementation.
 *	
 */



public class CiscoJtapiVersion {
    
    /**
     * Each CiscoJtapiVersion holds its own Version, and every getter delegates to it.
     */
    Version	version	=	new Version();
    
    public final int	getMajorVersion()	{ return version.getMajorVersion(); }
    public final int	getMinorVersion()	{ return version.getMinorVersion(); }
    public final int	getRevisionNumber()	{ return version.getRevisionNumber(); }
    public final int	getBuildNumber()	{ return version.getBuildNumber(); }
    public final String getBuildDescription(){ return version.getBuildDescription(); }

    /**
     * The method is final, so subclasses cannot change this prefix, e.g. "Cisco Jtapi version "
     * followed by version.toString().
     */
    public final String toString()
    {
        return new StringBuffer( "Cisco Jtapi version " ).append( version.toString() ).toString();
    }
    
    /**
     * Returns the version as a String, suitable for presenting to the user.
     * @return  the version as a readable String 
     */
    public final String getVersion() { return version.getVersion(); }

}
