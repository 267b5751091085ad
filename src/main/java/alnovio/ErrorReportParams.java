package alnovio;

/**
 * One error report's data, bundled for ErrorReportTask: the report url, the error, the extra text
 * and attachment, the app version and the name of the thread that raised it.
 */
public class ErrorReportParams {

	public final String url;
	public final Throwable throwable;
	public final String extraData;
	public final String extraToAttach;
	public final String versionName;
	public final String threadName;

	public ErrorReportParams(String url, Throwable throwable, String extraData, String extraToAttach,
			String versionName, String threadName) {
		this.url = url;
		this.throwable = throwable;
		this.extraData = extraData;
		this.extraToAttach = extraToAttach;
		this.versionName = versionName;
		this.threadName = threadName;
	}
}
