/*
 * Maps a Locale to a language folder name: one static table picks a folder by language, and a
 * second lets certain countries replace it, with "en" as the result for a null locale or an
 * unlisted language.
 */
package com.ibm.esupport.client;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

public class LocaleUtility {
	   
	/**
	 * Keys are lowercase language codes, and values are folder names; most values repeat the code,
	 * but "ar" maps to "en".
	 */
	private static final Map supportedLanguages;
	/**
	 * Country codes whose own folder overrides the language folder; these are checked only once
	 * the language is listed.
	 */
	private static final Map specialCountries;

	static {
		supportedLanguages = new Hashtable();
		supportedLanguages.put("en", "en");
		supportedLanguages.put("de", "de");
		supportedLanguages.put("es", "es");
		supportedLanguages.put("fr", "fr");
		supportedLanguages.put("it", "it");
		supportedLanguages.put("ja", "ja");
		supportedLanguages.put("ko", "ko");
		supportedLanguages.put("pt", "pt");
		supportedLanguages.put("zh", "zh");
		supportedLanguages.put("ar", "en");
		supportedLanguages.put("cs", "cs");
		supportedLanguages.put("da", "da");
		supportedLanguages.put("el", "el");
		supportedLanguages.put("fi", "fi");
		supportedLanguages.put("hu", "hu");
		supportedLanguages.put("nb", "nb");
		supportedLanguages.put("nl", "nl");
		supportedLanguages.put("no", "no");
		supportedLanguages.put("pl", "pl");
		supportedLanguages.put("ru", "ru");
		supportedLanguages.put("sv", "sv");
		supportedLanguages.put("tr", "tr");		
		
		specialCountries = new Hashtable();
		specialCountries.put("TW", "zh_TW");
		specialCountries.put("BR", "pt_BR");
	}

    public static String getLanguageFolder(Locale locale) {
        // Unsupported languages fall back to English; some countries get their own folder
        String langFolder = "en";
        if (locale != null) {
            String language = locale.getLanguage().toLowerCase();
            if (supportedLanguages.containsKey(language)) {
                langFolder = (String) supportedLanguages.get(language);
                String country = locale.getCountry();
                // Any listed language takes the override, so en_TW gives "zh_TW", while xx_BR
                // gives "en" because "xx" is unlisted and the country is never checked; the
                // country is matched exactly as getCountry returns it.
                if (specialCountries.containsKey(country)) {
                	langFolder = (String) specialCountries.get(country);
                }
            }
        }

        return langFolder;
    }
}
