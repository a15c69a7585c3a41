/*
 * Exercises the settings screen under Robolectric by filling its six text fields, pressing save
 * and reading the appconfig table straight from the database. Each test opens the activity through
 * open(), writes through save() and compares the flattened rows from table(). The database carries
 * over between saves within one test, and the latest alert title reports the outcome of the last
 * save. The last test reaches the screen through the page bridge of the start activity and leaves
 * it with the back button.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong;

import static com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.EditText;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.Func;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.IndexActivity;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.javascript.JavaScriptObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppconfigActivityTest {
	/**
	 * Ordered like the columns after _id in the query of table(), so the n-th value given to
	 * save() lands in the n-th column.
	 */
	private static final int[] FIELDS = { R.id.vpn, R.id.vpnmm, R.id.ip, R.id.fpnetwork, R.id.printer_ip, R.id.printer_port };

	/**
	 * Joins the seven columns of each row with commas and ends each row with a semicolon, so one
	 * row reads "1,a,b,c,d,e,f;" and an empty table gives "". A NULL column would append "null",
	 * so an expected ",," shows that empty strings were stored.
	 */
	private static String table() {
		SQLiteDatabase db = new Func().OpenDB(RuntimeEnvironment.getApplication());
		Cursor cursor = db.rawQuery("select _id, vpn, vpnmm, ip, fpnetwork, printer_ip, printer_port from appconfig", null);
		StringBuilder rows = new StringBuilder();
		while (cursor.moveToNext()) {
			// The test i < 6 puts a comma after the first six columns and a semicolon after the
			// seventh.
			for (int i = 0; i < 7; i++) {
				rows.append(cursor.getString(i)).append(i < 6 ? "," : ";");
			}
		}
		cursor.close();
		db.close();
		return rows.toString();
	}

	/**
	 * setup() runs create, start and resume, so the fields already hold the stored row when the
	 * test reads them.
	 */
	private static AppconfigActivity open() {
		return Robolectric.buildActivity(AppconfigActivity.class).setup().get();
	}

	/**
	 * Only as many fields as there are values are overwritten and the rest keep their text, which
	 * is how a single value changes only vpn; more than six values would overrun FIELDS.
	 */
	private static void save(AppconfigActivity activity, String... values) {
		for (int i = 0; i < values.length; i++) {
			((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
		}
		activity.findViewById(R.id.btSave).performClick();
	}

	private static String latestAlertTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void settingsAreSavedShownAgainAndUpdatedInTheSameRow() {
		AppconfigActivity activity = open();
		// The first save inserts the row with _id 1.
		save(activity, "user", "secret", "127.0.0.1", "xm", "", "");
		assertEquals(activity.getString(R.string.save_success), latestAlertTitle());
		assertEquals("1,user,secret,127.0.0.1,xm,,;", table());
		// Still one row with _id 1 afterwards, so a later save updates the existing row instead of
		// inserting another.
		save(activity, "user2");
		assertEquals("1,user2,secret,127.0.0.1,xm,,;", table());

		// A fresh activity reloads the stored row into its fields, so the third save changes other
		// columns and still updates row 1.
		activity = open();
		assertEquals("127.0.0.1", ((EditText) activity.findViewById(R.id.ip)).getText().toString());
		save(activity, "user3", "secret", "127.0.0.2", "xm", "127.0.0.3", "9100");
		assertEquals("1,user3,secret,127.0.0.2,xm,127.0.0.3,9100;", table());
	}

	@Test
	public void aMissingRequiredSettingIsRefused() {
		AppconfigActivity activity = open();
		// fpnetwork is left empty, so the save is refused with its own alert and nothing is
		// written.
		save(activity, "user", "secret", "127.0.0.1", "");
		assertEquals(activity.getString(R.string.vpn_not_null), latestAlertTitle());
		assertEquals("", table());
	}

	@Test
	public void theBridgeOpensSettingsAndBackReturnsToTheStart() {
		TestSupport.updateServiceOffline();
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		WebView webView = (WebView) index.findViewById(R.id.webview_index);
		((JavaScriptObject) shadowOf(webView).getJavascriptInterface("android")).backAndroid("11");
		assertEquals(AppconfigActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		assertTrue(index.isFinishing());

		AppconfigActivity activity = open();
		// Back starts the start activity again and finishes the settings screen.
		activity.findViewById(R.id.btBack).performClick();
		assertEquals(IndexActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
