/*
 * Hosts the app's main WebView. onCreate wires the page clients and a JavaScript bridge exposed as
 * "android", loads the login URL resolved through CheckGongNeng, starts the background update
 * check and records the screen size in DeviceParam. When the launch intent carries item =
 * "CaptureActivity", the QR scanner opens first. Its result returns through onActivityResult,
 * which loads the result page and passes the escaped text to the page's qrcode_data function once
 * loading finishes. Leaving with the back key takes two presses within 2 seconds.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.javascript.JavaScriptObject;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.webview.FTCSPWebView;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.webview.HomeWebChromeClient;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.webview.HomeWebViewClient;
import com.zxing.activity.CaptureActivity;

public class IndexActivity extends Activity {
	private ProgressBar progressBar;
	public JavaScriptObject jso;
	private WebView webView;
	/**
	 * Created during construction on the activity's thread and handed to the JavaScript bridge.
	 */
	public Handler handler_js = new Handler();
	private HomeWebViewClient homeWebViewClient;
	Handler updateHandle;// 更新
	// 功能标识
	private String gongnengname = "index_login";
	/**
	 * Latest scan text, read later by the page-finished callback installed in onActivityResult.
	 */
	private String scanResult = "";
	private Func func= new Func();
	//用户离开安卓app
	private long exitTime = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_activity);
		progressBar = (ProgressBar) findViewById(R.id.mProgress);
		webView = (WebView) findViewById(R.id.webview_index);
		// 升级回调
		updateHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					func.refreshMyself(IndexActivity.this,IndexActivity.this.getResources().getString(R.string.isinstall), msg.obj.toString());
				}
			};
		};
		// CaptureActivity
		String activityname = this.getIntent().getStringExtra("item");
		// The scanner starts before the WebView is set up; its result arrives later in
		// onActivityResult with request code 0.
		if (activityname != null && activityname.equals("CaptureActivity")) {
			Intent intent = new Intent();
			intent.setClass(this, CaptureActivity.class);
			startActivityForResult(intent, 0);
		}
		FTCSPWebView.initWebView(this,progressBar,webView);
		homeWebViewClient = new HomeWebViewClient(progressBar);
		HomeWebChromeClient homeWebChromeClient = new HomeWebChromeClient(
				progressBar);
		webView.setVisibility(View.VISIBLE);
		webView.setWebViewClient(homeWebViewClient);
		webView.setWebChromeClient(homeWebChromeClient);
		jso = new JavaScriptObject(IndexActivity.this, handler_js, webView);
		webView.addJavascriptInterface(jso, "android");
		gongnengname = "index_login";
		int key = CheckGongNeng.checkGongNeng(gongnengname);
		String url = IndexActivity.this.getString(key);
		// The start URL goes to homeWebViewClient.shouldOverrideUrlLoading, the same call
		// onActivityResult uses to open the result page.
		homeWebViewClient.shouldOverrideUrlLoading(webView, url);
		// 检测更新
		func.updateApp(updateHandle, this);
		int width = getResources().getDisplayMetrics().widthPixels; // 宽
		int height = getResources().getDisplayMetrics().heightPixels;// 高
		DeviceParam.setWidth(width);
		DeviceParam.setHeight(height);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Presses at t = 0 and t = 1500 ms exit; presses at t = 0 and t = 2500 ms show the
			// hint again and restart the 2-second window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this, "再按一次退出厦门发票！",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// The user is sent to the home screen and this activity finishes; the back event
				// is consumed in both branches.
				Intent intent = new Intent(Intent.ACTION_MAIN);
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        intent.addCategory(Intent.CATEGORY_HOME);
		        startActivity(intent);
		        finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, including the user backing out of the scanner, is
		// reported as no QR code found.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			scanResult = bundle.getString("result");
			gongnengname="fpcy_result";
			int key = CheckGongNeng.checkGongNeng(gongnengname);
			String url = IndexActivity.this.getString(key);
			
			// This replaces homeWebViewClient as the view's client for every later page load, not
			// just the result page.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// Runs after each page finishes, so every later load also calls qrcode_data
					// with scanResult and 'fromIndex'.
					webView.loadUrl("javascript:qrcode_data('"+jsEscape(scanResult)+"','fromIndex')");
				}

				public void onProgressChanged(WebView view, int progress) {
					if (progress == 100) {
						webView.loadUrl("javascript:qrcode_data('"+jsEscape(scanResult)+"','fromIndex')");
					}
				}
			});
			homeWebViewClient.shouldOverrideUrlLoading(webView, url);

		} else {// 未找到二维码
			func.showToast(this, getResources().getString(R.string.no_qrcode));
		}
	}

	// 转义扫描结果，避免其内容作为脚本执行；javascript: 地址会先做百分号解码，所以 % 也要转义
	private String jsEscape(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
				.replace("%", "\\x25").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}

}
