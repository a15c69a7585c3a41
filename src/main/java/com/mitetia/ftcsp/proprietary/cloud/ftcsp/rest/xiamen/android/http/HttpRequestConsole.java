/*
 * Runs one HTTP GET or POST on a worker thread and hands its text result to the caller's Handler
 * as Message.obj, optionally behind a loading dialog. Each open method posts a polling Runnable to
 * the handler, then starts a thread that calls HttpRequestService and sets the volatile action
 * flag when the call returns. The Runnable checks the flag every 200 ms; once the flag is set, it
 * sends httpRequest.getResultStr() and resets its counters. If the flag is not seen within
 * countsSum checks, polling stops and a timeout toast is shown instead. The constructor decides
 * which Runnable is built, so dialog and background variants must be matched with their open
 * methods.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.http;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class HttpRequestConsole {
	//以下常量代表服务器判断参数
	public static final String  DuanXinURL="http://203.0.113.10:8082/cloud/ftcsp/rest/security/userMobileValidation";          //短信获取登陆码
	public static final String 	ZhuCeURL="http://203.0.113.10:8082/cloud/ftcsp/rest/security/userRegister";                     //用户注册
	public static final String  DengLuURL="http://203.0.113.10:8082/cloud/ftcsp/rest/security/userAuthentication";                //用户登陆
	public static final String  BangDingQiYeURL="http://203.0.113.10:8082/cloud/ftcsp/rest/security/userCustomerBind";             //企业绑定
	public static final String  BangDingJieChuQiYeURL="http://203.0.113.10:8082/cloud/ftcsp/rest/security/userCustomerUnBind";    //企业解绑
	public static final String  HuoQuGeRenXinXiURL="http://203.0.113.10:8082/cloud/ftcsp/rest/security/userInfo";                 //获取基本信息
	public static final String  XiuGaiRenXinXiURL="http://203.0.113.10:8082/cloud/ftcsp/rest/security/userUpdateInfo";            //修改个人信息
	public static final String  UpTouXiangURL="http://203.0.113.10:8082/cloud/ftcsp/rest/security/userUploadPhoto";                //上传头像
	public static final String  DownTouXiangURL="http://203.0.113.10:8082/cloud/ftcsp/rest/security/userDownloadPhoto";            //下载头像
	public static final String  WangJiMiMaURL="http://203.0.113.10:8082/cloud/ftcsp/rest/security/userResetPassword";               //忘记密码
	public static final String  ZiLiaoDaLeiURL="http://appserver-host.example/appserver/biz/listFlzlLb.do";                                 //资料大类列表
	public static final String  ZiLiaoXiaoLeiURL="http://appserver-host.example/appserver/biz/listFlzlDm.do";                               //资料小类列表
	public static final String  ZhiDingZiLiaoURL="http://appserver-host.example/appserver/biz/getFlzl.do";  							     //获取指定资料
	public static final String  ZiLiaoLieBiaoURL="http://appserver-host.example/appserver/biz/listFlzl.do"; 							     //获取资料列表
	public static final String  DeleteZiLiaoURL="http://appserver-host.example/appserver/biz/deleteFlzl.do";							     //删除指定资料
	public static final String  UpZiLiaoURL="http://appserver-host.example/appserver/biz/addFlzl.do";									     //加入资料
	public static final String  BangDingURL="http://appserver-host.example/appserver/biz/bindUser.do";									     //绑定
	public static final String  BangDingJieChuURL="http://appserver-host.example/appserver/biz/unBindUser.do";		                     //绑定解除
	public static final String  BangDingChaXunURL="http://appserver-host.example/appserver/biz/checkBindState.do";						     //绑定查询
	public static final String  CheckUpdateURL="http://appserver-host.example/appserver/system/checkApkVersion.do";                        //系统更新
	public static final String  DownLoadFileURL="http://appserver-host.example/res";                                                         //从服务器下载文件
	public static final String  SheShuiTiXingURL="http://appserver-host.example/appserver/txfw/getMyNewTxfw.do";                            //涉税提醒
	public static final String  NaFuURL="http://appserver-host.example/";                                                            //纳服服务器地址
	public static final String  YunYingURL="http://203.0.113.10:8082/cloud/ftcsp/";												 //运营服务器地址
	//以下常量是各请求对应的代码
	public static final int DuanXinURLInt=0;
	public static final int DengLuURLInt=1;
	public static final int ZhuCeURLInt=2;
	public static final int BangDingQiYeURLInt=3;
	public static final int BangDingJieChuQiYeURLInt=4;
	public static final int HuoQuGeRenXinXiURLInt=5;
	public static final int XiuGaiRenXinXiURLInt=6;
	public static final int UpTouXiangURLInt=7;
	public static final int DownTouXiangURLInt=8;
	public static final int WangJiMiMaURLInt=9;
	public static final int ZiLiaoDaLeiURLInt=10;
	public static final int ZiLiaoXiaoLeiURLInt=11;
	public static final int ZhiDingZiLiaoURLInt=12;
	public static final int ZiLiaoLieBiaoURLInt=13;
	public static final int DeleteZiLiaoURLInt=14;
    public static final int UpZiLiaoURLInt=15;
	public static final int BangDingURLInt=16;
	public static final int BangDingJieChuURLInt=17;
	public static final int CheckUpdateURLInt=18;
	public static final int DownLoadFileURLInt=19;
	public static final int SheShuiTiXingURLInt=20;
	/**
	 * Created anew by each dialog-showing open call and dismissed by the initRun runnable on
	 * completion or timeout.
	 */
	private Dialog progressDialog;
	private Runnable runnable;
	private Context context;
	private Handler handler;
	/**
	 * Written by the worker thread and read on the handler's thread, hence volatile; true means
	 * the request returned and resultStr is ready to read.
	 */
	private volatile boolean action=false;
	/**
	 * Number of 200 ms polls so far; only the runnable touches it, on the handler's thread.
	 */
	private int counts=0;
	private HttpRequestService httpRequest;
	/**
	 * Poll limit: with countsSum = 50, the 52nd run sees counts = 51 > 50, about 51 × 200 = 10.2 s
	 * after polling starts, and reports a timeout.
	 */
	private int countsSum=0;
	/**
	 * Text for the loading dialog; it stays empty with the first constructor.
	 */
	private String dialogShowString="";
	/**
	 * Background variant with no dialog, so it must be paired with the _BackGround open methods.
	 */
	public HttpRequestConsole(Context context, Handler handler,HttpRequestService httpRequest,int countsSum) {
		super();
		this.context = context;
		this.handler = handler;
		this.httpRequest=httpRequest;
		this.countsSum=countsSum;
		initRun_background();
	}
	/**
	 * Dialog variant: its runnable dismisses progressDialog, so it needs openHttpGetForArray or
	 * openHttpPostForArray, which create that dialog.
	 */
	public HttpRequestConsole(Context context, Handler handler,String dialogString,HttpRequestService httpRequest,int countsSum) {
		super();
		this.context = context;
		this.handler = handler;
		this.httpRequest=httpRequest;
		this.countsSum=countsSum;
		this.dialogShowString=dialogString;
		initRun();
	}
	
	
	public void initRun_background(){
		 runnable=new Runnable(){

			public void run() {
				// On timeout no Message is sent, so the caller's handler gets nothing for this
				// request, only the toast.
				if(counts>countsSum){
					handler.removeCallbacks(runnable);
					counts=0;		
					Toast.makeText(context, "连接超时，请稍后再试!", Toast.LENGTH_SHORT).show();
				}else{
					if(action==true){
						action=false;
						counts=0;
						handler.removeCallbacks(runnable);
						Message message=handler.obtainMessage();
						// The result is read only after action is seen true, because the worker
						// stores resultStr before the service call returns.
						message.obj=httpRequest.getResultStr();
	           		    handler.sendMessage(message);
					}else{
						//每200毫秒检查一次请求是否完成
						counts++;
						handler.postDelayed(runnable, 200);
					}
				}
				
			}
			
		};
		
	}
	
	
	
	public void initRun(){
		 runnable=new Runnable(){

			public void run() {
				if(counts>countsSum){
					handler.removeCallbacks(runnable);
					// Both exits of this runnable dismiss the dialog created by the open method.
					progressDialog.dismiss();
					counts=0;		
					Toast.makeText(context, "连接超时，请稍后再试!", Toast.LENGTH_SHORT).show();
				}else{
					if(action==true){
						action=false;
						counts=0;
						progressDialog.dismiss();
						handler.removeCallbacks(runnable);
						Message message=handler.obtainMessage();
						message.obj=httpRequest.getResultStr();
	           		    handler.sendMessage(message);
					}else{
						counts++;
						handler.postDelayed(runnable, 200);
					}
				}
				
			}
			
		};
		
	}
	
	
	
	public void openHttpGetForArray(final String urlStr, final String[] key,final String[] value){
		// When this is called on the handler's own thread, the posted runnable first runs after
		// this method returns, by which time progressDialog has been assigned.
		handler.post(runnable);//开始计数
		progressDialog=ProgressDialogShow.createLoadingDialog(context, dialogShowString);
		progressDialog.show();
		CheckNetwork checkNetwork=new CheckNetwork(context);
		// When checkNetWork returns 0, no thread is started: action is set directly with a preset
		// message, and the runnable already posted delivers it on its next check like a normal
		// result.
		if(checkNetwork.checkNetWork()==0){
			action=true;
			httpRequest.setResultStr("手机当前暂无可用网络,请稍候再试!");
		}else{
		new Thread(new Runnable(){
			public void run() {
				           try {
				        	   String param="";
				        	   // Builds the query from parallel arrays, pairing key[i] with
				        	   // value[i]; only the values are URL-encoded in UTF-8. For key
				        	   // {"a","b"} and value {"x y","1"} this gives ?a=x+y&b=1. At least
				        	   // one key is expected, since only index 0 adds the ?.
				        	   for(int i=0;i<key.length;i++){
			        		   if(i==0){
			        			   param+="?"+key[i]+"="+URLEncoder.encode(value[i], "UTF-8");
			        		   }else{
			        			   param+="&"+key[i]+"="+URLEncoder.encode(value[i], "UTF-8");
			        		   }
				        	   }
				        	   // Appending the current milliseconds makes every request URL
				        	   // distinct.
				        	   param+="&time="+System.currentTimeMillis();		
						   // httpGetForYunYing catches its own failures and returns true, so
						   // action becomes true even when the request failed; the result text
						   // then carries the failure message.
						   action=httpRequest.httpGetForYunYing(urlStr+param);
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
								
							}
				
			}).start();
		}
		
	}
	
	
	/**
	 * Same query building and worker thread as openHttpGetForArray, but with no dialog and no
	 * network check; use it with the background runnable.
	 */
	public void openHttpGetForArray_BackGround(final String urlStr, final String[] key,final String[] value){
		handler.post(runnable);//开始计数
		new Thread(new Runnable(){
			public void run() {
				           try {
				        	   String param="";
				        	   for(int i=0;i<key.length;i++){
			        		   if(i==0){
			        			   param+="?"+key[i]+"="+URLEncoder.encode(value[i], "UTF-8");
			        		   }else{
			        			   param+="&"+key[i]+"="+URLEncoder.encode(value[i], "UTF-8");
			        		   }
				        	   }
				        	   param+="&time="+System.currentTimeMillis();		
						   action=httpRequest.httpGetForYunYing(urlStr+param);
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
								
							}
				
			}).start();
	}

	/**
	 * POST counterpart of openHttpGetForArray: listValues is sent as a form body rather than a
	 * query string, with the same dialog, network check and polling.
	 */
	public void openHttpPostForArray(final String urlStr,final List<NameValuePair> listValues){
		handler.post(runnable);//开始计数
		progressDialog=ProgressDialogShow.createLoadingDialog(context, dialogShowString);
		progressDialog.show();
		CheckNetwork checkNetwork=new CheckNetwork(context);
		if(checkNetwork.checkNetWork()==0){
			action=true;
			httpRequest.setResultStr("手机当前暂无可用网络,请稍候再试!");
		}else{
		new Thread(new Runnable(){
			public void run() {
				try {
					action=httpRequest.httpPostForYunYing(urlStr, listValues);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
								
							}
				
			}).start();
		}
		
	}
	/**
	 * POST with no dialog or network check; the result still reaches the handler through the
	 * background runnable.
	 */
	public void openHttpPostForArray_BackGround(final String urlStr,final List<NameValuePair> listValues){
		handler.post(runnable);//开始计数
		new Thread(new Runnable(){
			public void run() {
				try {
					action=httpRequest.httpPostForYunYing(urlStr, listValues);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
								
							}
				
			}).start();
	}
	
	
}
