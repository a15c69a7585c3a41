/*
 * Runs the app's update check against a real HTTP server on a free loopback port, served by
 * UpdateServer from a temporary folder whose .apk files the tests write. Every test starts with a
 * file named for version 1.0, and tests add newer files to get an offer. A test accepts the offer
 * with the positive button, then drives the looper until the install intent or the failure toast
 * appears.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import static com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport.nextStartedActivity;
import static com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	private final AtomicInteger answered = new AtomicInteger();

	@Before
	public void setUp() throws Exception {
		final UpdateServer updates = new UpdateServer(folder.getRoot());
		// Port 0 lets the system pick a free port, which is read back below to build both URLs.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			updates.handle(exchange);
			// The count rises after the handler returns, so it counts only requests that have been
			// answered.
			answered.incrementAndGet();
		});
		server.start();
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		Constant.UPDATE_SERVICE_URL = address + "/omni/services/CoreService?wsdl";
		Constant.REQUEST_APK_URL = address + "/res";
		// With only this file present, theCurrentVersionOffersNothing expects no offer.
		Files.write(new File(folder.getRoot(), "XMWLFP_MOBILE-1.0.apk").toPath(), new byte[] { 1 });
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		byte[] apk = new byte[50000];
		// A fixed seed gives the same bytes every run, and the install check compares the
		// downloaded file with them byte for byte.
		new Random(7).nextBytes(apk);
		Files.write(new File(folder.getRoot(), "XMWLFP_MOBILE-1.1.apk").toPath(), apk);
		// A file under another name with a higher version must not be what gets installed; the
		// byte comparison below would fail on it.
		Files.write(new File(folder.getRoot(), "OTHER_APP-2.0.apk").toPath(), new byte[] { 2 });

		IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.isinstall), shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		Intent[] install = new Intent[1];
		// The intent is stored through an array because the lambda can only capture effectively
		// final locals.
		waitFor(() -> (install[0] = nextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
	}

	@Test
	public void aFailedDownloadInstallsNothing() throws Exception {
		File apk = new File(folder.getRoot(), "XMWLFP_MOBILE-1.2.apk");
		Files.write(apk.toPath(), new byte[] { 3 });
		Robolectric.buildActivity(IndexActivity.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The file is deleted after the offer appears but before it is accepted. The download then
		// finds no file, so the test expects the failure toast and no install intent.
		apk.delete();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("下载失败，请稍后再试!", ShadowToast.getTextOfLatestToast());
		assertNull(nextStartedActivity());
	}

	@Test
	public void theCurrentVersionOffersNothing() throws Exception {
		Robolectric.buildActivity(IndexActivity.class).setup();
		waitFor(() -> answered.get() == 1);
		// Waits until no live thread's class name contains Func, so that background work is over
		// before the test asserts that no dialog appeared.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().contains("Func")));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
