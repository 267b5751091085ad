package alnovio;

/**
 * One language load: its code, where it is read from, and the error message when it failed.
 */
public class LanguageData {

	public String languageCode;
	public String source;
	public String errorMessage;

	public LanguageData(String languageCode, String source) {
		this.languageCode = languageCode;
		this.source = source;
	}
}
