package com.cisco.services.tracing;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * Provides the ability for Trace output to be written to a rotating set of trace log files. The
 * size of the trace log files and the number of files to rotate is configurable. The size written
 * is estimated per message, and the writer rolls over to the next file when that estimate comes
 * within ROLLOVER_THRESHOLD bytes of the maximum file size.
 */
public final class LogFileTraceWriter extends BaseTraceWriter
{
    /** Max number of bytes left when we try switching out of a file. */
    public static final int ROLLOVER_THRESHOLD = 1024; //bytes.

    /** Min Files */
    public final static int MIN_FILES = 2;
    /** Min FileSize */
    public final static int MIN_FILE_SIZE = 10240; //10k
    /** Separator between Log directory base name and numeric index */
    public final static char DIR_BASE_NAME_NUM_SEPERATOR = '_';
    /** Default File Name Base*/
    public final static String DEFAULT_FILE_NAME_BASE = "trace";
    /** Default File Extension */
    public final static String DEFAULT_FILE_NAME_EXTENSION = "log";

    /**
     * Create a LogFileTraceWriter with the minimum defaults.  We start from the current
     * directory.
     * @param logNameBase base name for the log writer
     * @param logNameExtension extension for the log name
     * @param maxLogs number of log files
     * @param maxLogSize the max file size
     * @throws java.io.IOException exception throw when errors writing to log
     */
    public LogFileTraceWriter(String logNameBase, String logNameExtension,
                              int maxLogs, int maxLogSize) throws java.io.IOException
    {
        this(".",null, logNameBase,logNameExtension,maxLogs, maxLogSize,
            Trace.HIGHEST_LEVEL, true);
    }

    /**
     * Create a LogFileTraceWriter with all severity levels enabled
     * @param baseDirectory base directory path
     * @param subDirectory name of log directory
     * @param baseName base name for the log writer
     * @param fileNameExtension extension for the log name
     * @param logRotationCount number of log files
     * @param logSize the max file size
     * @param createSubDir   if you are creating sub directory (true)
     *                       or sub directory exists (false).
     * @throws java.io.IOException throw exception if there are i/o errors
     */
    public LogFileTraceWriter(String baseDirectory, String subDirectory,
                              String baseName,
                              String fileNameExtension,
                              int logRotationCount, int logSize,
                              boolean createSubDir)
                              throws java.io.IOException
    {
        this(baseDirectory, subDirectory, baseName, fileNameExtension,
            logRotationCount, logSize, Trace.HIGHEST_LEVEL, createSubDir);
    }

    /**
     *
     * @param baseDirectory base directory path
     * @param subDirectory name of log directory
     * @param baseName base name for the log writer
     * @param fileNameExtension extension for the log name
     * @param logRotationCount number of log files
     * @param logSize the max file size
     * @param max max value of severity levels that we enabling, input
     * @param createSubDir   if you are creating sub directory (true)
     *                       or sub directory exists (false).
     * @throws java.io.IOException exception throw when errors writing log
     */
    public LogFileTraceWriter(String baseDirectory,
                              String subDirectory,
                              String baseName,
                              String fileNameExtension,
                              int logRotationCount, int logSize, int max,
                              boolean createSubDir)
                              throws java.io.IOException
    {
        super(max, "com.cisco.tracing.LogFileTraceWriter",
            "TraceWriter to trace to a rotating log file");

        String strFileBaseName = baseName;
        String strExtension = fileNameExtension;

        if (isNullOrEmpty(strFileBaseName))
            strFileBaseName = DEFAULT_FILE_NAME_BASE;
        if (isNullOrEmpty(strExtension))
            strExtension = DEFAULT_FILE_NAME_EXTENSION;

        if (strExtension.charAt(0) != '.')
            strExtension = "." + strExtension;

        this.maxFiles = logRotationCount > MIN_FILES ? logRotationCount : MIN_FILES;
        this.maxFileSize = logSize > MIN_FILE_SIZE ? logSize : MIN_FILE_SIZE;
        this.directory = resolveDirectory(validateDirectory(baseDirectory),
                                          subDirectory, createSubDir);
        this.rolloverLimit  = this.maxFileSize - ROLLOVER_THRESHOLD;
        this.indexWidth = Integer.toString(logRotationCount).length();
        indexProperties = new Properties();

        try
        {
            this.fileNameBase = this.directory + "/" + strFileBaseName;
            this.fileExtension = strExtension;
            openNextFile();
        }
        catch (java.io.IOException e)
        {
            this.fileNameBase = this.directory + "/" + DEFAULT_FILE_NAME_BASE;
            this.fileExtension = "." + DEFAULT_FILE_NAME_EXTENSION;

            openNextFile();
        }
    }

    /**
     * See if the given directory exists and if not then try to create it.  If everything is OK
     * then return it otherwise return currentWorkingDirectory.
     * @param dir dir value
     * @return directory string value of dir passed
     */
    private String validateDirectory(String dir)
    {
        try
        {
            File f = new File(dir);
            if (!f.exists())
            {
                if (f.mkdirs() == false)
                    dir = ".";
            }
            else if (!f.canWrite())
                dir = ".";
        }
        catch(NullPointerException e) { dir = "."; }

        return dir;
    }

