/*
 * Exercises JavaScriptObject, the object IndexActivity's WebView exposes to its page as "android",
 * by calling its methods directly as the page would. setUp builds the start activity and gets the
 * bridge back from the WebView's shadow. insert() writes raw rows so that the bridge's JSON
 * readers can be checked against known data. The tests cover stored settings, login info, the
 * customer and appconfig readers, the one-shot operation value, logging, and a page load requested
 * from another thread.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.webkit.WebView;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.Constant;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.Func;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.IndexActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JavaScriptObjectTest {
	private IndexActivity activity;
	private WebView webView;
	private JavaScriptObject android;

	@Before
	public void setUp() {
		TestSupport.updateServiceOffline();
		activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
		webView = (WebView) activity.findViewById(R.id.webview_index);
		android = (JavaScriptObject) shadowOf(webView).getJavascriptInterface("android");
	}

	/**
	 * Arguments alternate column name and value, so an odd count throws at i + 1.
	 */
	private void insert(String table, String... columnsAndValues) {
		SQLiteDatabase db = new Func().OpenDB(activity);
		ContentValues cv = new ContentValues();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			cv.put(columnsAndValues[i], columnsAndValues[i + 1]);
		}
		db.insert(table, null, cv);
		db.close();
	}

	@Test
	public void thePageStoresAndReadsItsData() throws Exception {
		android.saveData("127.0.0.1:8080/server/download", "pages.zip", "FTCSP_pages");
		assertEquals("127.0.0.1:8080/server/download", android.getServerIP());
		assertEquals("pages.zip", android.getXiazai());
		assertEquals("FTCSP_pages", android.getJieya());
		android.setLastLoginInfo("350200000000001", "user", "secret");
		// The three login values come back joined by "|||" in the order they were set.
		assertEquals("350200000000001|||user|||secret", android.getLastLoginInfo());

		insert("customer", "name", "厦门甲公司", "short_name", "甲", "short_enname", "A", "all_enname", "Xiamen A", "nsrsbh", "1");
		insert("customer", "name", "厦门乙公司", "short_name", "乙", "short_enname", "B", "all_enname", "Xiamen B", "nsrsbh", "2");
		String customers = android.getCustomerInfo();
		// Customers come back in insertion order, each with the same five keys in a fixed order.
		assertEquals("{\"customerinfo\":[{\"name\":\"厦门甲公司\",\"short_name\":\"甲\",\"short_enname\":\"A\",\"all_enname\":\"Xiamen A\",\"nsrsbh\":\"1\"},"
				+ "{\"name\":\"厦门乙公司\",\"short_name\":\"乙\",\"short_enname\":\"B\",\"all_enname\":\"Xiamen B\",\"nsrsbh\":\"2\"}]}", customers);
		assertEquals(2, new JSONObject(customers).getJSONArray("customerinfo").length());
		insert("appconfig", "vpn", "user", "vpnmm", "secret", "ip", "127.0.0.1", "fpnetwork", "xm");
		insert("appconfig", "vpn", "other", "vpnmm", "other", "ip", "127.0.0.2", "fpnetwork", "other");
		// With two appconfig rows, only the first inserted row is reported.
		assertEquals("{\"vpninfo\":{\"vpn\":\"user\",\"vpnmm\":\"secret\",\"ip\":\"127.0.0.1\",\"fpnetwork\":\"xm\"}}", android.getVpnInfo());

		android.setOperation("3");
		// getOperation returns the value set once, and the next read gives "0".
		assertEquals("3", android.getOperation());
		assertEquals("0", android.getOperation());
		android.printInfo("page", "loaded");
		// printInfo logs under its first argument as tag, with the message "tag:message".
		assertEquals("page:loaded", ShadowLog.getLogsForTag("page").get(0).msg);
		// the page's calls come on the bridge's own thread; the WebView is only used on the main thread
		Thread bridge = new Thread(android::openSDPage);
		bridge.start();
		bridge.join();
		// Right after the bridge thread ends nothing has loaded yet, because openSDPage only posts
		// the load to the main thread; it happens once the main looper runs.
		assertFalse(shadowOf(webView).getLastLoadedUrl().endsWith("/FTCSP_download/jqmobi-2.1.0/ajax.html"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/FTCSP_download/jqmobi-2.1.0/ajax.html"));
	}

	@Test
	public void emptyTablesAndNoLoginGiveTheDefaults() {
		// An empty customer table gives an empty array, and a missing appconfig row gives an empty
		// string for every field.
		assertEquals("{\"customerinfo\":[]}", android.getCustomerInfo());
		assertEquals("{\"vpninfo\":{\"vpn\":\"\",\"vpnmm\":\"\",\"ip\":\"\",\"fpnetwork\":\"\"}}", android.getVpnInfo());
		// Constant.init resets the static user_id and guid so that both read "0". The last call
		// resets them again so the values set here do not reach other tests.
		Constant.init();
		assertEquals("0", android.getSJZH());
		assertEquals("0", android.getUUID());
		Constant.user_id = "13800000000";
		Constant.guid = "4f2a";
		assertEquals("13800000000", android.getSJZH());
		assertEquals("4f2a", android.getUUID());
		Constant.init();
	}
}
