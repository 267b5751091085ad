/*
 * Sends crash and error reports to a server as a form POST. reportError checks the session's
 * report settings and records the calling thread's name. It then hands the work to an
 * ErrorReportTask when called on the main thread, or runs sendErrorReport directly otherwise.
 * sendErrorReport turns the stack trace, extra text, build details and network operator into form
 * fields and posts them.
 */
package alnovio;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.telletia.infra.application.BaseApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ErrorReporter {
    
	public static void reportError(String userServiceUrl, Throwable throwable,
			String extraData, String extraToAttach, String versionName,
			boolean forceReport) {
		GameSession gs = BaseApplication.getInstance().getGameSession();
		// Reports still go out when there is no session or no settings; only an explicit
		// reportingEnabled of false stops them.
		if (gs != null) {
			ReportSettings rs = gs.getReportSettings();
			if (rs != null && !rs.reportingEnabled)
				return;
		}

		// The name is taken here so the report names the thread that raised the error, not the
		// background task's thread. Off the main thread the report is sent synchronously and
		// blocks the caller.
		String currentThreadName = Thread.currentThread().getName();

		// Network access is not allowed on the main thread
		if (BaseApplication.getInstance().getMainLooper().getThread().getId() == Thread.currentThread().getId())
			new ErrorReportTask().execute(new ErrorReportParams(userServiceUrl, throwable, extraData, extraToAttach, versionName, currentThreadName));
		else
			sendErrorReport(userServiceUrl, throwable, extraData, extraToAttach, versionName, currentThreadName);
	}

	static void sendErrorReport(String userServiceUrl, Throwable throwable,
			String extraData, String extraToAttach, String versionName,
			String currentThreadName) {
		// Placeholder used when throwable is null; otherwise it is replaced by the full printed
		// stack trace.
		String stackTrace = "NO StackTrace";
		if (throwable != null) {
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			throwable.printStackTrace(printWriter);

			stackTrace = stringWriter.toString();

			printWriter.close();
		}

		// Retrieve Telephony manager just once
		TelephonyManager manager = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

		// Holds device brand, device, model and release, plus the network operator when a
		// telephony manager exists.
		String userAgent = new StringBuilder()
				.append("BRAND=")
				.append(android.os.Build.BRAND)
				.append("  DEVICE=")
				.append(android.os.Build.DEVICE)
				.append("  MODEL=")
				.append(android.os.Build.MODEL)
				.append("  VERSION.RELEASE=")
				.append(android.os.Build.VERSION.RELEASE)
				.append(manager != null ? "  Network Operator="
						+ manager.getNetworkOperatorName() : "").toString();

		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(userServiceUrl);
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		// Data holds the extra data or "NO DATA", the current date, the thread name and the stack
		// trace, one per line.
		StringBuffer sb = new StringBuffer()
				.append((extraData != null ? extraData : "NO DATA")
						+ "\n")
				.append(new Date().toString() + "\n")
				.append("currentThreadName: "
						+ (currentThreadName != null ? currentThreadName : "NO THREAD")
						+ "\n").append(stackTrace);

		postData.add(new BasicNameValuePair("Data", sb.toString()));
		// Extra is sent only when given; VersionName and UserAgent are always sent.
		if (extraToAttach != null)
			postData.add(new BasicNameValuePair("Extra", extraToAttach));
		postData.add(new BasicNameValuePair("VersionName", versionName));
		postData.add(new BasicNameValuePair("UserAgent", userAgent));

		Logger.debug("AppGenUtils", "postErrorToServer!!!");
		for (NameValuePair nameValuePair : postData) {
			Logger.debug(BaseApplication.class.getSimpleName(), nameValuePair.getName() + "="
					+ nameValuePair.getValue());
		}
		try {
			// Fields are URL-encoded as UTF-8; any failure is logged and not thrown to the caller.
			httppost.setEntity(new UrlEncodedFormEntity(postData, "UTF-8"));
			httpclient.execute(httppost);
		} catch (Exception e) {
			BaseApplication.reportError(e, "Failed to post error to server");
			Logger.error("VendorUtils", e);
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

	}
}
