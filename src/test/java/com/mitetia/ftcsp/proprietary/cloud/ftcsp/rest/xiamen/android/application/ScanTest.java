/*
 * Robolectric tests of the QR scan path. A start intent or a page call asks for CaptureActivity,
 * and the helper runs the real scanner on a generated QR picture and hands the result back. The
 * test then checks the page that loads and the JavaScript call it receives. Each test first points
 * the update check at a closed port.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.javascript.JavaScriptObject;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.webview.WebViewActivity;
import com.zxing.activity.CaptureActivity;
import com.zxing.encoding.EncodingHandler;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	// a quote, a percent-encoded quote and a line separator: each must reach the page as it was scanned
	private static final String CODE = "01,10,3502,it's%27\u2028";

	@Before
	public void setUp() {
		TestSupport.updateServiceOffline();
	}

	private static IndexActivity startIndexForScan() {
		// The item extra "CaptureActivity" makes IndexActivity ask for a scan as it starts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("item", "CaptureActivity");
		return Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
	}

	/** Runs the scanner on the request, with a picture in place of the camera's frame, and hands its result back. */
	private static void scan(Activity activity, String code) throws Exception {
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// The request must go to CaptureActivity with request code 0, the code its result comes
		// back under.
		assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(0, request.requestCode);
		// The helper copies the request, so setting data on the copy leaves request.intent
		// unchanged for receiveResult below.
		Intent camera = new Intent(request.intent);
		if (code != null) {
			File picture = new File(activity.getCacheDir(), "frame.png");
			try (FileOutputStream out = new FileOutputStream(picture)) {
				EncodingHandler.createQRCode(code, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// The scanner gets the picture's file URI as its data; a null code sends the intent
			// without data.
			camera.setData(Uri.fromFile(picture));
		}
		// setup runs the scanner's whole start, which sets its result code and intent; these are
		// handed back under the original request.
		ShadowActivity scanner = shadowOf(Robolectric.buildActivity(CaptureActivity.class, camera).setup().get());
		shadowOf(activity).receiveResult(request.intent, scanner.getResultCode(), scanner.getResultIntent());
	}

	private static void assertPageGetsTheCode(WebView webView, String url, String from) {
		ShadowWebView web = shadowOf(webView);
		assertEquals(url, web.getLastLoadedUrl());
		// After the page finishes loading, the next load must be the JavaScript call.
		web.getWebViewClient().onPageFinished(webView, url);
		assertEquals("javascript:qrcode_data('01,10,3502,it\\'s\\x2527\\u2028','" + from + "')", web.getLastLoadedUrl());
	}

	@Test
	public void aScanFromTheStartOpensTheInvoiceCheck() throws Exception {
		IndexActivity activity = startIndexForScan();
		scan(activity, CODE);
		// Started from IndexActivity, the invoice check page loads without a query, and the call
		// names fromIndex.
		assertPageGetsTheCode((WebView) activity.findViewById(R.id.webview_index), activity.getString(R.string.fpcy_result), "fromIndex");
	}

	@Test
	public void aScanFromThePageOpensTheInvoiceCheckWithTheCode() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("gongnengname", "nav5_link02");
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		// The page's bridge call backAndroid("5") below makes WebViewActivity ask for a scan,
		// which the scan helper asserts.
		WebView webView = (WebView) activity.findViewById(R.id.oneWebView);
		((JavaScriptObject) shadowOf(webView).getJavascriptInterface("android")).backAndroid("5");
		scan(activity, CODE);
		// Here the code also travels in the URL, encoded by Uri.encode, and the call names
		// fromNav5.
		assertPageGetsTheCode(webView, activity.getString(R.string.fpcy_result) + "?scanResult=" + Uri.encode(CODE), "fromNav5");
	}

	@Test
	public void noCodeShowsNoQrcode() throws Exception {
		IndexActivity activity = startIndexForScan();
		scan(activity, null);
		// Without data the scanner finds no code, and the asking activity shows the no_qrcode
		// text.
		assertEquals(activity.getString(R.string.no_qrcode), ShadowToast.getTextOfLatestToast());
	}
}
