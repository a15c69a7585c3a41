/*
 * Bundles helpers shared by the activities: opening the local SQLite database, showing dialogs and
 * toasts, checking for app updates, choosing an invoice background drawable from XML, and printing
 * a rendered invoice bitmap through an external printing app. The update check runs on a worker
 * thread and posts a SOAP envelope. It parses the reply twice with parseXML, first the outer SOAP
 * document and then the inner XML. A newer download URL reaches the caller's Handler as what = 1.
 * Printing goes through checkPrintShare and saveBitmapFile to an image intent; if the app is
 * absent, alertInstallPrintShare leads to installPrintShare and getAssetFileToCacheDir, which
 * unpack a bundled APK.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class Func {
	/**
	 * Set by every showAlert call, so only the most recent dialog is reachable through this field.
	 */
	public Dialog dialog = null;

	// 打开数据库
	public SQLiteDatabase OpenDB(Context context) {
		// openOrCreateDatabase creates the file on first use, and the CREATE TABLE IF NOT EXISTS
		// statements do nothing once the tables exist, so this can be called whenever a handle is
		// needed; closing the returned handle is left to the caller.
		SQLiteDatabase db = context.openOrCreateDatabase("ftcsp.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS customer(_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, short_name VARCHAR, short_enname VARCHAR, all_enname VARCHAR, nsrsbh VARCHAR)");
		db.execSQL("CREATE TABLE IF NOT EXISTS appconfig(_id INTEGER PRIMARY KEY AUTOINCREMENT, vpn VARCHAR, vpnmm VARCHAR, ip VARCHAR, fpnetwork VARCHAR, printer_ip VARCHAR, printer_port VARCHAR)");
		return db;
	}

	public void showAlert(Context context, String info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(info).setNeutralButton(context.getResources().getString(R.string.btConfirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// show() both builds and displays the dialog; keeping the result in the public field lets
		// it be dismissed from outside this method.
		dialog = builder.show();
	}

	public void showToast(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}

	// 检测更新
	public void updateApp(final Handler updateHandle, final Context context) {
		// Network I/O cannot run on Android's main thread, so the check runs on a plain new
		// Thread; results reach the UI only through updateHandle.
		new Thread() {
			public void run() {
				try {
					String serviceUrl = Constant.UPDATE_SERVICE_URL;
					HttpPost httpRequest = new HttpPost(serviceUrl);
					httpRequest.setHeader("Content-Type", "application/soap+xml;charset=utf-8");
					// The SOAP body carries a second XML document inside CDATA; only the
					// {currentVersion} placeholder is filled in below.
					String xmldata = "<soapenv:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:core=\"http://core.xmlservice.common.vendor.example\"><soapenv:Header/><soapenv:Body><core:invoke soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><xml xsi:type=\"soapenc:string\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\"><![CDATA[<?xml version=\"1.0\"?><root identity=\"\" version=\"1.0\"><head><service><handler>omni.updateService</handler><handleTime></handleTime><action>getRecentUpdate</action><replyCode></replyCode><replyMsg></replyMsg><synchronize>true</synchronize></service><user/></head><body><request><items><item name=\"params\"><prop name=\"mainVersionName\">XMWLFP_MOBILE</prop><prop name=\"currentVersion\">{currentVersion}</prop></item></items></request></body></root>]]></xml><param xsi:type=\"soapenc:string\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\">?</param></core:invoke></soapenv:Body></soapenv:Envelope>";
					PackageManager pm = context.getPackageManager();
					PackageInfo packinfo = pm.getPackageInfo(context.getPackageName(), 0);
					xmldata = xmldata.replace("{currentVersion}", packinfo.versionName);
					String xml_body = "";
					httpRequest.addHeader("SOAPAction", "");
					httpRequest.setEntity(new StringEntity(xmldata));
					HttpResponse hr = new DefaultHttpClient().execute(httpRequest);
					String result = EntityUtils.toString(hr.getEntity(), "UTF-8");
					// Any missing node makes list.get(0) throw, and a failed parse returns null,
					// which makes the next selectNodes call throw; all of these end in the catch
					// below, so no message is sent.
					Document doc = parseXML(result);
					List list = doc.selectNodes("//invokeReturn");
					xml_body = ((Element) list.get(0)).getText();
					doc = parseXML(xml_body);
					list = doc.selectNodes("//replyCode");
					String replyCode = ((Element) list.get(0)).getText();
					// Only replyCode 0 counts as success; any other code ends the check without
					// notifying anyone.
					if (replyCode.equalsIgnoreCase("0")) {
						list = doc.selectNodes("//prop[@name='versionNo']");
						if (list.size() > 0) {
							String versionNo = ((Element) list.get(0)).getText();
							if (!versionNo.equalsIgnoreCase(packinfo.versionName)) {
								// 更新：逐段比较版本号，缺少的段按 0 计
								String[] historyV = versionNo.split("\\.");
								String[] currentV = packinfo.versionName.split("\\.");
								int diff = 0;
								// The loop stops at the first segment that differs, and a missing
								// segment counts as 0: server 1.10 vs installed 1.9 gives 10 - 9 =
								// 1, while 2.0 vs 2 gives 0 at every index, so no update. A
								// non-numeric segment throws NumberFormatException into the catch.
								for (int i = 0; diff == 0 && i < Math.max(historyV.length, currentV.length); i++) {
									diff = (i < historyV.length ? Integer.parseInt(historyV[i]) : 0) - (i < currentV.length ? Integer.parseInt(currentV[i]) : 0);
								}
								// Only a strictly newer server version notifies; an older one
								// (diff < 0) is ignored. versionNo is reused to hold the fileUrl
								// text, which is sent as msg.obj with what = 1, the code
								// IndexActivity's handler checks for.
								if(diff>0){
									list = doc.selectNodes("//prop[@name='fileUrl']");
									versionNo = ((Element) list.get(0)).getText();
									Message msg = new Message();
									msg.what = 1;
									msg.obj = versionNo;
									updateHandle.sendMessage(msg);
								}
							}
						}
					}
				} catch (Exception e) {
					// Network, parse, missing-node and version-format failures are all only
					// printed, and the caller receives no message.
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 获取发票票面背景
	public int getFpmb(String xmlstr) {
		// Default for any code not matched in the chain below, so an unknown code such as "9999"
		// gets the same table0 as "1010".
		int filename = R.drawable.table0;
		String type = "";
		Document doc = parseXML(xmlstr);
		// hyflDm takes precedence over kpxmDm. Only when neither element exists is -1 returned, so
		// callers need to check for -1 before using the result as a resource id.
		List list = doc.selectNodes("//hyflDm");
		if (list.size() > 0) {
			type = ((Element) list.get(0)).getText();
		} else {
			list = doc.selectNodes("//kpxmDm");
			if (list.size() > 0) {
				type = ((Element) list.get(0)).getText();
			} else {
				return -1;
			}
		}
		if (type.equalsIgnoreCase("1010")) {
			filename = R.drawable.table0;
		} else if (type.equalsIgnoreCase("1002") || type.equalsIgnoreCase("1004")
				|| type.equalsIgnoreCase("1009")) {
			filename = R.drawable.table3;
		} else if (type.equalsIgnoreCase("1006")) {
			filename = R.drawable.table4;
		} else if (type.equalsIgnoreCase("1008")) {
			filename = R.drawable.table5;
		} else if (type.equalsIgnoreCase("1003") || type.equalsIgnoreCase("1005")) {
			filename = R.drawable.table1;
		} else if (type.equalsIgnoreCase("1007")) {
			filename = R.drawable.table6;
		} else if (type.equalsIgnoreCase("1011")) {
			filename = R.drawable.table2;
		} else if (type.equalsIgnoreCase("1001")) {
			filename = R.drawable.table7;
		} else if (type.equalsIgnoreCase("1012")) {
			filename = R.drawable.table8;
		}
		return filename;
	}

	// 获取 拼图
	public Bitmap getFpinfo(Context context, int drawable, String xmlstr, String ewmnr,
			String offset) {
		// All work of composing the image from the background, the XML data, ewmnr and offset
		// happens in FpPrint.getFpinfo.
		FpPrint fpPrint = new FpPrint();
		return fpPrint.getFpinfo(context, drawable, xmlstr, ewmnr, offset);
	}

	public Boolean androidPrint(Context context, int drawable, Bitmap fpInfo) {
		// True means the print intent was started and false means the install prompt was shown
		// instead; the value says nothing about whether printing succeeded.
		Boolean b = false;
		// 检测 PrinterShare 是否安装
		if (checkPrintShare(context)) {
			b = true;
			String pkg = "com.dynamixsoftware.printershare";
			String cls = "com.dynamixsoftware.printershare.ActivityPrintPictures";
			// The PNG is named after the drawable id, so two prints with the same background
			// overwrite the same cache file.
			File picture = saveBitmapFile(context, drawable, fpInfo);
			Intent intent = new Intent();
			// The explicit component targets the external app's picture-printing activity;
			// ACTION_VIEW with an image MIME type and a file Uri hands it the saved PNG.
			ComponentName comp = new ComponentName(pkg, cls);
			intent.setComponent(comp);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setType("image/*");
			intent.setData(Uri.fromFile(picture));
			context.startActivity(intent);
		} else {
			// 安装
			alertInstallPrintShare(context, context.getResources().getString(R.string.alert_install_printshare));
		}
		return b;
	}

	/**
	 * 获取商品类目对应名称
	 * 
	 * @param code
	 * @return
	 */
	public String getXmdlByCode(int code) {
		// Codes 1 to 11 map to fixed category names; any other code, including 0 and negatives,
		// returns the empty string.
		String mc = "";
		try {
			switch (code) {
			case 1:
				mc = "研发技术服务";
				break;
			case 2:
				mc = "文化创意服务";
				break;
			case 3:
				mc = "物流辅助服务";
				break;
			case 4:
				mc = "有形动产租赁服务";
				break;
			case 5:
				mc = "鉴证咨询服务";
				break;
			case 6:
				mc = "信息技术服务";
				break;
			case 7:
				mc = "广播影视业";
				break;
			case 8:
				mc = "报刊发行";
				break;
			case 9:
				mc = "邮政服务业";
				break;
			case 10:
				mc = "电信服务业";
				break;
			case 11:
				mc = "其他";
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mc;
	}

	// bitmap to file
	public File saveBitmapFile(Context context, int drawable, Bitmap bitmap) {
		// The path is built from the resource id, e.g. a drawable id of 42 gives <external
		// cache>/42.png.
		String targetPath = context.getExternalCacheDir().getPath();
		targetPath = targetPath + "/" + drawable + ".png";
		File file = new File(targetPath);
		// try-with-resources closes the stream even if compress fails; an IOException is only
		// printed and the File is still returned, so it may be missing or incomplete.
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
			// The quality argument is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Returns the text of the first element named nodeName anywhere in the document, or "" when
	 * the node is absent or the XML cannot be parsed, because both failures end in the empty
	 * catch; nodeName is placed directly into an XPath step.
	 */
	public String getXmlNodeTxt(String xmlstr, String nodeName) {
		String xml = "";
		try {
			Document doc = parseXML(xmlstr);
			List list = doc.selectNodes("//" + nodeName);
			xml = ((Element) list.get(0)).getText();

		} catch (Exception e) {
		}
		return xml;
	}

	/**
	 * Returns null instead of throwing when the text is not well-formed XML, and logs the error
	 * under the parsexml tag, so callers receive a null Document.
	 */
	public Document parseXML(String xmlDoc) {
		Document doc = null;
		try {
			doc = DocumentHelper.parseText(xmlDoc);
		} catch (Exception e) {
			Log.d("parsexml", "parsexml error=" + e.getMessage());
		}
		return doc;
	}

	// 版本检测
	public void refreshMyself(final Context context, String info, final String url) {
		// Confirm passes url and this app's package name to DownloadManager.DownloadAndSetup; the
		// neutral button only cancels. IndexActivity calls this with the fileUrl sent by
		// updateApp.
		new AlertDialog.Builder(context)
				.setMessage(info)
				.setPositiveButton(context.getResources().getString(R.string.btConfirm), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// 下载并安装更新
								DownloadManager dm = new DownloadManager(context);
								dm.DownloadAndSetup(url,"com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android");
							}
						})
				.setNeutralButton(context.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}

	// 提示安装 PrinterShare app
	public void alertInstallPrintShare(final Context context, String info) {
		// Confirm goes on to installPrintShare. The print that led here is not retried, so after
		// installing, the user has to start printing again.
		new AlertDialog.Builder(context)
				.setMessage(info)
				.setPositiveButton(context.getResources().getString(R.string.btConfirm), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								installPrintShare(context);
							}
						})
				.setNeutralButton(context.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}

	// 检测 安装 PrinterShare
	public boolean checkPrintShare(Context context) {
		boolean b = false;
		try {
			// Only the package's presence is checked, not its version; NameNotFoundException means
			// it is not installed.
			context.getPackageManager().getPackageInfo("com.dynamixsoftware.printershare", 0);
			b = true;
		} catch (PackageManager.NameNotFoundException e) {
			b = false;

		}
		return b;
	}

	// 安装 PrinterShare
	public void installPrintShare(Context context) {
		Intent localIntent = new Intent(Intent.ACTION_VIEW);
		// The APK bundled in assets is first copied to the external cache so the install intent
		// can be given a file Uri; null means the copy failed, and a toast is shown instead.
		File file = getAssetFileToCacheDir(context, "PrinterShare.apk");
		if (file != null) {
			localIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			context.startActivity(localIntent);
		} else {
			showToast(context, context.getResources().getString(R.string.install_printshare_error));
		}
	}

	/**
	 * 将assets目录中的文件复制到外部缓存目录
	 * 
	 * @param context
	 *            Context
	 * @param fileName
	 *            String assets中的文件名
	 * @return 复制后的文件，失败时为null
	 */
	public static File getAssetFileToCacheDir(Context context, String fileName) {
		try {
			// If a file with this name already exists, createNewFile leaves it in place and
			// FileOutputStream truncates it, so each call overwrites the previous copy.
			String targetPath = context.getExternalCacheDir().getPath();
			targetPath += File.separator + fileName;
			InputStream is = context.getAssets().open(fileName);
			File file = new File(targetPath);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			// 1K的数据缓冲
			byte[] bs = new byte[1024];
			// 读取到的数据长度
			int len;
			// Copies in 1 KB chunks until read returns -1, writing only the len bytes actually
			// read, so the last partial chunk is not padded.
			while ((len = is.read(bs)) > 0) {
				fos.write(bs, 0, len);
			}
			fos.close();
			is.close();
			return file;
		} catch (IOException e) {
			// Any IOException, such as a missing asset or an unwritable cache, makes the method
			// return null.
			e.printStackTrace();
			return null;
		}
	}

}
