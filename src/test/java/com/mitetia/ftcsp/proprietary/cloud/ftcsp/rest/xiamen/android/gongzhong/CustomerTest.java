/*
 * Drives the customer list and the add/edit screen through a full add, list, edit and delete
 * cycle, checking the customer table after each step. table() reads name/nsrsbh pairs in _id
 * order, and list() builds the list screen. save() takes the add screen through its confirmation
 * and checks that it returns to the list. row() lets pending layout run before taking a row view.
 * Delete is reached by dragging across a row, which reveals that row's hidden delete button.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong;

import static com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport.nextStartedActivity;
import static com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.Func;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.ViewPagerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

	/**
	 * Gives one "name/nsrsbh" entry per row in insertion order, so an edited customer keeps its
	 * position in the list.
	 */
	private static List<String> table() {
		SQLiteDatabase db = new Func().OpenDB(RuntimeEnvironment.getApplication());
		Cursor cursor = db.rawQuery("select name, nsrsbh from customer order by _id", null);
		List<String> rows = new ArrayList<String>();
		while (cursor.moveToNext()) {
			rows.add(cursor.getString(0) + "/" + cursor.getString(1));
		}
		cursor.close();
		db.close();
		return rows;
	}

	private static CustomerActivity list() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerActivity.class);
		return Robolectric.buildActivity(CustomerActivity.class, intent).setup().get();
	}

	private static String latestAlertTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/** Fills the add screen that the intent opens and saves it, confirming. */
	private static void save(Intent intent, String name, String nsrsbh) {
		// The same intent can be saved through more than once: the add intent adds a row each
		// time, and the edit intent rewrites the customer it carries.
		CustomerAddActivity add = Robolectric.buildActivity(CustomerAddActivity.class, intent).setup().get();
		((EditText) add.findViewById(R.id.name)).setText(name);
		((EditText) add.findViewById(R.id.nsrsbh)).setText(nsrsbh);
		add.findViewById(R.id.btSave).performClick();
		// Save only asks for confirmation; the write happens on the positive button. Idling the
		// main looper runs what that click posted before the success alert and the return to the
		// list are checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(add.getString(R.string.save_success), latestAlertTitle());
		assertEquals(CustomerActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The ListView creates its row views during layout, which the idle lets run. getChildAt
	 * indexes the views on screen, which equals the position while the list is unscrolled.
	 */
	private static View row(CustomerActivity activity, int position) {
		ListView listView = (ListView) activity.findViewById(R.id.list_customer);
		shadowOf(Looper.getMainLooper()).idle();
		return listView.getChildAt(position);
	}

	@Test
	public void customersAreAddedListedEditedAndDeleted() {
		// The add button starts the add screen, and its intent is kept so that both customers are
		// saved through it.
		list().findViewById(R.id.add_customer).performClick();
		Intent addIntent = nextStartedActivity();
		save(addIntent, "厦门甲公司", "350200000000001");
		save(addIntent, "厦门乙公司", "350200000000002");
		assertEquals(Arrays.asList("厦门甲公司/350200000000001", "厦门乙公司/350200000000002"), table());

		CustomerActivity activity = list();
		assertEquals(2, ((ListView) activity.findViewById(R.id.list_customer)).getCount());
		assertEquals("厦门乙公司", ((TextView) row(activity, 1).findViewById(R.id.customer_name)).getText().toString());
		// Clicking a row starts the add screen with that customer loaded, which the prefilled
		// nsrsbh confirms.
		row(activity, 0).performClick();
		Intent edit = nextStartedActivity();
		CustomerAddActivity add = Robolectric.buildActivity(CustomerAddActivity.class, edit).setup().get();
		assertEquals("350200000000001", ((EditText) add.findViewById(R.id.nsrsbh)).getText().toString());
		// Saving through the edit intent replaces the first customer instead of adding a third.
		save(edit, "厦门丙公司", "350200000000003");
		assertEquals(Arrays.asList("厦门丙公司/350200000000003", "厦门乙公司/350200000000002"), table());

		activity = list();
		View second = row(activity, 1);
		View delete = second.findViewById(R.id.btDel);
		assertEquals(View.GONE, delete.getVisibility());
		// The drag between these touch points reveals the delete button.
		touch(second, MotionEvent.ACTION_DOWN, 300);
		touch(second, MotionEvent.ACTION_MOVE, 180);
		assertEquals(View.VISIBLE, delete.getVisibility());
		// The release ending the drag must not open the edit screen, which the empty
		// started-activity check confirms after the looper has run.
		touch(second, MotionEvent.ACTION_UP, 180);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextStartedActivity());
		// Delete removes the customer from the table and from the list's adapter, leaving one row
		// in each.
		delete.performClick();
		assertEquals(Arrays.asList("厦门丙公司/350200000000003"), table());
		assertEquals(1, ((ListView) activity.findViewById(R.id.list_customer)).getCount());
	}

	@Test
	public void aCustomerNeedsAName() {
		CustomerAddActivity add = Robolectric.buildActivity(CustomerAddActivity.class).setup().get();
		((EditText) add.findViewById(R.id.nsrsbh)).setText("350200000000001");
		// An empty name is refused before any confirmation, so the table stays empty.
		add.findViewById(R.id.btSave).performClick();
		assertEquals(add.getString(R.string.name_not_null), latestAlertTitle());
		assertEquals(0, table().size());
	}

	@Test
	public void backOpensTheHubOnTheCustomersPage() {
		CustomerActivity activity = list();
		// Back opens the hub on page 04, the page whose first button leads to this list.
		activity.findViewById(R.id.btBack).performClick();
		Intent intent = nextStartedActivity();
		assertEquals(ViewPagerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("GongZhongFuWuActivity04", intent.getStringExtra("item"));
	}
}
