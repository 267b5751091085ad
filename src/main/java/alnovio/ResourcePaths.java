package alnovio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telletia.infra.application.BaseApplication;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Where downloaded resources live on the device: under the root dir (the app's files dir plus
 * "resources/"), at the path relative to it that the server data names. Cached files are stored
 * under a hashed file name (getHashedName); getCacheKeyName gives the same form for a plain or an
 * already hashed name, so stored files and configured names can be compared. fileExists answers
 * from a small cache that removeFromCache clears for a path.
 */
public final class ResourcePaths {

	private static final String ROOT_NAME = "resources";

	private ResourcePaths() {
	}

	/** The root dir of downloaded resources, ending in '/'. */
	public static String getRootDir() {
		Context context = BaseApplication.getInstance();
		File dir = new File(context.getFilesDir(), ROOT_NAME);
		return dir.getAbsolutePath() + "/";
	}

	/**
	 * Resolves "." and ".." segments of a path, so a relative server path cannot leave the
	 * root dir by accident.
	 */
	public static String resolvePath(String path) {
		if (path == null) {
			return null;
		}
		boolean absolute = path.startsWith("/");
		String[] parts = path.split("/");
		java.util.LinkedList<String> out = new java.util.LinkedList<String>();
		for (String part : parts) {
			if (part.length() == 0 || part.equals(".")) {
				continue;
			}
			if (part.equals("..")) {
				if (!out.isEmpty()) {
					out.removeLast();
				}
				continue;
			}
			out.add(part);
		}
		StringBuilder sb = new StringBuilder(absolute ? "/" : "");
		for (int i = 0; i < out.size(); i++) {
			if (i > 0) {
				sb.append('/');
			}
			sb.append(out.get(i));
		}
		return sb.toString();
	}

	/** Turns backslashes into slashes and joins repeated slashes. */
	public static String normalizePath(String path) {
		if (path == null) {
			return null;
		}
		return path.replace('\\', '/').replaceAll("/{2,}", "/");
	}

	/**
	 * Decodes the downloaded image stored at a path relative to the root dir; null when the file
	 * is missing or is no image.
	 */
	public static Bitmap loadBitmap(String relativePath) {
		if (relativePath == null) {
			return null;
		}
		String file = normalizePath(resolvePath(getRootDir() + relativePath));
		return fileExists(file) ? BitmapFactory.decodeFile(file) : null;
	}

	/** Same as {@link #getRootDir()}. */
	public static String getRootPath() {
		return getRootDir();
	}

	/** A directory under the root dir (e.g. "dynamicResources/"). */
	public static String getCachePath(String relativeDir) {
		return getRootDir() + (relativeDir != null ? relativeDir : "");
	}

	/** The name a cached file is stored under: the MD5 hex of the name plus its extension. */
	public static String getHashedName(String fileName) {
		if (fileName == null) {
			return null;
		}
		int dot = fileName.lastIndexOf('.');
		String ext = dot >= 0 ? fileName.substring(dot) : "";
		return md5Hex(fileName) + ext;
	}

	/** The comparable form of a file name: the hashed name, unchanged when already hashed. */
	public static String getCacheKeyName(String fileName) {
		if (fileName == null) {
			return null;
		}
		return isHashed(fileName) ? fileName : getHashedName(fileName);
	}

	/** Forgets what fileExists knew about a path. */
	public static void removeFromCache(String path) {
		synchronized (EXISTING) {
			EXISTING.remove(path);
		}
	}

	/** Whether a regular file exists at the given path. */
	public static boolean fileExists(String path) {
		if (path == null) {
			return false;
		}
		synchronized (EXISTING) {
			Boolean known = EXISTING.get(path);
			if (known != null && known.booleanValue()) {
				return true;
			}
		}
		boolean exists = new File(path).isFile();
		if (exists) {
			synchronized (EXISTING) {
				EXISTING.put(path, Boolean.TRUE);
			}
		}
		return exists;
	}

	private static final Map<String, Boolean> EXISTING = new HashMap<String, Boolean>();

	private static boolean isHashed(String fileName) {
		int dot = fileName.lastIndexOf('.');
		String base = dot >= 0 ? fileName.substring(0, dot) : fileName;
		return base.matches("[0-9a-f]{32}");
	}

	private static String md5Hex(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return Integer.toHexString(text.hashCode());
		}
	}
}
