/*
 * Wraps an Android WebView so that callers on any thread can drive it. Each public method copies
 * its arguments into a local Runnable and posts it to the handler from
 * AndroidBaseActivity.getHandler(), so all view work runs on that handler's thread. init must be
 * posted first, because every other runnable dereferences the WebView that init creates. Posts
 * from one thread run in posting order, so calls made after init see the view.
 */
package com.braravik.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

// WebView
public class AndroidWebView {

	/**
	 * Tag for every Log.d message written by this class.
	 */
	public static final String LOG_TAG = "ege_AndroidWebView";

	/**
	 * Same as the public constructor; it only stores the context that the init runnable later uses
	 * to build the view.
	 */
	public static AndroidWebView createAndroidWebView(Context context) {
		return new AndroidWebView(context);
	}

	/**
	 * The activity is only stored on this object; the WebView is built from the constructor's
	 * context.
	 */
	public void init(Activity activity) {

		// The fields carry the caller's arguments to the handler thread, where run uses them
		// later.
		class doRunnable implements Runnable {

			private Activity mActivity;
			private AndroidWebView mWebView;
			
			doRunnable(AndroidWebView web_view, Activity activity) {

				mActivity = activity;
				mWebView = web_view;
			}

			public void run() {
				
				Log.d(LOG_TAG, "AndroidWebView init ...");

				// Writes the outer instance's private fields through the captured reference, so
				// the other runnables find the activity and view there.
				mWebView.mActivity = mActivity;

				// init webview
				mWebView.mWebView = new WebView(mContext);

				mWebView.mWebView.setWebViewClient(new WebViewClient() {

					// Loading the URL here and returning true keeps clicked links inside this
					// WebView instead of handing them to another app.
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						view.loadUrl(url);
						return true;
					}

				});

				mWebView.mWebView.setWebChromeClient(new WebChromeClient() {

					// Left empty, so load progress is ignored.
					@Override
					public void onProgressChanged(WebView view, int progress) {
					}

				});

				WebSettings websettings = mWebView.mWebView.getSettings();
				websettings.setJavaScriptEnabled(true);

				// Where is the zoom in or zoom out control
				websettings.setBuiltInZoomControls(true);

				// Adds the view to the shared layout with default parameters; setMargins later
				// replaces them.
				AndroidBaseActivity.getLayout().addView(mWebView.mWebView);
				
				Log.d(LOG_TAG, "AndroidWebView init OK");

			}

		}

		AndroidBaseActivity.getHandler().post(
				new doRunnable(this, activity));
	}

	public void close() {

		class doRunnable implements Runnable {

			private AndroidWebView mWebView;
			
			doRunnable(AndroidWebView web_view) {
				mWebView = web_view;
			}

			public void run() {
				// Only detaches the view from the layout; mWebView still refers to the same
				// WebView object.
				AndroidBaseActivity.getLayout().removeView(mWebView.mWebView);
			}

		}
		
		AndroidBaseActivity.getHandler().post(new doRunnable(this));
	}

	public void setMargins(int l, int t, int r, int b) {

		class doRunnable implements Runnable {

			private AndroidWebView mWebView;
			private int mLeft;
			private int mTop;
			private int mRight;
			private int mBottom;

			doRunnable(AndroidWebView web_view, int l, int t, int r, int b) {

				mWebView = web_view;
				mLeft = l;
				mTop = t;
				mRight = r;
				mBottom = b;
			}

			public void run() {
				// Margins are in pixels from the parent edges; for example, setMargins(10, 20, 0,
				// 0) offsets the view 10 from the left and 20 from the top, and it stays sized to
				// its content.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(mLeft, mTop, mRight, mBottom);
				mWebView.mWebView.setLayoutParams(lp);
				
				Log.d(LOG_TAG, "AndroidWebView update layout (l: " + mLeft + ", t:" + mTop + ", r:" + mRight + ", b:" + mBottom + ")");

			}

		}
		
		AndroidBaseActivity.getHandler().post(new doRunnable(this, l, t, r, b));
	}

	public void openURL(String url) {

		class doRunnable implements Runnable {

			private AndroidWebView mWebView;
			private String mURL;

			doRunnable(AndroidWebView web_view, String url) {

				mWebView = web_view;
				mURL = url;
			}

			public void run() {
				
				// Any string is passed straight to the WebView; it is not checked here.
				mWebView.mWebView.loadUrl(mURL);
				
				Log.d(LOG_TAG, "AndroidWebView load URL: " + mURL);
			}

		}

		AndroidBaseActivity.getHandler().post(
				new doRunnable(this, url));
	}

	public void reload() {

		class doRunnable implements Runnable {

			private AndroidWebView mWebView;

			doRunnable(AndroidWebView web_view) {
				mWebView = web_view;
			}

			public void run() {
				mWebView.mWebView.reload();
			}

		}

		AndroidBaseActivity.getHandler().post(new doRunnable(this));
	}

	public void stop() {

		class doRunnable implements Runnable {

			private AndroidWebView mWebView;

			doRunnable(AndroidWebView web_view) {
				mWebView = web_view;
			}

			public void run() {
				mWebView.mWebView.stopLoading();
			}

		}

		AndroidBaseActivity.getHandler().post(new doRunnable(this));
	}

	public void back() {

		class doRunnable implements Runnable {

			private AndroidWebView mWebView;

			doRunnable(AndroidWebView web_view) {
				mWebView = web_view;
			}

			public void run() {
				mWebView.mWebView.goBack();
			}

		}

		AndroidBaseActivity.getHandler().post(new doRunnable(this));
	}

	public void forward() {

		class doRunnable implements Runnable {

			private AndroidWebView mWebView;

			doRunnable(AndroidWebView web_view) {
				mWebView = web_view;
			}

			public void run() {
				mWebView.mWebView.goForward();
			}

		}

		AndroidBaseActivity.getHandler().post(new doRunnable(this));
	}

	public void show(boolean show) {

		class doRunnable implements Runnable {

			private boolean mShow;
			private AndroidWebView mWebView;

			doRunnable(AndroidWebView web_view, boolean show) {

				mShow = show;
				mWebView = web_view;
			}

			public void run() {
				// INVISIBLE hides the view but keeps its space in the layout.
				mWebView.mWebView.setVisibility(mShow ? View.VISIBLE : View.INVISIBLE);
				
				Log.d(LOG_TAG, "AndroidWebView show: " + mShow);
			}

		}

		AndroidBaseActivity.getHandler().post(
				new doRunnable(this,  show));
	}

	// 内部变量
	private Context mContext;
	private Activity mActivity;
	/**
	 * Null until the init runnable has run; every other runnable uses it without a null check.
	 */
	private WebView mWebView;

	/**
	 * The context is kept so the WebView can be created later on the handler thread.
	 */
	public AndroidWebView(Context context) {
		mContext = context;
	}

}
