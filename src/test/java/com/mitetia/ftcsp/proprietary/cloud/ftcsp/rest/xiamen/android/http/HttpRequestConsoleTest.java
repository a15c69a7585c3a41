/*
 * Runs HttpRequestConsole against a local HTTP server, recording every request line and answering
 * each one with "answer to" plus its method under a chosen status. The test's Handler collects the
 * object of every message the console posts. Each test waits for those answers, then checks the
 * recorded request and the progress dialog. Requests to /slow block until the release latch opens,
 * which keeps a request open for the timeout tests. tearDown opens the latch before stopping the
 * server so no exchange stays blocked.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.http;

import static com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestConsoleTest {
	/**
	 * Started fresh for each test on a free loopback port.
	 */
	private HttpServer server;
	private String url;
	/**
	 * The server thread adds entries and the test thread reads them, so both sides lock on this
	 * list.
	 */
	private final List<String> requests = new ArrayList<String>();
	private final List<Object> answers = new ArrayList<Object>();
	/**
	 * Opened only in tearDown, so every /slow request stays unanswered for the whole test.
	 */
	private final CountDownLatch release = new CountDownLatch(1);
	/**
	 * Read by the server thread when it answers, so a test sets it before sending.
	 */
	private int status = 200;
	private Activity activity;
	private Handler handler;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which url reads back after start.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			synchronized (requests) {
				requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
			}
			// Only /slow waits; every other path answers at once.
			if (exchange.getRequestURI().getPath().equals("/slow")) {
				try {
					release.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			byte[] answer = ("answer to " + exchange.getRequestMethod()).getBytes(StandardCharsets.UTF_8);
			// Sends the exact body length, so the client reads a fixed-length body.
			exchange.sendResponseHeaders(status, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Created on the test thread, so its messages run on the main looper and answers grows
		// only as that looper dispatches them.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				answers.add(msg.obj);
			}
		};
	}

	@After
	public void tearDown() {
		release.countDown();
		server.stop(0);
	}

	/**
	 * countsSum bounds how many polls the console makes before it gives up with the timeout toast.
	 */
	private HttpRequestConsole console(int countsSum) {
		return new HttpRequestConsole(activity, handler, "加载中", new HttpRequestService(), countsSum);
	}

	private String request() {
		synchronized (requests) {
			return requests.get(0);
		}
	}

	@Test
	public void aGetSendsTheParametersAndTheHandlerGetsTheBody() throws Exception {
		// Parameters are appended in order and URL-encoded, and a numeric time parameter follows
		// them. The regex expects the space to become "+", the "&" to become %26 and the GET body
		// to be empty.
		console(1000).openHttpGetForArray(url + "/get", new String[] { "nsrsbh", "page", "name" }, new String[] { "3502", "1", "甲 A&B" });
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog shows while the request runs and is dismissed once the answer arrives.
		assertTrue(dialog.isShowing());
		waitFor(() -> !answers.isEmpty());
		assertEquals(Arrays.asList("answer to GET"), answers);
		assertTrue(request(), request().matches("GET /get\\?nsrsbh=3502&page=1&name=%E7%94%B2\\+A%26B&time=\\d+ "));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aPostSendsTheFormAndTheHandlerGetsTheBody() throws Exception {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("name", "厦门甲公司"));
		console(1000).openHttpPostForArray(url + "/post", form);
		waitFor(() -> !answers.isEmpty());
		assertEquals(Arrays.asList("answer to POST"), answers);
		// The POST form is sent URL-encoded in the body, with no time parameter.
		assertEquals("POST /post name=%E5%8E%A6%E9%97%A8%E7%94%B2%E5%85%AC%E5%8F%B8", request());
	}

	@Test
	public void anAnswerOtherThan200GivesTheFailureText() throws Exception {
		// With status 500 each method posts its own fixed failure text instead of the body: one
		// for GET and another for POST.
		status = 500;
		// more failed answers than the client keeps connections to one server: each must give its own back
		for (int i = 0; i < 5; i++) {
			if (i % 2 == 0) {
				console(1000).openHttpGetForArray(url + "/get", new String[] { "a" }, new String[] { "1" });
			} else {
				console(1000).openHttpPostForArray(url + "/post", new ArrayList<NameValuePair>());
			}
			// A final copy of i for the lambda; waiting after each request proves that every
			// failed request delivered its own answer.
			int answered = i + 1;
			waitFor(() -> answers.size() == answered);
		}
		String get = "登录失败，用户名或密码错误!", post = "获取数据失败!";
		assertEquals(Arrays.asList(get, post, get, post, get), answers);
	}

	@Test
	public void withoutANetworkNothingIsSent() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the console posts the no-network text, sends nothing and
		// dismisses the dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		console(1000).openHttpGetForArray(url + "/get", new String[] { "a" }, new String[] { "1" });
		waitFor(() -> !answers.isEmpty());
		assertEquals(Arrays.asList("手机当前暂无可用网络,请稍候再试!"), answers);
		assertTrue(requests.isEmpty());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aRequestPastItsPollsTimesOut() throws Exception {
		// With /slow held open and only 3 polls, the console gives up: it shows the timeout toast,
		// closes the dialog and posts nothing to the handler.
		console(3).openHttpGetForArray(url + "/slow", new String[] { "a" }, new String[] { "1" });
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("连接超时，请稍后再试!", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(answers.isEmpty());
	}

	@Test
	public void aPostPollsEvery200msUntilItsTimeout() throws Exception {
		// 10 polls past the first, 200 ms apart: no timeout within 2 s
		console(10).openHttpPostForArray(url + "/slow", new ArrayList<NameValuePair>());
		// idleFor advances the main looper's clock by 2000 ms and runs what falls due, and no
		// toast may appear within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(ShadowToast.getTextOfLatestToast());
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("连接超时，请稍后再试!", ShadowToast.getTextOfLatestToast());
	}
}
