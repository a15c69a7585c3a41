/*
 * Bridges a WebView's scripts to the hosting Activity. Methods marked @JavascriptInterface let
 * page code do several things: store and read settings and login details in SharedPreferences,
 * read customer and config rows from the local SQLite database as JSON text, print invoices
 * through Func, and move to other screens. Calls that drive the WebView are posted through the
 * shared Handler so they run on that Handler's thread. The operate field is a one-shot value:
 * setOperation stores it, and getOperation hands it back once and then resets it to "0".
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.Constant;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.Func;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.ViewPagerActivity;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.gongzhong.AppconfigActivity;
import com.zxing.activity.CaptureActivity;

import org.json.JSONObject;

public class JavaScriptObject {
	/**
	 * Pending operation code passed between page scripts; "0" means nothing is pending and is
	 * restored after every getOperation read.
	 */
	private String operate = "0";
	/* 打印的IP 端口 */
	public String printerIp = "192.168.30.188";
	public String printerPort = "9100";
	public String DownLoad_URl;
	public String ROOT_URl;
	public MyPrint myPrint;

	public Func func = new Func();

	private Activity context;
	private Handler handler;
	private WebView webView;

	public JavaScriptObject(Activity context,
			Handler handler, WebView webView) {
		this.context = context;
		this.handler = handler;
		this.webView = webView;
	}

	public void runOne(String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	public String runTwo(String url) {
		return "JavaScript调用Activity读取本地数据传递成功";
	}

	public void clickOnAndroid() {
		// Posted to the Handler because the WebView must be driven from its own thread, not the
		// caller's; it runs the page's test() function.
		handler.post(new Runnable() {
			public void run() {
				webView.loadUrl("javascript:test()");
			}
		});
	}

	/**
	 * 保存数据
	 * @param serverIP	服务器地址
	 * @param xiazai	下载文件
	 * @param jieya		解压目录
	 */
	@JavascriptInterface
	public void saveData(String serverIP, String xiazai, String jieya){
		// All three values go into the "testshared" file under the keys the getters below read.
		// commit writes synchronously, so a getter called right after sees the new values.
		SharedPreferences shared = context
				.getSharedPreferences("testshared", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("serverIP", serverIP);
		editor.putString("xiazai", xiazai);
		editor.putString("jieya", jieya);
		editor.commit();
	}
	
	@JavascriptInterface
	public String getServerIP(){
		SharedPreferences shared = context
				.getSharedPreferences("testshared", Context.MODE_PRIVATE);

		// These defaults are returned only until saveData has run at least once.
		String serverIP = shared.getString("serverIP", "192.168.2.5:1433/server/download");
		
		return serverIP;
	}
	
	@JavascriptInterface
	public String getXiazai(){
		SharedPreferences shared = context
				.getSharedPreferences("testshared", Context.MODE_PRIVATE);
		String xiazai = shared.getString("xiazai", "jqmobi_0.1.zip");
		return xiazai;
	}
	
	@JavascriptInterface
	public String getJieya(){
		SharedPreferences shared = context
				.getSharedPreferences("testshared", Context.MODE_PRIVATE);
		String jieya = shared.getString("jieya", "FTCSP_download");
		return jieya;
	}
	
	/**
	 * 加载SD卡上的本地网页 /FTCSP_download/jqmobi-2.1.0/ajax.html
	 */
	@JavascriptInterface
	public void openSDPage(){
		handler.post(new Runnable() {
			public void run() {
				webView.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/FTCSP_download/jqmobi-2.1.0/ajax.html");
			}
		});
	}
	
	@JavascriptInterface
	public String getSJZH(){
		// Returns "0" when no user id is set, whether it is null or empty, so scripts always get a
		// non-empty string.
		return (Constant.user_id!=null && !"".equals(Constant.user_id))?Constant.user_id:"0";
	}
	
	@JavascriptInterface
	public String getCustomerInfo(){
		SQLiteDatabase db = func.OpenDB(this.context);
		Cursor c = db.rawQuery("select * from customer", null);
		// The JSON is built by hand, and each column goes through JSONObject.quote for escaping.
		// For example, two rows give {"customerinfo":[{...},{...}]} and an empty table gives
		// {"customerinfo":[]}.
		String customerInfo = "{\"customerinfo\":[";
		int num = 1;
		while(c.moveToNext()) 
		{
			// num is one more than the number of rows already written, so a comma goes before
			// every object except the first.
			if(num>1){
				customerInfo += ","; 
			}
			num++;
			customerInfo += "{\"name\":" + JSONObject.quote(c.getString(c.getColumnIndex("name"))) + "," +
					        "\"short_name\":" + JSONObject.quote(c.getString(c.getColumnIndex("short_name"))) + "," +
					        "\"short_enname\":" + JSONObject.quote(c.getString(c.getColumnIndex("short_enname"))) + "," +
					        "\"all_enname\":" + JSONObject.quote(c.getString(c.getColumnIndex("all_enname"))) + "," +
					        "\"nsrsbh\":" + JSONObject.quote(c.getString(c.getColumnIndex("nsrsbh"))) + "}";  
		} 
		customerInfo += "]}"; 
		c.close();
		db.close();
		
		return customerInfo;
	}
	
	@JavascriptInterface
	public String getVpnInfo(){
		SQLiteDatabase db = func.OpenDB(this.context);
		Cursor c = db.rawQuery("select * from appconfig", null);
		String vpninfo = "{\"vpninfo\":";
		String vpn="", vpnmm="", ip="", fpnetwork="";
		// Only the first appconfig row is read. If the table is empty, the four fields stay "" and
		// the JSON still carries all four keys.
		while(c.moveToNext()) 
		{
			vpn = c.getString(c.getColumnIndex("vpn"));
			vpnmm = c.getString(c.getColumnIndex("vpnmm"));
			ip = c.getString(c.getColumnIndex("ip"));
			fpnetwork = c.getString(c.getColumnIndex("fpnetwork"));
			break;
		} 
		vpninfo += "{\"vpn\":" + JSONObject.quote(vpn) + "," +
				"\"vpnmm\":" + JSONObject.quote(vpnmm) + "," +
				"\"ip\":" + JSONObject.quote(ip) + "," +
				"\"fpnetwork\":" + JSONObject.quote(fpnetwork) + "}"; 
		vpninfo += "}"; 
		c.close();
		db.close();
		
		return vpninfo;
	}
	
	@JavascriptInterface
	public void printInfo(String tag, String msg){
		Log.d(tag, tag + ":" + msg);
	}
	
	@JavascriptInterface
	public void setOperation(String msg){
		this.operate = msg;
	}
	
	@JavascriptInterface
	public String getOperation(){
		
		// Read-and-clear: a second call without a new setOperation returns "0".
		String msg = operate;
		operate = "0";
		return msg;
	}
	
	@JavascriptInterface
	public String getUUID(){
		return (Constant.guid!=null && !"".equals(Constant.guid))?Constant.guid:"0";
	}
	
	
	@JavascriptInterface
	public String getFpXml(String xml, String ewmnr, String offset){
		String res = "";
		
		// A value of -1 is reported to scripts as "error". Otherwise the bitmap from getFpinfo
		// goes to androidPrint; a false result returns "install" and success returns an empty
		// string.
		int fpmb = func.getFpmb(xml);
		if(fpmb==-1){
			res = "error";
		}
		else{
			Bitmap fpInfo = this.func.getFpinfo(context, fpmb, xml, ewmnr, offset);
			Boolean b = this.func.androidPrint(context, fpmb, fpInfo);
			res = (b)?"":"install";
		}  
		
		return res;
	}
	
	@JavascriptInterface
	public void setLastLoginInfo(String nsrsbh, String account, String password){
		// 存入数据
		SharedPreferences mySharedPreferences = context
			    .getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		
		editor.putString("nsrsbh", nsrsbh);
		editor.putString("account", account);
		editor.putString("password", password);
		// 提交当前数据
		editor.commit();
	}
	
	@JavascriptInterface
	public String getLastLoginInfo(){
		SharedPreferences mySharedPreferences = context
				.getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
		// Joins the three stored values with "|||", for example "A|||B|||C". Before any save it
		// returns "||||||", so the page must split on the full three-character separator.
		return (mySharedPreferences.getString("nsrsbh", "")) + "|||" + (mySharedPreferences.getString("account", "")) + "|||" + (mySharedPreferences.getString("password", ""));
	}
	
	
    @SuppressLint("NewApi")
    public void printWeb() {
 
        PrintManager printManager = (PrintManager) this.context
                .getSystemService(Context.PRINT_SERVICE);
 
        // Prints whatever the WebView currently shows through the system PrintManager, using
        // default attributes and a fixed job name.
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        String jobName = "TestDocument";
 
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

	@JavascriptInterface
	public void backAndroid(String str) {
		// parseInt throws NumberFormatException on non-numeric text. Codes outside 1–11 match no
		// case and do nothing.
		Integer res_js = Integer.parseInt(str);
		Intent it = new Intent();
		
		Log.d("res_js", "res_js=" + res_js);
		
		switch (res_js) {
		case 1:
			// Codes 1–4 and 6–10 reopen ViewPagerActivity and then finish this Activity, so Back
			// does not return to the page. Only case 1 catches exceptions, and it just prints the
			// message.
			try {
				it.setClass(this.context, ViewPagerActivity.class);
				this.context.startActivity(it);
				this.context.finish();
			} catch (Exception e) {
				System.out.print(e.getMessage());
			}
			break;
		case 2:
			it.setClass(this.context, ViewPagerActivity.class);
			// The "item" extra names the target for ViewPagerActivity; case 1 sends none.
			it.putExtra("item", "GongZhongFuWuActivity");
			this.context.startActivity(it);
			this.context.finish();
			break;
		case 3:
			it.setClass(this.context, ViewPagerActivity.class);
			it.putExtra("item", "SheShuiFuWuActivity");
			this.context.startActivity(it);
			this.context.finish();
			break;
		case 4:
			it.setClass(this.context, ViewPagerActivity.class);
			it.putExtra("item", "UserCenterActivity");
			this.context.startActivity(it);
			this.context.finish();
			break;
		case 5:
			it.setClass(this.context, CaptureActivity.class);
			it.putExtra("item", "CaptureActivity");
			// Code 5 starts the scanner for a result with request code 0 and keeps this Activity
			// open, so the scan result returns to it.
			this.context.startActivityForResult(it, 0);
			break;
		case 6:
			it.setClass(this.context, ViewPagerActivity.class);
			it.putExtra("item", "GongZhongFuWuActivity01");
			this.context.startActivity(it);
			this.context.finish();
			break;
		case 7:
			it.setClass(this.context, ViewPagerActivity.class);
			it.putExtra("item", "GongZhongFuWuActivity02");
			this.context.startActivity(it);
			this.context.finish();
			break;
		case 8:
			it.setClass(this.context, ViewPagerActivity.class);
			it.putExtra("item", "GongZhongFuWuActivity03");
			this.context.startActivity(it);
			this.context.finish();
			break;
		case 9:
			it.setClass(this.context, ViewPagerActivity.class);
			it.putExtra("item", "GongZhongFuWuActivity04");
			this.context.startActivity(it);
			this.context.finish();
			break;
		case 10:
			it.setClass(this.context, ViewPagerActivity.class);
			it.putExtra("item", "GongZhongFuWuActivity05");
			this.context.startActivity(it);
			this.context.finish();
			break;
		case 11:
			// Code 11 opens AppconfigActivity with no extras and closes the current screen.
			it.setClass(this.context, AppconfigActivity.class);
			this.context.startActivity(it);
			this.context.finish();
			break;
		}
	}

}
