/*
 * Text and TextView helpers: pattern checks for e-mail, IPv4 and absolute URLs, unescaping of
 * literal backslash-n sequences, reserved-character checks, and automatic text sizing. The
 * autoSizeText overloads all end in the one taking explicit text. That method scales the view's
 * text size to fit the available width, then shrinks it further if the lines would be too tall.
 */
package alnovio;

import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewUtils {

	public static boolean isValidEmail(String str) {
		boolean valid = false;
		// Null or empty gives false. The pattern accepts a local part of letters, digits, _, - and
		// ., then dotted domain labels or a bracketed three-octet prefix, ending in 2–4 letters or
		// 1–3 digits.
		if (str != null && !str.equals("")) {
			valid = str
					.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		}
		return valid;
	}

	public static boolean isValidIpv4(String ipAddress) {
		boolean bResult = false;
		String ipv4Regex = "^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$";
		Pattern pattern = Pattern.compile(ipv4Regex);
		// ipAddress must be non-null, because Pattern.matcher rejects null.
		Matcher matcher = pattern.matcher(ipAddress);
		if (matcher.matches()) {
			int groupCount = matcher.groupCount();
			for (int group = 0; group < groupCount; ++group) {
				String strNum = matcher.group(group + 1);

				if (strNum == null) {
					// Null group
					return false;
				} else if (strNum.length() <= 0) {
					// Group is an empty string
					return false;
				}

				try {
					int iNum = Integer.parseInt(strNum);
					if (iNum > 255) {
						// to high to be part of a valid IPv4 octet
						return false;
					}
				} catch (NumberFormatException eNumberFormatException) {
					// Was not a valid number
					return false;
				}
			}
			bResult = true;
		} else {
			bResult = false;
		}
		return bResult;
	}

	/**
	 * Checks that the URL starts with neither HTTP nor HTTPS
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isRelativeUrl(String url) {
		return !(url.startsWith("http://") || url.startsWith("https://"));
	}

	/*
	 * replaces literal backslash n with newline
	 * 
	 * @param String to scan for literal backslash n
	 * 
	 * @return String with newlines, if there are any.
	 */
	public static String unescapeNewlines(String str) {
		if (str == null)
			return str;
		int iNext = 0;
		// String.replace swaps every occurrence at once and never creates a new backslash-n, so
		// the body runs at most once: a, backslash-n, b becomes a, newline, b.
		while ((iNext = str.indexOf("\\n", iNext)) != -1) {
			str = str.replace("\\n", "\n");
		}

		return str;
	}

	/**
	 * Automatically resize to best fit the TextView area.
	 * <p>
	 * Sets to use the layout-params to acquire view dimensions.
	 * 
	 * @param view
	 *            The View targeted for the resize
	 */
	public static void autoSizeText(TextView view) {
		// Uses the view's full text, its layout-param size, no invalidation and the default
		// 0.95/0.7 fractions.
		autoSizeText(view, view.getText().toString(), true, false, -1, -1);
	}

	/**
	 * Automatically resize to best fit the TextView area.
	 * 
	 * @param view
	 *            The View targeted for the resize
	 * @param text
	 *            The text to check against
	 * @param measureLayoutParams
	 *            <code>true</code> if you like to use the layout-params to
	 *            acquire the view dimensions.
	 *            <code>false</code> if you like to use the methods
	 *            {@link TextView#getWidth() getWidth} and
	 *            {@link TextView#getHeight() getHeight}
	 * @param invalidate
	 *            Whether to invalidate the view
	 * @param widthPercent
	 *            The percentage of the available width this view should not
	 *            exceed. (between 0-1). -1 will use the default (0.95)
	 * @param heightPercent
	 *            The percentage of the available height this view should not
	 *            exceed. (between 0-1). -1 will use the default (0.7)
	 */
	public static void autoSizeText(TextView view, String text,
			boolean measureLayoutParams, boolean invalidate, float widthPercent, float heightPercent) {
		if (widthPercent == -1)
			widthPercent = 0.95f;
		if (heightPercent == -1)
			heightPercent = 0.7f;
		// textPaint is the view's own paint, so setTextSize below also changes the size used by
		// the later ascent and descent measurements.
		float s = view.getPaint().getTextSize();

		TextPaint textPaint = view.getPaint();
		int paddedDim = (1 * view.getPaddingLeft() + 1 * view.getPaddingRight());
		float leftAvail = (measureLayoutParams ? view.getLayoutParams().width
				: view.getWidth())
				- paddedDim;
		// Available width is the view or layout-param width minus horizontal padding, times
		// widthPercent.
		leftAvail *= widthPercent;
		float textWidth = textPaint.measureText(text);
		// Empty text measures 0 and leaves the size untouched, avoiding division by zero.
		if (textWidth == 0)
			return;
		float f = leftAvail / textWidth;
		// The size scales by available width over text width, so it can grow as well as shrink:
		// size 20 with 171 px available and 90 px of text becomes 38.
		s *= f;
		textPaint.setTextSize(s);

		paddedDim = (int) ((1 * view.getPaddingTop() + 1 * view.getPaddingBottom()));
		leftAvail = (measureLayoutParams ? view.getLayoutParams().height
				: view.getHeight())
				- paddedDim;
		leftAvail *= heightPercent;

		// The line count comes from the view's current layout, made at the old size; at least one
		// line is assumed.
		int lines = view.getLineCount();
		if (lines < 1)
			lines = 1;
		float textHeight = (lines * (Math.abs(textPaint.ascent()) + textPaint
				.descent()));
		// This step only shrinks: with 42 px available and a 50 px line height at size 38, the
		// size becomes 38*42/50 = 31.92, floored to 31 below.
		if (textHeight > leftAvail) {
			f = (leftAvail / textHeight);
			s *= f;
			textPaint.setTextSize(s);
		}
		s = (float) Math.floor(s);
		// Applied in pixels because the paint sizes used above are pixels.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, s);
		if (invalidate)
			view.invalidate();
	}
	
	/**
	 * Automatically resize to best fit the TextView area by the largest line the textView has
	 * 
	 * @param view
	 *            The View targeted for the resize
	 * @param measureLayoutParams
	 *            <code>true</code> if you like to use the layout-params to
	 *            acquire the view dimensions.
	 *            <code>false</code> if you like to use the methods
	 *            {@link TextView#getWidth() getWidth} and
	 *            {@link TextView#getHeight() getHeight}
	 * @param invalidate
	 *            Whether to invalidate the view
	 * @param widthPercent
	 *            The percentage of the available width this view should not
	 *            exceed. (between 0-1). -1 will use the default (0.95)
	 * @param heightPercent
	 *            The percentage of the available height this view should not
	 *            exceed. (between 0-1). -1 will use the default (0.7)
	 */
	public static void autoSizeText(TextView view, boolean measureLayoutParams, boolean invalidate, float widthPercent, float heightPercent) {
		String text = getLongestLine(view);
		
		// No layout lines, or an empty longest line, leaves the size unchanged.
		if (!TextUtils.isEmpty(text))
		{
			autoSizeText(view,text,measureLayoutParams,invalidate,widthPercent,heightPercent);
		}
	}
	
	

	private static String getLongestLine(TextView view) {
		String longestLine = null;
		int lines = view.getLineCount();
		int maxNumOfChars = -1;
		for(int i = 0; i < lines; i++)
		{
			int lineStart = view.getLayout().getLineStart(i);
			int lineEnd = view.getLayout().getLineEnd(i);
			// Lines are compared by character count, not measured width, and on ties the first
			// line wins. With no lines, null is returned.
			if (lineEnd - lineStart > maxNumOfChars)
			{
				longestLine = view.getText().subSequence(lineStart, lineEnd).toString();
				maxNumOfChars = lineEnd - lineStart;
			}
		}
		
		return longestLine;
	}
	
	
	/** Gives a text view the app's default text size (dimen default_text_size). */
	public static void applyDefaultTextSize(TextView view) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimension(com.telletia.dragonplaypoker.R.dimen.default_text_size));
	}

	/**
	 * Checks that the name contains none of the reserved characters
	 * @param interestName - The name to check
	 * @return Does the name in the suitable format or not
	 */
	public static boolean hasNoReservedChars(String interestName) {  
        boolean isValid = true;  
        // Stops at the first character found in BaseUtil.RESERVED_CHARS; an empty name passes.
        for(int i=0; i<interestName.length(); i++) {  
           if (BaseUtil.RESERVED_CHARS.indexOf(interestName.charAt(i)) != -1) {  
                isValid = false;  
                break;  
           }  
        }
        return isValid;  
        }
}
