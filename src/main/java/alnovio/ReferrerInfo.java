package alnovio;

/**
 * What is already known about this start before StartupAnalyzer looks at the intent: whether it
 * is the first run and whether it came from an install referrer. Each value counts only when its
 * has-flag is set.
 */
public class ReferrerInfo {

	public boolean hasFirstRunInfo;
	public boolean firstRun;
	public boolean hasInstallReferrerInfo;
	public boolean installReferrer;
}
