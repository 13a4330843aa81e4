/*
 * Builds this client's locale settings as a property set holding Language, Country and Path, plus
 * resource bundles used for text lookup. The constructor picks the platform, loads a language-name
 * table and the saved locale ini, trying a local file first and then the class path. When the ini
 * can't be loaded, it stores defaults, reads a language setting from the Windows registry or a
 * per-user ini file, and picks the bundle whose display name matches. Otherwise it picks the
 * bundle for the saved codes. getString reads from the chosen bundle and falls back to en_US.
 */
package com.cisco.services.jtprefs;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

public class JTAPILocaleProperties extends Properties
{

    /**
     * currjavajar is used as a directory prefix: unchanged on Windows, with a leading slash on
     * Linux, SunOS or Solaris. On any other OS the constructor returns early, leaving the bundles
     * and language arrays unset.
     */
    public JTAPILocaleProperties(String currjavajar)
    {
        StringBuffer osName = new StringBuffer();
        Properties systemProperties = System.getProperties();
        osName.append(systemProperties.getProperty("os.name"));
        // platform 1 means Windows and 2 means the Unix-like systems; every later path choice
        // branches on this value.
        if (osName.toString().indexOf("Windows") != -1)
        {
            platform = 1;
            dir = currjavajar;
        } else
        if (osName.toString().indexOf("Linux") != -1 || osName.toString().indexOf("SunOS") != -1 || osName.toString().indexOf("Solaris") != -1)
        {
            platform = 2;
            dir = "/" + currjavajar;
            // Only platform 2 sets iniPath; readLanguageSetting reads the language from this file
            // in the user's home directory.
            iniPath = new String(systemProperties.getProperty("user.home")+ "/" + ".jtapiver.ini");
        } else
        {
            System.out.println("OS TYPE = " + osName.toString() + "Is Not Supported");
            return;
        }
        languageNameProps = new Properties();
        try
        {
            Object languageNameStream = null;
            try
            {
                if (platform == 1)
                    languageNameStream = new DataInputStream(new FileInputStream(".\\LanguageName.Properties"));
                else
                if (platform == 2)
                    languageNameStream = new DataInputStream(new FileInputStream("./LanguageName.Properties"));
            }
            catch(IOException err)
            {
                // If the local file can't be opened, the class path copy is tried; if that is also
                // absent the stream is null and load below throws, which leads to the default
                // table.
                languageNameStream = ClassLoader.getSystemResourceAsStream("LanguageName.Properties");
            }
            languageNameProps.load(((InputStream) (languageNameStream)));
        }
        catch(Exception e)
        {
            // A one-entry table lets the first-run lookup in loadAvailableLanguages still resolve
            // a name.
            languageNameProps.put("9", "English");
            try
            {
                if(platform == 1)
                  languageNameProps.store(new FileOutputStream(".\\LanguageName.Properties"),"Example JTAPI LanguageName Properties");
                else
                  languageNameProps.store(new FileOutputStream("./LanguageName.Properties"),"Example JTAPI LanguageName Properties");
            }
            catch(IOException ignored) { }
        }
        // Set only on the first-run path, which already filled the language arrays and bundles, so
        // the file-based scan is not run twice.
        boolean languagesLoaded = false;
        try
        {
            Object localeIniStream = null;
            try
            {
              // dir is joined to the file name with no separator, so it must already end in one to
              // name a directory.
              localeIniStream = new DataInputStream(new FileInputStream(dir + "JtapiLocaleProperties.ini"));
            }
            catch(IOException err)
            {
              localeIniStream = ClassLoader.getSystemResourceAsStream("JtapiLocaleProperties.ini");
            }
            load(((InputStream) (localeIniStream)));
        }
        catch(Exception e)
        {
            // First-run defaults. They are saved, then the language is taken from the registry or
            // ini file; languagesLoaded skips the file-based load below.
            put("Language", "en");
            put("Country", "US");
            if (platform == 1)
              put("Path","Locale_files\\");
           else
            if (platform == 2)
              put("Path","Locale_files/");
            // Saving here persists the defaults before loadAvailableLanguages, which saves again
            // if it finds a match.
            save();
            loadAvailableLanguages();
            languagesLoaded = true;
        }
        if (!languagesLoaded)
          loadLanguagesFromFiles();
    }

    /**
     * Returns the current bundle's value, else the en_US value on MissingResourceException, else
     * "". A null bundle raises NullPointerException, which is swallowed, so the result is "".
     */
    public final String getString(String key)
    {
        String value = "";
        try
        {
            value = languageBundle.getString(key);
        }
        catch(Exception lookupError)
        {
            if(lookupError instanceof MissingResourceException)
            {
                try
                {
                    value = defaultBundle.getString(key);
                }
                catch(MissingResourceException e)
                {}
            } else
            if(lookupError instanceof NullPointerException)
            {}
        }
        return value;
    }

