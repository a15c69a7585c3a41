/*
 * Forwards each progress value the WebView reports, from 0 to 100, to the given bar. The bar's
 * visibility is left to HomeWebViewClient, which shows it on page start and hides it on finish.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Moves the progress bar with the page's loading progress.
 */
public class HomeWebChromeClient extends WebChromeClient {
	private ProgressBar progressBar;

	public HomeWebChromeClient(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		progressBar.setProgress(newProgress);
	}
}
