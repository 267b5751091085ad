package alnovio;

/**
 * Events of the startup downloads: the profile image is ready; progress of the must-download images.
 */
public enum DownloadEvent {
	PROFILE_IMAGE_READY,
	MUST_DOWNLOADS_READY
}
