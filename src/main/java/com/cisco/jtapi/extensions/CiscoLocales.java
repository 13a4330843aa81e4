/*
 * Lists int identifiers for user locales, one constant per language and country pair.
 */
package com.cisco.jtapi.extensions;

public interface CiscoLocales {
    
    public static final int LOCALE_ENGLISH_UNITED_STATES = 1;
    public static final int LOCALE_FRENCH_FRANCE = 2;
    public static final int LOCALE_GERMAN_GERMANY = 3;
    /**
     * Numbering skips 4 between German and Russian, so the codes are not a dense index and can't
     * size an array directly.
     */
    public static final int LOCALE_RUSSIAN_RUSSIA = 5;
    public static final int LOCALE_SPANISH_SPAIN = 6;
    public static final int LOCALE_ITALIAN_ITALY = 7;
    public static final int LOCALE_DUTCH_NETHERLAND = 8;
    public static final int LOCALE_NORWEGIAN_NORWAY = 9;
    public static final int LOCALE_PORTUGUESE_PORTUGAL = 10;
    public static final int LOCALE_SWEDISH_SWEDEN = 11;
    public static final int LOCALE_DANISH_DENMARK = 12;
    public static final int LOCALE_JAPANESE_JAPAN = 13;
    public static final int LOCALE_HUNGARIAN_HUNGARY = 14;
    public static final int LOCALE_POLISH_POLAND = 15;
    public static final int LOCALE_GREEK_GREECE = 16;
    /**
     * 17 and 18 are also unused before the Chinese entries.
     */
    public static final int LOCALE_TRADITIONAL_CHINESE_CHINA = 19;
    public static final int LOCALE_SIMPLIFIED_CHINESE_CHINA = 20;
    public static final int LOCALE_KOREAN_KOREA = 21;  
    
}
