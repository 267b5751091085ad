/*
 * Static helpers shared by UI and game code: they render text into bitmaps through an offscreen
 * TextView, apply font styles, gradients and bitmap masks to GradientTextView, parse delimited
 * float and color lists, probe intent handlers, and read limited-sale and timed-bonus state from
 * the application singleton and PreferenceStore. The styling helpers chain: applyLabelData calls
 * applyStyledText, which calls applyTextStyle and then loadCachedImage, and both bitmap builders
 * call applyTextStyle before measuring. Other helpers cover blocking HTTP fetches, outline paths
 * and textures, duration, number and byte-count formatting, and orientation choice. No state is
 * kept here; shared state lives in the application and preference stores.
 */
package alnovio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletia.holdem.application.TelletiaPokerApplication;
import com.telletia.holdem.components.customViews.GradientTextView;
import com.telletia.infra.activities.base.BaseActivity;
import com.telletia.infra.application.BaseApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class AppUtil extends BaseUtil {

	/**
	 * Treats null the same as an empty collection, so callers need no separate null check.
	 */
	public static boolean isCollectionEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * Does nothing when either argument is null. It starts from the view's current typeface and
	 * replaces it only when fontUrl is set, then reapplies bold and italic through getStyleIndex.
	 * Any exception is logged, such as an unparseable fontColor from Color.parseColor, and steps
	 * that already ran stay applied.
	 */
	public static void applyTextStyle(TextView view, FontStyle style) {
		if ((view != null) && (style != null)) {
			try {
				Typeface tf = view.getTypeface();
				String fontUrl = style.fontUrl;
				if (fontUrl != null) {
					tf = FontLoader.load(fontUrl, view.getContext(),
							style.fontSource);
				}

				view.setTypeface(tf,
						getStyleIndex(style.isBold, style.isItalic));

				if (style.fontColor != null) {
					view.setTextColor(Color.parseColor(style.fontColor));
				}
			} catch (Exception e) {
				Logger.logError(AppUtil.class, e);
			}
		}
	}

	/**
	 * Maps the two flags to a Typeface style constant: both true gives BOLD_ITALIC and neither
	 * gives NORMAL.
	 */
	public static int getStyleIndex(boolean bold, boolean italic) {
		if (bold && italic) {
			return Typeface.BOLD_ITALIC;
		}
		if (bold) {
			return Typeface.BOLD;
		}
		if (italic) {
			return Typeface.ITALIC;
		}
		return Typeface.NORMAL;
	}

	/**
	 * Converts an html string text to a bitmap by drawing it in a TextView.
	 */
	public static Bitmap createHtmlTextBitmap(String text, int maxWidth,
			int maxHeight, float textSize, String bgColor, FontStyle style,
			Context context, boolean singleLine) {
		Bitmap bmp = null;

		// For the 'text view':
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				(maxWidth > 0) ? maxWidth : LayoutParams.WRAP_CONTENT,
				(maxHeight > 0) ? maxHeight : LayoutParams.WRAP_CONTENT);
		// A non-positive maxWidth or maxHeight falls back to WRAP_CONTENT in the layout params and
		// to a measure spec of 0 further down.
		TextView tv = new TextView(context);
		tv.setLayoutParams(lp);
		tv.setSingleLine(singleLine);
		// Here textSize is in scaled pixels, the default unit of setTextSize, unlike
		// createTextBitmap, which uses raw pixels; 0 selects the default size, applied after the
		// text is set.
		if (textSize != 0) {
			tv.setTextSize(textSize);
		}
		tv.setText(Html.fromHtml(text));

		// set default text size:
		if (textSize == 0) {
			TextViewUtils.applyDefaultTextSize(tv);
		}

		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		// bgColor goes straight to Color.parseColor, which throws on malformed input, so it must
		// be a valid color string such as "#RRGGBB".
		tv.setBackgroundColor(Color.parseColor(bgColor));
		tv.setDrawingCacheEnabled(true);

		// Styling is applied before measuring so the chosen typeface and bold or italic style
		// affect the measured size.
		applyTextStyle(tv, style);

		// prepare the bitmap size:
		int widthSum = maxWidth <= 0 ? 0 : MeasureSpec.makeMeasureSpec(
				maxWidth, MeasureSpec.AT_MOST);

		int heightSum = maxHeight <= 0 ? 0 : MeasureSpec.makeMeasureSpec(
				maxHeight, MeasureSpec.AT_MOST);

		// A spec of 0 is MeasureSpec.UNSPECIFIED, so the text takes its natural size; otherwise
		// AT_MOST caps it, e.g. maxWidth 300 allows any width up to 300.
		tv.measure(widthSum, heightSum);

		// The measured width is widened by 2 percent and truncated, e.g. 200 px becomes 204; the
		// height is used unchanged.
		int newWidth = (int) (1.02f * tv.getMeasuredWidth());
		int newHeight = tv.getMeasuredHeight();

		// layout must run before draw so the view has bounds to draw into; the rectangle matches
		// the bitmap exactly.
		tv.layout(0, 0, newWidth, newHeight);

		// ARGB_4444 keeps transparency at half the memory of ARGB_8888.
		bmp = Bitmap.createBitmap(newWidth, newHeight, Config.ARGB_4444);
		Canvas cv = new Canvas(bmp);
		tv.draw(cv);

		return bmp;
	}

	/**
	 * Follows the same path as createHtmlTextBitmap, but with plain text, a transparent
	 * background, a text size in raw pixels, a cap of maxLines with an ellipsis at the end, and a
	 * null result for null or empty text.
	 */
	public static Bitmap createTextBitmap(String text, int maxWidth,
			int maxHeight, float textSize, Context context, FontStyle style,
			boolean singleLine, int maxLines) {
		Bitmap bmp = null;

		if (text != null && !text.isEmpty()) {
			// For the 'text view':
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					(maxWidth > 0) ? maxWidth : LayoutParams.WRAP_CONTENT,
					(maxHeight > 0) ? maxHeight :
							LayoutParams.WRAP_CONTENT);
			TextView tv = new TextView(context);
			tv.setLayoutParams(lp);
			tv.setSingleLine(singleLine);
			if (textSize != 0) {
				// COMPLEX_UNIT_PX makes textSize raw pixels rather than scaled pixels.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			tv.setText(text);
			if (textSize == 0) {
				TextViewUtils.applyDefaultTextSize(tv);
			}

			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setDrawingCacheEnabled(true);
			// With END ellipsize, text past maxLines or past the height is cut to a trailing
			// ellipsis.
			tv.setMaxLines(maxLines);
			tv.setEllipsize(TextUtils.TruncateAt.END);

			applyTextStyle(tv, style);

			// prepare the bitmap size:
			int widthSum = maxWidth <= 0 ? 0 :
					MeasureSpec.makeMeasureSpec
							(maxWidth, MeasureSpec.AT_MOST);

			int heightSum = maxHeight <= 0 ? 0 : MeasureSpec.makeMeasureSpec(
					maxHeight, MeasureSpec.AT_MOST);
			tv.measure(widthSum, heightSum);

			// Same 2 percent widening as in createHtmlTextBitmap.
			int newWidth = (int) (1.02f * tv.getMeasuredWidth());
			int newHeight = tv.getMeasuredHeight();

			// Bitmap.createBitmap rejects zero dimensions, so an empty measurement leaves the
			// result null instead.
			if (newWidth != 0 && newHeight != 0) {
				// Don't create bitmap with 0 size !!!
				tv.layout(0, 0, newWidth, newHeight);

				bmp = Bitmap.createBitmap(newWidth, newHeight, Config.ARGB_4444);
				Canvas cv = new Canvas(bmp);
				tv.draw(cv);
			}
		}
		return bmp;
	}

	/**
	 * Queries the PackageManager with MATCH_DEFAULT_ONLY, which counts only activities that accept
	 * CATEGORY_DEFAULT and so could be started with startActivity; returns true when at least one
	 * is found.
	 */
	public static boolean canHandleIntent(Context context, Intent intent) {
		List<ResolveInfo> list =
				context.getPackageManager().queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
		return (list != null) && (list.size() > 0);
	}

	/**
	 * Builds a probe SENDTO intent with an empty mailto: URI. Intent resolution looks at the
	 * action and data, not extras, so the subject and text are placeholders.
	 */
	public static boolean canSendEmail(Context context) {
		boolean ret = false;

		Intent intent = new Intent(Intent.ACTION_SENDTO);

		intent.setData(Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
		intent.putExtra(Intent.EXTRA_TEXT, "text");
		ret = canHandleIntent(context, intent);

		return ret;
	}

	/**
	 * Same probe for the smsto: scheme.
	 */
	public static boolean canSendSms(Context context) {
		boolean ret = false;

		Intent intent = new Intent(Intent.ACTION_SENDTO);

		intent.setData(Uri.parse("smsto:"));
		intent.putExtra("sms_body", "body");
		ret = canHandleIntent(context, intent);

		return ret;
	}

	/**
	 * A record is valid when it exists and has either an action or a priority other than
	 * Integer.MIN_VALUE.
	 */
	public static boolean isRecordValid(PopupModel record) {
		return record != null && (record.action != null
				|| record.priority != Integer.MIN_VALUE);
	}

	public static void syncServerTime(ConfigReader serverRecord, String
			extraDataPrefix) throws
			ConfigException {
		// UtcServerTime is read as optional with -1 as the default, and only a value other than -1
		// is pushed into the game state.
		long utcTime = serverRecord.getLong("UtcServerTime", false, -1);
		if (utcTime != -1) {
			BalanceManager gameState = TelletiaPokerApplication.getInstance()
					.getGameState();
			gameState.setServerTime(utcTime);
		}

	}

	public static void handleActivityEvent(int id, Activity activity) {
	}

	/**
	 * Builds a vertical gradient at x = 0 from startY to endY, and CLAMP repeats the edge colors
	 * beyond that range. Returns null if either array is null; LinearGradient itself expects
	 * colors and positions of equal length.
	 */
	public static LinearGradient createGradient(int[] colors,
			float[] positions, int startY, int endY) {
		if (colors != null && positions != null) {
			return new LinearGradient(0, startY, 0, endY, colors, positions,
					Shader.TileMode.CLAMP);
		}

		return null;
	}

	public static boolean isEmptyArray(String[] items) {
		return items == null || items.length == 0;
	}

	/**
	 * Splits source with String.split, so the delimiter is a regular expression, and ',' is used
	 * when it is null; each piece is then parsed as a float. One bad piece makes the whole result
	 * null, e.g. "0,0.5,1" gives {0, 0.5, 1} while "0,x" or "" gives null. Float.parseFloat
	 * ignores whitespace around a piece.
	 */
	public static float[] parseFloatList(String source, String delimiter) {
		String delim = delimiter != null ? delimiter : ",";
		if (source != null) {
			String[] items = source.split(delim);
			if (!isEmptyArray(items)) {
				float values[] = new float[items.length];
				try {
					for (int i = 0; i < items.length; i++) {
						values[i] = Float.parseFloat(items[i]);
					}
					return values;
				} catch (Exception e) {
				}

			}
		}
		return null;
	}

	/**
	 * Same scheme as parseFloatList, but each piece goes through Color.parseColor, which does not
	 * trim, so "#FF0000, #0000FF" fails on the leading space and returns null, while
	 * "#FF0000,#0000FF" yields two ARGB ints.
	 */
	public static int[] parseColorList(String source, String delimiter) {
		String delim = delimiter != null ? delimiter : ",";
		if (source != null) {
			String[] items = source.split(delim);
			if (!isEmptyArray(items)) {
				int values[] = new int[items.length];
				try {
					for (int i = 0; i < items.length; i++) {
						values[i] = Color.parseColor(items[i]);
					}
					return values;
				} catch (Exception e) {
				}

			}
		}
		return null;
	}

	/**
	 * The resource must be a BitmapDrawable or the cast throws. An unmeasured view is first
	 * measured with measure(0, 0), which is UNSPECIFIED both ways, so the mask can be stretched to
	 * the view's natural width and height before it is set as the shader.
	 */
	public static void setScaledBackground(Context ctx,
			GradientTextView view, int drawableId) {
		BitmapDrawable d =
				(BitmapDrawable) ctx.getResources().getDrawable(drawableId);

		int measuredHeight = view.getMeasuredHeight();
		if (measuredHeight == 0) {
			view.measure(0, 0);
		}
		if (d != null) {
			// Must do bitmap scaling because we need to stretch the
			// drawable into a rectangle.
			Bitmap scaledMask = Bitmap.createScaledBitmap(
					d.getBitmap(),
					view.getMeasuredWidth(),
					view.getMeasuredHeight(),
					true);
			view.setBitmapShader(scaledMask);
		}
	}

	/**
	 * Applies the bitmap mask from the given url to the view if it is
	 * already cached, otherwise queues the image request.
	 *
	 * @param view
	 * @param bitmapMaskUrl
	 */
	public static void loadCachedImage(final GradientTextView view,
			String bitmapMaskUrl) {
		// A null url skips all work.
		if (bitmapMaskUrl != null) {
			ImageRequest request = new ImageRequest(bitmapMaskUrl, null, CacheMode.SAVE_TO_DB, BitmapParser
					.class);

			// The request is registered in a new EventRegistry and then looked up by url. A
			// response value on the looked-up request applies the mask at once; otherwise the
			// request goes to the application's image loader.
			EventRegistry registry = new EventRegistry();
			registry.register(null, -1, request);

			ImageRequest cachedRequest = registry.get(
					bitmapMaskUrl);
			if (cachedRequest != null && cachedRequest.response.value != null) {
				final Bitmap scaledMask = Bitmap.createScaledBitmap(
						(Bitmap) cachedRequest.response.value,
						view.getMeasuredWidth(),
						view.getMeasuredHeight(),
						true);
				view.setBitmapShader(scaledMask);

				// Recycle the original bitmap once it has been scaled.
				if (scaledMask != cachedRequest.response.value) {
					BitmapRecycler.recycleBitmap((Bitmap) cachedRequest.response.value);
				}
			} else {
				// Add a new image request in the ImageLoader
				TelletiaPokerApplication.getInstance().getImageLoader()
						.enqueue(request);
			}
		}
	}

	/**
	 * This method applies the styled text to the game-button.
	 *
	 * @param buttonText
	 * @param fontStyle
	 */
	public static void applyLabelData(GradientTextView buttonText,
			StyledText fontStyle) {
		// fontStyle must be non-null, and its text is set even when it carries no style.
		buttonText.setText(fontStyle.text);
		if (fontStyle.fontStyle != null) {
			applyStyledText(buttonText, fontStyle.fontStyle);
		}
	}

	/**
	 * Applies the font style, the gradient and the bitmap mask of the style
	 * to the view.
	 *
	 * @param style
	 */
	public static void applyStyledText(GradientTextView view, FontStyle style) {
		// The cast selects the TextView overload of applyTextStyle. style must be non-null here
		// because its fields are read after that call. A gradient is applied only when it is
		// enabled and both colors and positions are present, and the mask step runs after the
		// gradient step.
		applyTextStyle((TextView) view, style);

		if (!style.enableGradient) {
			view.clearShader();
		} else {
			if (style.gradientColors != null && style.gradientPositions != null) {
				view.applyGradientToHeight(style.gradientColors,
						style.gradientPositions);
			}
		}

		if (style.bitmapMaskUrl != null) {
			loadCachedImage(view, style.bitmapMaskUrl);
		}
	}

	/**
	 * Returns whether a limited-time sale is still running. The sale object comes from the
	 * application store first. If it is absent, it is rebuilt from the JSON, prefix and expiry
	 * time saved in PreferenceStore; a failure there is logged and treated as no sale. With no
	 * sale, the remaining time is -1, so that case always ends in the expired branch.
	 */
	public static boolean isLimitedSaleActive() {
		boolean isActive = true;

		LimitedTimeSale saleData = (LimitedTimeSale)
				TelletiaPokerApplication
				.getStoredValue("LimitedTimeSaleData");
		if (saleData == null) {
			try {
				String dataAsJSON =
						PreferenceStore.INSTANCE.getString
								("LimitedTimeSaleData");
				if (dataAsJSON != null) {
					ConfigReader errorPopupConfig =
							ConfigReader.parse(dataAsJSON);
					String extraDataPrefix =
							PreferenceStore.INSTANCE.getString
									("LimitedTimeSaleDataPrefix");
					ExtraDataFactory extraDataFactory = (ExtraDataFactory)
							ProtocolRegistry.getInstance().getFactory();
					saleData = (LimitedTimeSale) extraDataFactory
							.readExtraDataOfType
									(errorPopupConfig, extraDataPrefix,
											ErrorType.SERVER_POPUP);
					// The expiry time is kept as a string and compared against
					// System.currentTimeMillis below, so it holds epoch milliseconds.
					saleData.endTime = Long.parseLong(
							PreferenceStore.INSTANCE.getString("LimitedTimeSaleExpireTime"));
				}
			} catch (Exception e) {
				Logger
						.logException(e, "LimitedSaleData Restore Exception");
			}

		}

		long remainingTime =
				saleData != null ? saleData.endTime - System
						.currentTimeMillis() : -1;

		// On expiry all three preference keys are cleared, so later calls do not rebuild an ended
		// sale; an active sale is stored back in application data under the same key.
		if (remainingTime <= 0) {
			// if the limited sale has expired we need to clear the data
			// sent in the error popup
			PreferenceStore.INSTANCE.remove("LimitedTimeSaleData");
			PreferenceStore.INSTANCE.remove
					("LimitedTimeSaleDataPrefix");
			PreferenceStore.INSTANCE.remove("LimitedTimeSaleExpireTime");

			isActive = false;
		} else {
			BaseApplication.putData("LimitedTimeSaleData", saleData);
		}

		return isActive;
	}

	/**
	 * Formats a duration given in milliseconds to a string in the format
	 * HH:mm:ss
	 */
	public static String formatDuration(long durationMilliseconds) {
		// Hours wrap at 24, e.g. 3,723,000 ms gives 01:02:03 and 90,000,000 ms, which is 25 hours,
		// gives 01:00:00.
		int hours = (int) ((durationMilliseconds / (1000 * 60 * 60)) % 24);
		int minutes = (int) ((durationMilliseconds / (1000 * 60)) % 60);
		int seconds = (int) (durationMilliseconds / 1000) % 60;

		return String.format("%02d:%02d:%02d", hours, minutes,
				seconds);
	}

	/**
	 * Runs a blocking HTTP GET with a 3 s connect timeout and a 5 s read timeout. It returns the
	 * body decoded by EntityUtils, which uses ISO-8859-1 when the response names no charset, or
	 * null on any failure such as a malformed URI or a timeout. It blocks its caller, so it should
	 * run off the main thread, e.g. inside executeAsync.
	 */
	public static String fetchUrlContent(String url) {
		BufferedReader in = null;
		String data = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			HttpClient client = new DefaultHttpClient(httpParameters);
			client.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
					"TelletiaUserAgent/1.0");
			HttpGet request = new HttpGet();
			request.setURI(new URI(url));
			request.addHeader("Accept-Encoding", HTTP.UTF_8);

			HttpResponse response = client.execute(request);
			HttpEntity httpEntity = response.getEntity();
			String resString = EntityUtils.toString(httpEntity);
			byte[] resBytes = resString.getBytes("UTF8");
			data = new String(resBytes, "UTF8");
			Logger.logError(AppUtil.class, "Http Get data page :\n", data + "\n");

			String pageSource = data == null ? null : data.toString();
			return pageSource;
		} catch (Exception e) {
			Logger.logError(AppUtil.class, "Http GET failed - ", e.getMessage());

		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Logger.logError(AppUtil.class,
							"Http input stream not closed !!!\n" + e);
				}
			}
		}

		return null;
	}

	/**
	 * Processes a bitmap and returns a path of the bitmap's outline.
	 *
	 * @param bitmap The bitmap.
	 * @param alphaThreshold The threshold under which there is no outline.
	 * @param topOffset Offset of top border from bitmap.
	 * @param bottomOffset Offset of bottom border from bitmap.
	 * @return a Path composed out of the bitmap's outline.
	 */
	public static Path createOutlinePath(final Bitmap bitmap,
			final int alphaThreshold, final
	int topOffset, final int bottomOffset) {
		// Traces the outline in two sweeps. Left to right it takes the topmost pixel at or above
		// alphaThreshold in each column, then right to left the bottommost one, and the result is
		// one polygon closed back to the first point. Columns with no such pixel are skipped, and
		// a 100x50 bitmap costs at most 10,000 getPixel reads.
		Path path = new Path();

		boolean foundFirstPoint = false;
		int firstX = 0;
		int firstY = 0;

		// find top border
		for (int x = 0; x < bitmap.getWidth(); ++x) {
			for (int y = 0; y < bitmap.getHeight(); ++y) {
				// Alpha below the threshold counts as empty, so a threshold of 0 accepts the first
				// pixel of every column.
				if (Color.alpha(bitmap.getPixel(x, y)) < alphaThreshold) {
					continue;
				}

				if (!foundFirstPoint) {
					firstX = x;
					firstY = y + topOffset;
					path.moveTo(x, y + topOffset);
					foundFirstPoint = true;
				} else {
					path.lineTo(x, y + topOffset);
				}
				break;
			}
		}

		// find bottom border
		for (int x = bitmap.getWidth() - 1; x >= 0; --x) {
			for (int y = bitmap.getHeight() - 1; y >= 0; --y) {
				if (Color.alpha(bitmap.getPixel(x, y)) < alphaThreshold) {
					continue;
				}

				if (!foundFirstPoint) {
					path.moveTo(x, y + bottomOffset);
				} else {
					path.lineTo(x, y + bottomOffset);
				}
				break;
			}
		}

		// The path is closed back to the first top point only when something was traced; a fully
		// transparent bitmap returns an empty Path.
		if (!path.isEmpty()) {
			path.lineTo(firstX, firstY);
		}
		return path;
	}

	/**
	 * The resource must be a BitmapDrawable. Each dimension is either the view's measured size or
	 * the bitmap's own, so with only resizeWidth set a 100x40 bitmap in a 300 px wide view becomes
	 * 300x40; scale stays 1 and leaves the sizes unchanged.
	 */
	public static Bitmap loadScaledDrawable(View view, boolean resizeWidth,
			boolean resizeHeight, int resID) {
		Resources res = view.getResources();
		BitmapDrawable leftDrawable = (BitmapDrawable) res
				.getDrawable(resID);
		Bitmap scaled = null;
		float scale = 1.0f;

		if (leftDrawable != null) {
			Bitmap olpayDrawable = leftDrawable.getBitmap();

			// Must do bitmap scaling because we need to stretch the
			// drawable into a rectangle.
			int width = resizeWidth ? (int) (scale * view.getMeasuredWidth())
					: olpayDrawable.getWidth();
			int height = resizeHeight ? (int) (scale * view.getMeasuredHeight())
					: olpayDrawable.getHeight();
			scaled = Bitmap.createScaledBitmap(olpayDrawable, width, height,
					true);
		}
		return scaled;
	}

	/**
	 * From Honeycomb on, AsyncTask.execute runs tasks one at a time on a serial executor, so
	 * THREAD_POOL_EXECUTOR is chosen to let tasks run in parallel; older versions use plain
	 * execute.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) public static <T> void executeAsync(
			AsyncTask<T, ?, ?> task, T... params) {
		if (AndroidVersion.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			task.execute(params);
		}
	}

	/**
	 * Splits the id on '#' and returns the value of the first part of the form SKU=value, e.g.
	 * "item#SKU=coins_100#x" gives "coins_100". Parts such as SKUX=1 or SKU=a=b are skipped, and
	 * null is returned when no part matches.
	 */
	public static String extractSku(String id) {
		String pattern = "#";
		String[] parts = TextUtils.split(id, pattern);
		String keyValueDel = "=";
		for (String part : parts) {
			if (!part.startsWith("SKU")) {
				continue;
			}
			String[] keyValue = part.split(keyValueDel);
			String key = keyValue[0];
			if (key.equals("SKU") && keyValue.length == 2) {
				return keyValue[1];
			}
		}
		return null;
	}

	public static String joinFirstSegment(String id, String prefix) {
		String[] skuSplit = TextUtils.split(id, "#");
		// Returns the text before the first '#' with the second argument appended, e.g.
		// ("gold#SKU=1", "_x") gives "gold_x".
		return skuSplit[0] + prefix;
	}

	public static boolean purchaseIfAvailable(BaseActivity activity,
			Popup popup,
			PurchaseCallback purchaseCb) {
		// Starts a purchase only when the popup asks for localized prices, Play services report
		// SUCCESS, and the popup has at least one SKU title; true means the purchase manager was
		// called.
		if (popup.localizePrices) {
			int googlePlayStatus = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(activity);
			if (googlePlayStatus == ConnectionResult.SUCCESS) {
				String[] skuTitles = popup.getSkuTitles();
				if (!isEmptyArray(skuTitles)) {
					BaseApplication.getInstance().getPurchaseManager()
							.purchase(activity, skuTitles, purchaseCb);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Helper method to fetch a timed bonus step according to a type and level.
	 *
	 * @param bonusType  The timedBonus type.
	 * @param stepLevel  The timedBonus step.
	 * @return Returns the string for the given type and level if it exists.
	 */
	public static String getTimedBonusStep(int bonusType, int stepLevel) {
		// The stored map goes from bonus type to its step strings. A missing map, a missing type
		// or an out-of-range step gives null, and only the out-of-range case is logged, e.g. step
		// 3 of a three-element array.
		String currBonusLevel = null;

		Map<Integer, String[]> typesStepsHashMap =
				(HashMap<Integer, String[]>)
						TelletiaPokerApplication.getStoredValue(
								"TimedBonusTypesStepsList");
		if (typesStepsHashMap != null
				&& typesStepsHashMap.size() > 0
				&& typesStepsHashMap.get(bonusType) != null) {
			if (stepLevel < typesStepsHashMap.get(bonusType).length
					&& stepLevel >= 0) {
				currBonusLevel =
						typesStepsHashMap.get(bonusType)[stepLevel];
			} else {
				// Invalid step
				Logger.logError(AppUtil.class,
						"bonusStepLevel is out of bound");
			}
		}
		return currBonusLevel;
	}

	public static boolean isMenuTimedBonusActive() {

		// The id is read from the store twice, and unboxing the second read requires it to be an
		// Integer.
		return TelletiaPokerApplication
				.getStoredValue("MenuTimedBonusId") != null
				&& hasTimedBonus(
				(Integer) TelletiaPokerApplication
						.getStoredValue("MenuTimedBonusId"));
	}


	/**
	 * A bonus type is present when its step 0 exists and is non-empty.
	 */
	public static boolean hasTimedBonus(int bonusType) {
		String currBonusLevel = getTimedBonusStep(bonusType, 0);

		return currBonusLevel != null && !currBonusLevel.isEmpty();
	}

	/**
	 * Returns the bitmap of the view's background. For a StateListDrawable
	 * the first child that is a BitmapDrawable is used.
	 */
	public static Bitmap getBackgroundBitmap(View aLayout) {

		Drawable aDrawable = aLayout.getBackground();

		if (aDrawable instanceof BitmapDrawable) {
			final BitmapDrawable aBitmapDrawable = (BitmapDrawable)
					aDrawable;
			return aBitmapDrawable.getBitmap();
		}else {
			if(aDrawable instanceof StateListDrawable){
				final  StateListDrawable aStateListDrawable =
						(StateListDrawable)aDrawable;
				// mutate is called before the constant state is read, so this drawable gets its
				// own state instead of the one shared with other drawables from the same resource.
				aStateListDrawable.mutate();
				Drawable.ConstantState aConstantState =
						aStateListDrawable.getConstantState();
				if(aConstantState instanceof DrawableContainer
						.DrawableContainerState){
					final DrawableContainer.DrawableContainerState
							aDrawableContainerState =
							(DrawableContainer.DrawableContainerState)aConstantState;
					// Children are checked in stored order, so the first BitmapDrawable wins
					// regardless of the current state.
					for(Drawable aChildDrawable:aDrawableContainerState.getChildren()){
						if(aChildDrawable instanceof BitmapDrawable){
							final BitmapDrawable aBitmapDrawable = (BitmapDrawable)
									aChildDrawable;
							return aBitmapDrawable.getBitmap();
						}
					}
				}
			}
			// Any other background gives null, including a null background or a state list with no
			// bitmap children.
			return null;
		}
	}

	/**
	 * Converts a text with html tags to a Spanned, turning newlines into
	 * line breaks first.
	 *
	 * @param text - This is the original string text containing html tags.
	 * @return - Spanned string containing the string to show in android
	 * java components like TextView, etc.
	 */
	public static Spanned fromHtmlText(String text) {
		return Html.fromHtml(convertNewlinesToBr(text));
	}

	public static String convertNewlinesToBr(String text) {
		// Html.fromHtml treats raw newlines as whitespace, so each "\n" becomes <BR> to keep the
		// line breaks.
		return text.replace("\n", "<BR>");
	}

	public static int getResourceIdFromAttr(Context context, int id) {
		TypedValue res = new TypedValue();
		// resolveRefs is true, so a chain of references is followed and the id of the final
		// resource is returned.
		context.getResources().getValue(id, res, true);
		return res.resourceId;
	}

	/**
	 * Formats a number with grouping separators according to the default
	 * locale.
	 *
	 * @param numberOfNumbersAfterDot The number of digits after the dot.
	 * @param number                  The number we want to format.
	 * @return The formatted number text.
	 */
	public static String formatNumber(int numberOfNumbersAfterDot, double number) {
		// The precision is built into the format, e.g. 2 and 1234.567 give "%,.2f" and "1,234.57"
		// in a locale that groups with commas.
		String formattedNumber =
				String.format("%,." + numberOfNumbersAfterDot +
						"f", number);

		return formattedNumber;
	}

	public static boolean isGingerbreadOrNewer() {
		return AndroidVersion.getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD;
	}

	/**
	 * Sets the requested orientation based on the auto rotate value set by
	 * the user.
	 *
	 * @return true if the orientation was set.
	 */
	public static boolean setOrientationFromSensor(Activity activity) {
		// Landscape is the default, and without network portrait is chosen. The system auto-rotate
		// setting, read with default 0, picks the sensor-driven variant of either when it is 1.
		// Before Gingerbread nothing is set and false is returned.
		if (isGingerbreadOrNewer()) {
			int autoRotate = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
					0);
			int bestOrientation = autoRotate == 1 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

			if (!TelletiaPokerApplication.getInstance().isNetworkEnabled()) {
				bestOrientation = autoRotate == 1 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT :
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}
			activity.setRequestedOrientation(bestOrientation);
			return true;
		}
		return false;
	}

	public static int selectBySreenType(int valLow, int valHigh) {
		int val = valLow;
		// Returns valHigh only for the WQXGA screen type and valLow for every other type.
		ScreenType type = TelletiaPokerApplication.getInstance().getDisplayInfo().getScreenType();
		switch (type) {
			case WQXGA:
				val = valHigh;
				break;
			default:
				break;
		}
		return val;
	}

	public static String readRawResource(int resID) {
		try {
			// Needs a current activity from ActivityHolder for resources. The stream is read into
			// a buffer sized by available() and decoded with the platform default charset; any
			// failure is logged and gives null.
			Resources res = ActivityHolder.getCurrent().getResources();
			InputStream in_s = res.openRawResource(resID);
			try {
				byte[] b = new byte[in_s.available()];
				in_s.read(b);
				return new String(b);
			} finally {
				// close runs in finally even when the read throws, and that exception then reaches
				// the outer catch.
				in_s.close();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return null;
	}

	public static Texture createOutlineTexture(Pixmap source, int radius) {


		// Copies the source pixels that lie inside a centered circle of the given radius onto a
		// fully transparent RGBA8888 canvas. The result is uploaded as a texture without mipmaps.
		// The temporary Pixmap is disposed after upload, while the source and the returned Texture
		// stay with the caller.
		Pixmap target = new Pixmap(source.getWidth(), source.getHeight(),
				Pixmap.Format.RGBA8888);
		target.setColor(new com.badlogic.gdx.graphics.Color(1f, 1f, 1f, 0f));
		target.fill();

		target.setColor(new com.badlogic.gdx.graphics.Color(1f, 1f, 1f, 1f));

		target.fillCircle(source.getWidth() / 2, source.getHeight() / 2,
				radius);

		for (int x = 0; x < target.getWidth(); x++) {
			for (int y = 0; y < target.getHeight(); y++) {
				// getPixel returns RGBA8888 ints, so & 0xff isolates alpha and only the opaque
				// circle pixels are replaced, e.g. radius 10 in a 64x64 source keeps pixels within
				// 10 px of (32, 32).
				if ((target.getPixel(x, y) & 0xff) == 255) {
					target.drawPixel(x, y, source.getPixel(x, y));
				}
			}
		}

		Texture outlineTexture = new Texture(target, Pixmap.Format.RGBA8888,
				false);
		target.dispose();
		return outlineTexture;
	}

	public static String formatByteCount(long byteCount) {
		String byteCountStr = null;
		// Counts of a billion or more get one truncated decimal digit and a B suffix, e.g.
		// 2,500,000,000 gives "2.5B", 2,050,000,000 gives "2.0B" and 3,000,000,000 gives "3B";
		// smaller counts are printed as plain digits.
		if (byteCount >= 1000000000) {
			byteCountStr = Long.toString((int) (byteCount / 1000000000));
			int dec = (int) (byteCount % 1000000000);
			if (dec > 0) {
				byteCountStr += "." + (int) (dec / 100000000);
			}

			byteCountStr += "B";
		} else {
			byteCountStr = Long.toString(byteCount);
		}

		return byteCountStr;
	}

	/**
	 * Returns the ratio of the screen width to the reference width (800 or
	 * 1280).
	 */
	public static float getScreenScale(Context context) {
		// Widths above 800 px are compared to 1280, so 1080 px gives about 0.84 and 720 px gives
		// 0.9.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = metrics.widthPixels > 800 ? 1280 : 800;
		return (float) metrics.widthPixels / width;
	}
}
