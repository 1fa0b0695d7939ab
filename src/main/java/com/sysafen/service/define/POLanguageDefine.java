/*
 * Maps a language code to the name of a text encoding for that language. The codes run
 * contiguously from 0 to 35, with -1 for unknown, and getEncodingType turns one into a charset
 * name through a single switch with no state, so it can be called from anywhere in any order.
 */
package com.sysafen.service.define;

public class POLanguageDefine {
    // Language Enum Value
    static public final int LOCALE_STR_UNKNOWN		= -1;
    static public final int LOCALE_STR_ARABIC = 0;
    static public final int LOCALE_STR_BULGARIAN = 1;
    static public final int LOCALE_STR_CHINESE = 2;
    static public final int LOCALE_STR_CROATIAN = 3;
    static public final int LOCALE_STR_CZECH = 4;
    static public final int LOCALE_STR_DANISH = 5;
    static public final int LOCALE_STR_DUTCH = 6;
    static public final int LOCALE_STR_ENGLISH = 7;
    static public final int LOCALE_STR_ESTONIAN = 8;
    static public final int LOCALE_STR_FINNISH = 9;
    static public final int LOCALE_STR_FRENCH = 10;
    static public final int LOCALE_STR_GERMAN = 11;
    static public final int LOCALE_STR_GREEK = 12;
    static public final int LOCALE_STR_HEBREW = 13;
    static public final int LOCALE_STR_HUNGARIAN = 14;
    static public final int LOCALE_STR_ICELANDIC = 15;
    static public final int LOCALE_STR_ITALIAN = 16;
    static public final int LOCALE_STR_JAPANESE = 17;
    static public final int LOCALE_STR_KAZAKHSTAN = 18;
    static public final int LOCALE_STR_KOREAN = 19;
    static public final int LOCALE_STR_LATVIAN = 20;
    static public final int LOCALE_STR_LITHUANIAN = 21;
    static public final int LOCALE_STR_MACEDONIAN = 22;
    static public final int LOCALE_STR_NORWEGIAN = 23;
    static public final int LOCALE_STR_POLISH = 24;
    static public final int LOCALE_STR_PORTUGUESE = 25;
    static public final int LOCALE_STR_ROMANIAN = 26;
    static public final int LOCALE_STR_RUSSIAN = 27;
    static public final int LOCALE_STR_SERBIAN = 28;
    static public final int LOCALE_STR_SLOVAK = 29;
    static public final int LOCALE_STR_SLOVENIAN = 30;
    static public final int LOCALE_STR_SPANISH = 31;
    static public final int LOCALE_STR_SWEDISH = 32;
    static public final int LOCALE_STR_TURKISH = 33;
    static public final int LOCALE_STR_VIETNAMESE = 34;
    /**
     * Selects plain "utf-8"; HEBREW is the only other code that returns the same name.
     */
    static public final int LOCALE_STR_UTF8 = 35;
	
    /**
     * Returns a charset name for nLanguageType and never null. Any code outside 0 to 35, including
     * LOCALE_STR_UNKNOWN, falls to the default; for example getEncodingType(-1) and
     * getEncodingType(36) both give "windows-949". A new language needs both a constant and a
     * matching case, or its code silently takes the default.
     */
    static public String getEncodingType(int nLanguageType){

        switch(nLanguageType){
            // Several languages share one charset, so the same name comes back for different
            // codes; for example DANISH, DUTCH and FRENCH all give "windows-1252", and the Central
            // European Latin-script languages "windows-1250".
            case LOCALE_STR_ARABIC: return "windows-1256";
            case LOCALE_STR_BULGARIAN: return "windows-1251";
            case LOCALE_STR_CHINESE: return "windows-950";
            case LOCALE_STR_CROATIAN: return "windows-1250";
            case LOCALE_STR_CZECH: return "windows-1250";
            case LOCALE_STR_DANISH: return "windows-1252";
            case LOCALE_STR_DUTCH: return "windows-1252";
            // ENGLISH has its own case, so changing the KOREAN entry or the default alone leaves
            // ENGLISH unchanged.
            case LOCALE_STR_ENGLISH: return "windows-949";
            // ESTONIAN, LATVIAN and LITHUANIAN are the three codes mapped to "ISO-8859-4".
            case LOCALE_STR_ESTONIAN: return "ISO-8859-4";
            case LOCALE_STR_FINNISH: return "windows-1252";
            case LOCALE_STR_FRENCH: return "windows-1252";
            case LOCALE_STR_GERMAN: return "windows-1252";
            case LOCALE_STR_GREEK: return "windows-1253";
            case LOCALE_STR_HEBREW: return "utf-8";
            case LOCALE_STR_HUNGARIAN: return "windows-1250";
            case LOCALE_STR_ICELANDIC: return "windows-1252";
            case LOCALE_STR_ITALIAN: return "windows-1252";
            // JAPANESE is the only code given an EUC-style name rather than a windows, ISO or utf
            // name.
            case LOCALE_STR_JAPANESE: return "EUC-JP";
            // BULGARIAN, KAZAKHSTAN, MACEDONIAN and RUSSIAN are the codes that share the Cyrillic
            // "windows-1251".
            case LOCALE_STR_KAZAKHSTAN: return "windows-1251";
            case LOCALE_STR_KOREAN: return "windows-949";
            case LOCALE_STR_LATVIAN: return "ISO-8859-4";
            case LOCALE_STR_LITHUANIAN: return "ISO-8859-4";
            case LOCALE_STR_MACEDONIAN: return "windows-1251";
            case LOCALE_STR_NORWEGIAN: return "windows-1252";
            case LOCALE_STR_POLISH: return "windows-1250";
            case LOCALE_STR_PORTUGUESE: return "windows-1252";
            case LOCALE_STR_ROMANIAN: return "windows-1250";
            case LOCALE_STR_RUSSIAN: return "windows-1251";
            case LOCALE_STR_SERBIAN: return "windows-1250";
            case LOCALE_STR_SLOVAK: return "windows-1250";
            case LOCALE_STR_SLOVENIAN: return "windows-1250";
            case LOCALE_STR_SPANISH: return "windows-1252";
            case LOCALE_STR_SWEDISH: return "windows-1252";
            case LOCALE_STR_TURKISH: return "windows-1254";
            case LOCALE_STR_VIETNAMESE: return "windows-1258";
            case LOCALE_STR_UTF8: return "utf-8";
            // The default returns the same "windows-949" as KOREAN and ENGLISH.
            default: return "windows-949";
        }
    }
}
