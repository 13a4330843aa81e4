/*
 * Filters a directory listing down to subdirectories named as the pattern plus the separator plus
 * more characters, letting LogFileTraceWriter find its numbered log directories.
 */
package com.cisco.services.tracing;

import java.io.File;
import java.io.FilenameFilter;

class LogFileTraceWriter$mySearch implements FilenameFilter
{
    String pattern;
    private final LogFileTraceWriter owner;

    public LogFileTraceWriter$mySearch(LogFileTraceWriter owner, String pat)
    {
        this.owner = owner;
        pattern = pat ;
    }

    public final boolean accept(File dir, String name)
    {
        File tempFile = new File(dir, name);

        // For pattern "logs", "logs_" fails this length check while "logs_3" passes; plain files
        // never match.
        if (tempFile.isDirectory() && name.startsWith(pattern) &&
        (name.length()> pattern.length()+1))
        {
            if (name.charAt(pattern.length()) == LogFileTraceWriter.DIR_BASE_NAME_NUM_SEPERATOR)
                return true;
            else
                return false;
        }
        else
            return false;
    }

}
