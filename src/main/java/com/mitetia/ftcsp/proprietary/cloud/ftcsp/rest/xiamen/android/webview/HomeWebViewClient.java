/*
 * Shows the bar when a page starts and hides it when the page finishes, while loading every link
 * in the same WebView.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Opens every link in the same WebView; the progress bar shows while a page loads.
 */
public class HomeWebViewClient extends WebViewClient {
	private ProgressBar progressBar;

	public HomeWebViewClient(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loadUrl tells the WebView that the app took the navigation, so no
		// other app is asked. The new load then fires onPageStarted again.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		progressBar.setVisibility(View.GONE);
	}
}
