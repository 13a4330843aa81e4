/*
 * Builds a short and a full version string once, in a static block, from fixed version numbers and
 * a build type. Instance getters return the parts and the strings, and main prints them.
 */
package com.cisco.cti.util;

/**
 * Version is a collection of static Strings and convenience methods to
 * return the various parts of the JTAPI version.
 */
public class Version
{
    public final int getMajorVersion() { return MAJORVERSIONNUMBER; }
    public final int getMinorVersion() { return MINORVERSIONNUMBER; }
    public final int getRevisionNumber() { return REVISIONNUMBER; }
    public final int getBuildNumber() { return BUILDNUMBER; }
    public final String getBuildDescription() { return BUILDTYPE; }
    public String toString() { return fullVersion; }



    public final String getVersionName()
    {
        return JTAPIVERSIONSTRING;
    }



    public final String getVersion()
    {
        return shortVersion;
    }




    private static final int MAJORVERSIONNUMBER = 3;
    private static final int MINORVERSIONNUMBER = 0;
    private static final int REVISIONNUMBER = 0;
    private static final int BUILDNUMBER = 179;
    private static final String BUILDTYPE = "Release";
    private static final String NONAME = "";
    private static final String JTAPIVERSIONSTRING = "Example JTAPI ";

    private static final String shortVersion;

    private static final String fullVersion;

    static
    {
        // One buffer serves both strings, so the full form extends the short one: here the short
        // form is 3.0(0.179) and the full form is 3.0(0.179) Release.
        StringBuffer strBuf = new StringBuffer();
        strBuf.append( MAJORVERSIONNUMBER );
        strBuf.append( '.' );
        strBuf.append( MINORVERSIONNUMBER );
        strBuf.append( '(' );
        strBuf.append( REVISIONNUMBER );
        strBuf.append( '.' );
        strBuf.append( BUILDNUMBER );
        strBuf.append( ')' );
        shortVersion = strBuf.toString();
        // If we have the build type, it is preceded by a space
        if (!BUILDTYPE.equals(NONAME))
        {
            // This runs only for a nonempty build type, so an empty one leaves the full form equal
            // to the short one.
            strBuf.append( ' ' );
            strBuf.append( BUILDTYPE );
        }
        fullVersion = strBuf.toString();
    }



    public static void main(String [] args)
    {
        // With no arguments, main prints only the full version. Otherwise it prints three
        // manifest-style lines, with the first argument as the title.
        if (args.length == 0) {
           System.out.println( new Version() );
        } else {
           System.out.println("Implementation-Title: "+args[0]);
           System.out.println("Implementation-Version: "+(new Version()).toString());
           System.out.println("Implementation-Vendor: Example Corp.");
        }
    }


}
