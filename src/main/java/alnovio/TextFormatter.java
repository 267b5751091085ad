package alnovio;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.Toast;

import com.telletia.infra.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers for server texts: format() fills "{KEY}" placeholders from the string tables set
 * with apply(), parse() splits a text into lines with <b>bold</b> spans, and showToast/showMessage
 * show a toast from any thread.
 */
public final class TextFormatter {

	private static final Pattern PLACEHOLDER = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");
	private static final Pattern BOLD = Pattern.compile("<b>(.*?)</b>", Pattern.CASE_INSENSITIVE);

	private static StringTable source;
	private static StringTable target;

	private TextFormatter() {
	}

	/**
	 * Sets the tables placeholders are filled from: the target (session) first, then the source.
	 * With reset the previous tables are dropped even when the new ones are null.
	 */
	public static synchronized void apply(StringTable sourceTable, StringTable targetTable, boolean reset) {
		if (reset || sourceTable != null) {
			source = sourceTable;
		}
		if (reset || targetTable != null) {
			target = targetTable;
		}
	}

	/** Replaces each {KEY} that a table knows; unknown keys stay as they are. Null stays null. */
	public static String format(String text) {
		if (text == null || text.indexOf('{') < 0) {
			return text;
		}
		Matcher m = PLACEHOLDER.matcher(text);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String value = lookup(m.group(1));
			m.appendReplacement(out, Matcher.quoteReplacement(value != null ? value : m.group(0)));
		}
		m.appendTail(out);
		return out.toString();
	}

	private static synchronized String lookup(String key) {
		String value = null;
		try {
			if (target != null) {
				value = target.getString(key);
			}
			if ((value == null || value.equals(key)) && source != null) {
				value = source.getString(key);
			}
		} catch (RuntimeException e) {
			value = null;
		}
		return value != null && !value.equals(key) ? value : null;
	}

	/**
	 * Formats the text and splits it into lines; <b>...</b> becomes a bold span. Null or empty
	 * text gives an empty array.
	 */
	public static SpannableString[] parse(Object context, String text) {
		if (text == null || text.length() == 0) {
			return new SpannableString[0];
		}
		String[] lines = format(text).replace("\r\n", "\n").split("\n", -1);
		List<SpannableString> result = new ArrayList<SpannableString>();
		for (int i = 0; i < lines.length; i++) {
			String line = i < lines.length - 1 ? lines[i] + "\n" : lines[i];
			result.add(bold(line));
		}
		return result.toArray(new SpannableString[result.size()]);
	}

	private static SpannableString bold(String line) {
		Matcher m = BOLD.matcher(line);
		StringBuilder plain = new StringBuilder();
		List<int[]> spans = new ArrayList<int[]>();
		int last = 0;
		while (m.find()) {
			plain.append(line, last, m.start());
			int start = plain.length();
			plain.append(m.group(1));
			spans.add(new int[] { start, plain.length() });
			last = m.end();
		}
		plain.append(line.substring(last));
		SpannableString s = new SpannableString(plain.toString());
		for (int[] span : spans) {
			s.setSpan(new StyleSpan(Typeface.BOLD), span[0], span[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return s;
	}

	/** Shows a toast, long or short, on the main thread. */
	public static void showToast(final String message, final boolean longTime) {
		if (message == null) {
			return;
		}
		final BaseApplication app = BaseApplication.getInstance();
		if (app == null) {
			Logger.log(TextFormatter.class, message);
			return;
		}
		app.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(app, format(message), longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showMessage(String message, boolean longTime) {
		showToast(message, longTime);
	}

	/**
	 * Shows an invitation from another player (FRIENDS_INVITATION) as a dialog on the screen of
	 * context, or as a toast when context is no activity: the sender's name over the text.
	 */
	public static void showInvitation(android.content.Context context, FriendsInvitationMessage invitation) {
		if (invitation == null) {
			return;
		}
		String title = invitation.senderName != null && invitation.senderName.length() > 0 ? invitation.senderName : null;
		if (context instanceof android.app.Activity && !((android.app.Activity) context).isFinishing()) {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
			if (title != null) {
				builder.setTitle(title);
			}
			builder.setMessage(format(invitation.text));
			builder.setPositiveButton(android.R.string.ok, null);
			builder.show();
		} else {
			showToast(title != null ? title + ": " + invitation.text : invitation.text, true);
		}
	}
}
