package alnovio;

/**
 * Whether error reports are sent (ErrorReporter) and where to.
 */
public class ReportSettings {

	public boolean reportingEnabled = true;
	public String reportUrl;

	public ReportSettings(boolean reportingEnabled, String reportUrl) {
		this.reportingEnabled = reportingEnabled;
		this.reportUrl = reportUrl;
	}
}