    public final void setLang(String lang)
    {
        put("Language", lang);
    }

    public final void setCntry(String cntry)
    {
        put("Country", cntry);
    }

    public final void setLocalePath(String loc)
    {
        put("Path", loc);
    }

    /**
     * Exact, case-sensitive linear search of the display names. For example, with names
     * {"English","Deutsch"}, "Deutsch" stops at i = 1 and copies that index's codes. An unknown
     * name sets en/US but still becomes currentLanguage. Bundles are not reloaded here.
     */
    public final void setLanguage(String language)
    {
        currentLanguage = language;
        int i;
        for(i = 0; i < languageNames.length && language.compareTo(languageNames[i]) != 0; i++);
        if(i >= languageNames.length)
        {
            setLang("en");
            setCntry("US");
        } else
        {
            setLang(languageCodes[i]);
            setCntry(countryCodes[i]);
        }
    }

    public final String getCurrentLanguage()
    {
        return currentLanguage;
    }

    public final String getLanguage()
    {
        return getProperty("Language");
    }

    public final String getCountry()
    {
        return getProperty("Country");
    }

    public final String getLocalePath()
    {
        return getProperty("Path");
    }

    public final String getResource()
    {
        return "JTAPILocale";
    }

    /**
     * Writes the properties to dir + JtapiLocaleProperties.ini; an IOException is ignored, so a
     * failed write leaves the earlier file.
     */
    public final void save()
    {
        try
        {
            store(new FileOutputStream(dir + "JtapiLocaleProperties.ini"), "Example JTAPI Locale Settings");
        }
        catch(IOException ignored) { }
    }

    /**
     * Returns the field array itself, so changes a caller makes are seen by setLanguage.
     */
    public final String[] getAvailableLanguages()
    {
        return languageNames;
    }

    /**
     * First-run scan: maps the raw setting through languageNameProps to a display name, then
     * builds the code and name arrays from every file in the locale directory.
     */
    private void loadAvailableLanguages()
    {
        boolean languageFound = false;
        String langname = readLanguageSetting();
        // No language setting could be read: fall back to the default bundle below
        currentLanguage = langname == null ? null : languageNameProps.getProperty(langname);
        try
        {
            File file = null;
            if (platform == 1)
              file = new File(".\\" + getLocalePath());
            else
            if (platform == 2)
              file = new File("./" + getLocalePath());
            // Each file name must carry the language at positions 12–13 and the country at 15–16;
            // a shorter name makes substring throw and ends the whole scan in the catch below.
            String fileNames[] = file.list();
            languageCodes = new String[fileNames.length];
            countryCodes = new String[fileNames.length];
            languageNames = new String[fileNames.length];
            for(int i = 0; i < fileNames.length; i++)
            {
                // For example, "JTAPILocale_de_DE.properties" yields "de" and "DE", because
                // "JTAPILocale_" is 12 characters.
                languageCodes[i] = fileNames[i].substring(12, 14);
                countryCodes[i] = fileNames[i].substring(15, 17);
                ResourceBundle bundle = ResourceBundle.getBundle(getLocalePath() + "JTAPILocale", new Locale(languageCodes[i], countryCodes[i]));
                languageNames[i] = bundle.getString("KEY_LANGUAGE");
                // Case-insensitive match on the bundle's KEY_LANGUAGE. If several files match,
                // each one overwrites and saves, so the last one wins.
                if(languageNames[i].equalsIgnoreCase(currentLanguage))
                {
                    languageBundle = bundle;
                    put("Language", languageCodes[i]);
                    put("Country", countryCodes[i]);
                    save();
                    languageFound = true;
                }
            }
            // With no match, including a null currentLanguage, en_US becomes the current bundle.
            if(!languageFound)
                languageBundle = ResourceBundle.getBundle(getLocalePath() + "JTAPILocale", new Locale("en", "US"));
            defaultBundle = ResourceBundle.getBundle(getLocalePath() + "JTAPILocale", new Locale("en", "US"));
        }
        catch(Exception e)
        {
            System.out.println(" JTAPILocalProperties.loadAvailableResource : caught Exception " + e);
        }
    }

