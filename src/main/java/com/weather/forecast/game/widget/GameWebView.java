/*
 * Wraps a WebView with JavaScript turned on and reports page events to one ProgressListener and
 * scroll offsets to one ScrollListener. The constructor installs a chrome client that turns
 * progress changes into onProgress and onLoadFinished. It also installs a view client that reports
 * page starts and fires onGameReady when a loaded resource path looks like a game index page. The
 * view client also hands intent and android-app links to other apps instead of loading them. Every
 * callback checks for a null listener, so either listener can be cleared at any time.
 */
package com.weather.forecast.game.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weather.forecast.CompatWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameWebView extends CompatWebView {

	public ProgressListener progressListener;
	public ScrollListener scrollListener;

	public GameWebView(Context context, AttributeSet attrs) {
		// Uses the platform WebView style as the default attribute.
		this(context, attrs, android.R.attr.webViewStyle);
	}

	public GameWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		enableJavaScript();
		// 设置WebView事件
		setWebChromeClient(new GameChromeClient());
		setWebViewClient(new GameWebViewClient());
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Only the vertical offset t is passed on.
			scrollListener.onScrolled(t);
		}
	}

	public void setOnProgressChangedListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setOnScrollChangedListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public final void enableJavaScript() {
		this.getSettings().setJavaScriptEnabled(true);
	}

	public class GameWebViewClient extends WebViewClient {

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);

			// Matches any URL with /games/, some path, then /index.htm or /index.html, such as a
			// resource at /games/puzzle/index.html. onGameReady can fire once for each matching
			// resource.
			Pattern r = Pattern.compile("/games/.*/index.htm[l]?");
			Matcher m = r.matcher(url);
			if (m.find() && progressListener != null) {
				progressListener.onGameReady();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (progressListener != null) {
				progressListener.onLoadStarted();
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// An intent URI is turned into an Intent and launched rather than loaded; returning
			// true stops the WebView from loading the URL.
			if (url.startsWith("intent")) { // 如果是intent协议
				Intent intent;
				try {
					intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					restrictToBrowsable(intent);
					view.getContext().startActivity(intent);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (url.startsWith("android-app")) {
				Intent intent;
				try {
					intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
					restrictToBrowsable(intent);
					view.getContext().startActivity(intent);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		/**
		 * Adding BROWSABLE and clearing the explicit component and selector means a URI from a
		 * page can only resolve to activities that accept browsable links.
		 */
		private void restrictToBrowsable(Intent intent) {
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			intent.setSelector(null);
		}
	}

	public class GameChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// At 100, onLoadFinished runs before onProgress(100), so the bar is hidden before it
			// gets its final value.
			if (newProgress == 100 && progressListener != null) {
				progressListener.onLoadFinished();
			}
			if (progressListener != null) {
				progressListener.onProgress(newProgress);
			}
		}
	}

	public interface ProgressListener {
		void onProgress(int progress);
		void onLoadFinished();
		void onLoadStarted();
		void onGameReady();
	}

	public interface ScrollListener {
		void onScrolled(int scrollY);
	}
}
