/*
 * Keeps the language tables for training: display names, recognizer locale codes listed in the
 * same order, and a shorter list of the codes that training accepts, which
 * currentlySupportLanguage searches.
 */
package com.prinora.train;

public class TrainLanguage
{
	// for display purposes
	public static final String[] langsNOAuto=
	{
		"ENGLISH(US)",
		"ENGLISH(Canada)", "ENGLISH(UK)", "ENGLISH(AU)",
		"ENGLISH(Indian)", "SPANISH (MX)", "SPANISH (ES)", "AFRIKAANS",
		"ALBANIAN", "ARABIC", "BELARUSIAN", "BULGARIAN", "CATALAN",
		"CHINESE SIMPLIFIED", "CHINESE TRADITIONAL", "CROATIAN", "CZECH",
		"DANISH", "DUTCH", "ESTONIAN", "FINNISH", "FRENCH", "FRENCH (Canada)",
		"GALICIAN", "GERMAN", "GREEK", "HEBREW", "HINDI", "HUNGARIAN",
		"ICELANDIC", "INDONESIAN", "ITALIAN", "JAPANESE", "KOREAN", "LATVIAN",
		"LITHUANIAN", "MACEDONIAN", "MALAY", "NORWEGIAN", "POLISH", "PORTUGESE",
		"PORTUGESE(BR)", "ROMANIAN", "RUSSIAN", "SLOVAK", "SLOVENIAN", "SWAHILI",
		"SWEDISH", "THAI", "TURKISH", "UKRANIAN", "VIETNAMESE", "YIDDISH"
	};
	// sorted to match langsNOAuto
	public static final String[] iSpeechParameterASR=
	{
		"en-us", "en-ca", "en-gb", "en-au", "en-in", "es-mx", "es-es", "af-af",
		"sq-sq", "ar-SA", "be-be", "bg-bg", "ca-es", "zh-cn", "zh-hk", "hr-hr",
		"cs-cs", "da-dk", "nl-nl", "et-et", "fi-fi", "fr-fr", "fr-ca", "gl-gl",
		"de-de", "el-el", "he-he", "hi-hi", "hu-hu", "is-is", "id-id", "it-it",
		"ja-jp", "ko-kr", "lv-lv", "lt-lt", "mk-mk", "ms-ms", "nb-no", "pl-pl",
		"pt-pt", "pt-br", "ro-ro", "ru-ru", "sk-sk", "sl-sl", "sw-sw", "sv-se",
		"th-th", "tr-tr", "uk-uk", "vi-vi", "ji-ji"
	};
	// locales that currentlySupportLanguage accepts
	public static final String[] iSpeechParameterASRWeHave=
	{
		"en-us", "en-ca", "en-gb", "en-au", "en-in", "es-mx", "es-es",
		"ar-SA", "ca-es", "zh-cn", "zh-hk", "da-dk", "nl-nl", "fi-fi", "fr-fr", 
		"fr-ca", "de-de", "it-it", "ja-jp", "ko-kr",
		"nb-no", "pl-pl", "pt-pt",
		"pt-br", "ru-ru", "sv-se"
	};
	
	/**
	 * Returns true only when locale exactly matches an entry of iSpeechParameterASRWeHave,
	 * including case: "ar-SA" matches but "ar-sa" or "fr-be" gives false. The locale must not be
	 * null, since equals is called on it.
	 */
	public static boolean currentlySupportLanguage(String locale)
	{
		// Linear scan over the 26 accepted codes, returning at the first match.
		for(int x=0; x<TrainLanguage.iSpeechParameterASRWeHave.length; x++)
		{
			if(locale.equals(TrainLanguage.iSpeechParameterASRWeHave[x]) )
			{
				return true;
			}
		}
		// Reached when nothing matched, which includes an empty string.
		return false;
	}
}
