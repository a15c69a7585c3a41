/*
 * Shows a progress dialog that cannot be cancelled, then downloads Constant.REQUEST_APK_URL plus
 * the given path on a new thread into the app's external files folder as packageName.apk. Every UI
 * change is posted back through the Handler. When the download ends, the dialog closes and either
 * the package installer opens on the file or a failure toast appears. Handler() binds to the
 * looper of the thread that constructs it, so the object must be built on the main thread for the
 * posted work to touch views.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app under Constant.REQUEST_APK_URL, then opens the package
 * installer on it.
 */
public class DownloadManager {
	private Context context;
	private Handler handler = new Handler();

	public DownloadManager(Context context) {
		this.context = context;
	}

	// 下载并安装
	public void DownloadAndSetup(final String url, final String packageName) {
		View view = LayoutInflater.from(context).inflate(R.layout.update_progress, null);
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
		final Dialog dialog = new AlertDialog.Builder(context).setTitle(R.string.downing).setView(view).setCancelable(false).show();
		final File file = new File(context.getExternalFilesDir(null), packageName + ".apk");
		new Thread() {
			public void run() {
				boolean ok = false;
				try {
					// Only a 200 answer is read; any other code leaves ok false, which ends in the
					// failure toast.
					HttpURLConnection conn = (HttpURLConnection) new URL(Constant.REQUEST_APK_URL + url).openConnection();
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						int length = conn.getContentLength();
						InputStream is = conn.getInputStream();
						OutputStream os = new FileOutputStream(file);
						byte[] buffer = new byte[Constant.IO_BUFFER_SIZE];
						int len;
						long done = 0;
						int shown = 0;
						while ((len = is.read(buffer)) != -1) {
							os.write(buffer, 0, len);
							done += len;
							// This is the percent of the announced length: 25000 of 50000 bytes
							// gives 50. An unknown length (-1) keeps it at 0, and a post is made
							// only when the whole percent changes, so the UI thread gets at most
							// about a hundred posts.
							final int progress = length > 0 ? (int) (done * 100 / length) : 0;
							if (progress != shown) {
								shown = progress;
								handler.post(new Runnable() {
									public void run() {
										progressBar.setProgress(progress);
									}
								});
							}
						}
						os.close();
						is.close();
						ok = true;
					}
					conn.disconnect();
				} catch (IOException e) {
					// Any I/O failure, whether connecting, reading or writing, leaves ok false, so
					// the dialog is still dismissed and the toast is shown.
					e.printStackTrace();
				}
				// ok is copied into a final local because the Runnable below can only capture
				// effectively final variables.
				final boolean downloaded = ok;
				handler.post(new Runnable() {
					public void run() {
						dialog.dismiss();
						if (downloaded) {
							// 安装
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							// Starting an activity from a Context that is not an Activity fails
							// without this flag.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} else {
							Toast.makeText(context, "下载失败，请稍后再试!", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}
}
