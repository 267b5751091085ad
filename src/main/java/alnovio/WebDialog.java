package alnovio;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A plain dialog over the activity with a WebView that loads the page of a WebPageData (button
 * actions ShowWebDialog and ShowWebPage). Links open inside the dialog. A page that fails to load
 * is reported to the DialogListener, when one is set.
 */
public class WebDialog extends Dialog {

	private final WebView webView;
	private DialogListener listener;

	public WebDialog(Activity activity, WebPageData data) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (listener != null) {
					listener.onPageError(failingUrl, description);
				}
			}
		});
		setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (data != null && data.url != null) {
			webView.loadUrl(data.url);
		}
	}

	public void setDialogListener(DialogListener listener) {
		this.listener = listener;
	}

	/** The back key goes back in the page history first, and closes the dialog at its start. */
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