    private String resolveDirectory(String baseDir, String subDir, boolean create)
    {
        if (isNullOrEmpty(subDir))
        {
            return baseDir;
        }
        else
        {
            if (create)
            {
                File newDir = new File(baseDir, subDir);

                if (newDir.exists())
                {
                    return baseDir + "/" + subDir;
                }
                else
                {
                    if (newDir.mkdirs())
                        return baseDir + "/" + subDir;
                    else
                        return baseDir;
                }
            }
            else
            {
                File f = new File(baseDir);
                // my filter to search files
                LogFileTraceWriter$mySearch ff = new LogFileTraceWriter$mySearch(this, subDir);
                String[] logDirs = f.list(ff);
                int dirNum = 0;
                if (logDirs != null)
                {
                    for (int i = 0; i < logDirs.length; i++)
                    {
                        try
                        {
                            int temp = Integer.parseInt
                                (logDirs[i].substring(subDir.length()+1, logDirs[i].length()));
                            if (temp > dirNum)
                                dirNum = temp ;
                        }
                        catch(NumberFormatException e) {}
                    }
                    dirNum++;
                }

                String outputDir = subDir + DIR_BASE_NAME_NUM_SEPERATOR + Integer.toString(dirNum);
                File dir = new File(f, outputDir);

                if (dir.mkdir())
                    return baseDir + "/" + outputDir;
                else
                    return baseDir;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    protected final void doClose()
    { try { writer.close(); } catch(Exception e) {} }

    /**
     * {@inheritDoc}
     */
    protected final void doFlush()
    { try { writer.flush(); } catch(Exception e) {} }

    /**
     * {@inheritDoc}
     */
    protected final void doPrintln(/*@ non_null @*/String message, int severity)
    {
        int messageSize = message.length() + 10;

        try
        {
            if ((messageSize + bytesWritten) > rolloverLimit)
                openNextFile();

            bytesWritten += messageSize;

            writer.print(severity);
            writer.print(": ");
            writer.println(message);
        }
        catch(java.io.IOException e)
        { /* the next file could not be opened */ }
    }

    /**
     * The root of the filename minus the extension
     * @return get fileNameBase
     */
    public final String getFileNameBase()
    { return fileNameBase; }

    /**
     * Extension added to files maintained by the LogFileTraceWriter.
     * @return get fileExtension
     */
    public final String getFileExtension()
    { return fileExtension.substring(1); }

    /**
     * Maximum number of log files.
     * @return maxFiles number value
     */
    public final int getMaxFiles()
    { return maxFiles; }

    /**
     * Maximum size in bytes of each log file
     * @return maxFileSize number value
     */
    public final int getMaxFileSize()
    { return maxFileSize; }

    /**
     * The index of the file that the writer is currently writing to.
     * @return current file number
     */
    public final int getCurrentFile()
    { return currentFile; }

    /**
     * Header information to write to the log files.
     * @param h header value
     */
    public final void setHeader(String h)
    {
        header = h;

        this.writeHeader();
    }

    /**
     * Header information to write to the log files.
     * @return header string value
     */
    public final String getHeader()
    { return header; }

   /**
    * Write the Header only to the file if it is currentFile is
    * empty. This is a private method.
    */
    private synchronized void writeHeader()
    {
        if(header == null || writer == null)
            return;

        if (bytesWritten == 0)
        {
            writer.println(header);
            bytesWritten += header.length();
        }
    }

    private void rotate()
    {
        try
        { writer.close(); } catch(Exception e) {}

        //read the index file
        DataInputStream indexFile = null;
        try
        {
            indexFile =
                new DataInputStream(
                    new FileInputStream(fileNameBase + ".index"));

            indexProperties.clear();
            indexProperties.load(indexFile);
            try
            {
                currentFile = (new Integer(indexProperties
                    .getProperty("indexOfLastLogFile"))).intValue();
            }
            catch (Exception e)
            {
                currentFile = maxFiles;
            }
        }
        catch (IOException e) {}
        finally
        {
            if (indexFile != null)
                try { indexFile.close(); } catch (IOException e) {}
        }

        currentFile++;

        if (currentFile > maxFiles)
            currentFile = 1;

        bytesWritten = 0;

        FileOutputStream indexOut = null;
        try
        {
            indexProperties.put("indexOfLastLogFile",""+currentFile);
            indexOut = new FileOutputStream(fileNameBase + ".index");
            indexProperties.save(
                indexOut,
                    "LogFileTraceWriter - DO NOT EDIT");
        }
        catch(java.io.IOException e) { /* interesting but ignore */ }
        finally
        {
            if (indexOut != null)
                try { indexOut.close(); } catch (IOException e) {}
        }
    }

    /**
     * Open the next log file in the ring, padding the file index with leading zeros.
     * @throws java.io.IOException exception throw when errors writing to log
     */
    private void openNextFile() throws java.io.IOException
    {
        rotate();
        StringBuffer sb = new StringBuffer(fileNameBase);
        String cf = Integer.toString(currentFile);

        int padding = indexWidth - cf.length();

        for (int i = 0; i < padding; i++)
            sb.append('0');

        sb.append(cf);
        sb.append(fileExtension);

        currentStream = new FileOutputStream(sb.toString());
        writer = new PrintWriter(new BufferedOutputStream(currentStream ));
        writeHeader();
    }

    private boolean isNullOrEmpty(String strCheck)
    {
        if (strCheck == null)
            return true;
        if (strCheck.equals(""))
            return true;

        return false;
    }

    private  int bytesWritten = 0;

    private final String directory;
    private  final int rolloverLimit;
    private  final int maxFiles;
    private final int maxFileSize;

    private  String fileNameBase;
    private  String fileExtension;

    private  FileOutputStream currentStream = null;
    private  PrintWriter      writer = null;

    private final  int indexWidth;
    private int currentFile = 0;
    private Properties indexProperties;


    private String header = null;
}