    /**
     * Same directory scan as loadAvailableLanguages, but the current bundle comes from the saved
     * Language and Country, not from a name match.
     */
    private void loadLanguagesFromFiles()
    {
        try
        {
            File file = null;
            if (platform == 1)
              file = new File(".\\" + getLocalePath());
            else
            if (platform == 2)
              file = new File("./" + getLocalePath());
            String fileNames[] = file.list();
            languageCodes = new String[fileNames.length];
            countryCodes = new String[fileNames.length];
            languageNames = new String[fileNames.length];
            for(int i = 0; i < fileNames.length; i++)
            {
                languageCodes[i] = fileNames[i].substring(12, 14);
                countryCodes[i] = fileNames[i].substring(15, 17);
                ResourceBundle bundle = ResourceBundle.getBundle(getLocalePath() + "JTAPILocale", new Locale(languageCodes[i], countryCodes[i]));
                languageNames[i] = bundle.getString("KEY_LANGUAGE");
            }
            languageBundle = ResourceBundle.getBundle(getLocalePath() + "JTAPILocale", new Locale(getLanguage(), getCountry()));
            defaultBundle = ResourceBundle.getBundle(getLocalePath() + "JTAPILocale", new Locale("en", "US"));
        }
        catch(Exception e)
        {
            System.out.println(" JTAPILocalProperties.loadAvailableResource : caught Exception " + e);
        }
    }

    /**
     * Returns the raw language value, digits only on Windows, or null when nothing is found or any
     * step throws.
     */
    private String readLanguageSetting()
    {
        char chars[] = new char[500];
        char first[] = new char[10];
        String lang = "";
        String logfile = "";
        String what = "";
        int cnt = 0;
        int istart = 0;
        try
        {
            if (platform != 1)
            {
               if (platform != 2)
               {
                 System.out.println("Platform Not Supported");
                 return null;
               }
               else
               if (platform == 2)
               {
                 // Takes everything after the first "=" on the first line containing "Language".
                 // For example, "Language=12" gives "12".
                 BufferedReader iniReader = new BufferedReader(new InputStreamReader(new FileInputStream(iniPath)));
                 for(String line = ""; (line = iniReader.readLine()) != null;)
                 {
                    if(line.indexOf("Language") != -1)
                    {
                      lang = line.substring(1 + line.indexOf("="));
                      break;
                    }
                }
              }
            }
            else
            if (platform == 1)
            {
                logfile = ".\\readlang.log";
                what = "regedit /E .\\readlang.log \"HKEY_LOCAL_MACHINE\\SOFTWARE\\Cisco Systems, Inc.\\JTAPI\\Client\"";
                System.out.println("PLEASE WAIT FOR WINDOWS REGISTRY ACCESS");
                // Exports the registry key to readlang.log; the fixed 5-second sleep gives the
                // export time to write before the file is read.
                Runtime.getRuntime().exec(what);
		Thread.sleep(5000);
                BufferedReader br = null;
                br = new BufferedReader(new InputStreamReader(new FileInputStream(logfile)));
                // At most 490 characters are read into a 500-slot buffer, so the tail stays '\0'.
                br.read(chars,0,490);
                String dummy = new String(chars);
                for(int i=0; i < 500; i++)
                {
                    // Keeps ASCII digits and the range 'A'..'z', dropping spaces, quotes and '='.
                    // Kept characters are packed to the front of chars; slots after cnt keep what
                    // was read before.
                    if((dummy.charAt(i) >= 48 && dummy.charAt(i) <= 57) || (dummy.charAt(i) >= 65 && dummy.charAt(i) <= 122))
                       chars[cnt++] = dummy.charAt(i);
                }

                String filtered = new String(chars);
                if(filtered.indexOf("Language",1) != -1)
                {
                   // Adding 8 skips the word "Language" itself.
                   istart = filtered.indexOf("Language") + 8;
                   dummy = filtered.substring(istart);
                   int j = 0;
                   // Copies leading digits into first and marks their end with 'z' (122), which
                   // the substring below cuts at. For example, "12ab" gives "12"; a non-digit
                   // first character gives "".
                   for(int k = 0; k < dummy.length(); k++)
                   {
                    if(dummy.charAt(k) >= 48 && dummy.charAt(k) <= 57)
                       first[j++] = dummy.charAt(k);
                    else
                    {
                     first[j] = 122;
                     break;
                    }
                   }
                   dummy = new String(first);
                   lang = dummy.substring(0, dummy.indexOf("z"));
                }
            }
            // An empty result is reported and turned into null.
            if (lang.length() > 0)
              return lang;
            else
            {
                System.out.println("Problem with INI File or Registry");
                return null;
            }
        }
        catch (Exception e)
        {
          System.out.println("Problem with INI File or Registry");
          e.printStackTrace();
        }
        return null;
    }

    int platform = 1;
    private String iniPath = "";
    private String dir;
    /**
     * languageNames, languageCodes and countryCodes are parallel: index i in each describes the
     * same locale file.
     */
    private String languageNames[];
    private String languageCodes[];
    private String countryCodes[];
    private Properties languageNameProps;
    private ResourceBundle languageBundle;
    private ResourceBundle defaultBundle;
    private String currentLanguage;
}
