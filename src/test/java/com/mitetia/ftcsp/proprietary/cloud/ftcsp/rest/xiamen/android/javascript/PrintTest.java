/*
 * Checks the invoice printing path behind the bridge's getFpXml. The invoice XML and a QR payload
 * are drawn onto a form image, saved as a PNG in the external cache and handed to a printing app
 * by an explicit intent. When that app is missing, the bridge answers "install" and offers an
 * installer copied into the cache. An invoice without hyflDm answers "error". The vehicle-form
 * test calls Func directly to pick the form for a type and draw it twice.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.javascript;

import static com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.Func;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.IndexActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {
	/**
	 * Installing a package under this name through the shadow package manager is what makes the
	 * bridge take the print path instead of the install path.
	 */
	private static final String PRINTERSHARE = "com.dynamixsoftware.printershare";
	private static final String EWMNR = "01|A1B2C3|20150107|1234.50|135020000001|00000001";
	/**
	 * One invoice with one item line; its hyflDm picks the form and the other elements are drawn
	 * onto it.
	 */
	private static final String INVOICE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><fpxx><hyflDm>1010</hyflDm>"
			+ "<kprq>2015-01-07 10:30:00</kprq><kpxmMc>货物运输</kpxmMc><shr>厦门甲公司</shr><cyr>厦门乙公司</cyr>"
			+ "<hjJe>1,234.50</hjJe><kpr>张三</kpr><bz>备注</bz></fpxx>"
			+ "<items name=\"fpxxMx\"><item><kpxmsm>运费</kpxmsm><je>1234.50</je></item></items></root>";
	private IndexActivity activity;
	private JavaScriptObject android;

	@Before
	public void setUp() {
		TestSupport.updateServiceOffline();
		activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
		android = (JavaScriptObject) shadowOf((WebView) activity.findViewById(R.id.webview_index)).getJavascriptInterface("android");
	}

	@Test
	public void anInvoiceIsDrawnAndHandedToPrinterShare() throws Exception {
		PackageInfo printerShare = new PackageInfo();
		printerShare.packageName = PRINTERSHARE;
		printerShare.applicationInfo = new ApplicationInfo();
		printerShare.applicationInfo.packageName = PRINTERSHARE;
		shadowOf(activity.getPackageManager()).installPackage(printerShare);

		// On success the answer is "", and the image file is named after the chosen form's
		// drawable resource id.
		assertEquals("", android.getFpXml(INVOICE, EWMNR, ""));
		File png = new File(activity.getExternalCacheDir(), R.drawable.table0 + ".png");
		Bitmap picture = BitmapFactory.decodeFile(png.getPath());
		assertEquals(1562, picture.getWidth());
		assertEquals(1038, picture.getHeight());
		// the QR code of ewmnr sits at model point (185, 10), 350 pixels square
		int[] pixels = new int[350 * 350];
		// The pixel offset (370, 20) is twice the model point, so model coordinates are doubled in
		// the saved image.
		picture.getPixels(pixels, 0, 350, 370, 20, 350, 350);
		BinaryBitmap code = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(350, 350, pixels)));
		assertEquals(EWMNR, new QRCodeReader().decode(code).getText());

		Intent print = nextStartedActivity();
		// The intent targets the printing app's picture activity directly and carries the saved
		// PNG's file URI.
		assertEquals(PRINTERSHARE + ".ActivityPrintPictures", print.getComponent().getClassName());
		assertEquals(Uri.fromFile(png), print.getData());
	}

	@Test
	public void withoutPrinterShareItOffersTheBundledInstaller() throws Exception {
		// With the printing app absent, the same call answers "install" and shows the install
		// prompt.
		assertEquals("install", android.getFpXml(INVOICE, EWMNR, ""));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.alert_install_printshare), shadowOf(dialog).getMessage().toString());
		// The positive button copies the installer APK into the external cache and starts a view
		// intent for it with the package-archive type.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent install = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(new File(activity.getExternalCacheDir(), "PrinterShare.apk"), apk);
		assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("Stand-in for the PrinterShare installer"));
	}

	@Test
	public void theVehicleFormPrintsTheSellersBank() {
		// The %s slot takes an optional element, and hyflDm 1012 selects table8.
		String vehicle = "<root><fpxx><hyflDm>1012</hyflDm><hjJe>100.00</hjJe><fkfkhyh>买方银行</fkfkhyh>%s</fpxx></root>";
		Func func = new Func();
		int table = func.getFpmb(vehicle);
		assertEquals(R.drawable.table8, table);
		Bitmap withBank = func.getFpinfo(activity, table, String.format(vehicle, "<skfkhyh>卖方银行</skfkhyh>"), EWMNR, "");
		Bitmap withoutBank = func.getFpinfo(activity, table, String.format(vehicle, ""), EWMNR, "");
		// The two images differ only in skfkhyh, so this form draws that element.
		assertFalse(withBank.sameAs(withoutBank));
	}

	@Test
	public void anInvoiceWithoutATypeIsAnError() {
		// Without hyflDm no form can be chosen, and the answer is "error".
		assertEquals("error", android.getFpXml("<root><fpxx><hjJe>1.00</hjJe></fpxx></root>", EWMNR, ""));
	}
}
