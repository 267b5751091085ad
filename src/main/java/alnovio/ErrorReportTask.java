/*
 * AsyncTask that runs ErrorReporter.sendErrorReport off the main thread with one bundled set of
 * report parameters.
 */
package alnovio;

import android.os.AsyncTask;

class ErrorReportTask extends AsyncTask<ErrorReportParams, Void, Void> {
	private static final String tag = ErrorReportTask.class.getSimpleName();
	protected Void runReport(ErrorReportParams... params){
		Logger.debug(tag, "doInBackground with - ", params);
		// Only the first parameter set is used; a call with none does nothing.
		if(params != null && params.length > 0){
			ErrorReportParams task = params[0];
			ErrorReporter.sendErrorReport(task.url, task.throwable, task.extraData, task.extraToAttach, task.versionName, task.threadName);
		}
		return null;
	}
	
	
	@Override
	protected Void doInBackground(ErrorReportParams... params) {
		return runReport(params);
	}

	public ErrorReportTask(){
		Logger.debug(tag, "Task Created!");
	}
	
}
