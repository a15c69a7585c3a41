/*
 * Executes GET and POST requests through the shared HttpClientFactory client and keeps the
 * response text, or a failure message, in resultStr for HttpRequestConsole to read once the call
 * returns. Each call first resets resultStr to the default connection-failure text, so an
 * exception leaves that text in place. A 200 response stores the body, and any other status stores
 * a status-specific message.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.http;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public class HttpRequestService {
	/**
	 * Default text, restored at the start of every request.
	 */
	private String resultStr="服务器连接失败,请稍候再试!";
	

	public String getResultStr() {
		return resultStr;
	}

	public void setResultStr() {
		this.resultStr = "";
	}

	public void setResultStr(String resultStr) {
		this.resultStr = resultStr;
	}

	public HttpRequestService() {
		super();
	}

	public boolean  httpGetForYunYing(String urlStr) throws ClientProtocolException,IOException,JSONException{
		resultStr="服务器连接失败,请稍候再试!";
		System.out.println("urlStr="+urlStr);
		String strResult="";
		HttpGet httpGet= new HttpGet(urlStr);
		HttpResponse httpResponse;
		try {
			httpResponse= HttpClientFactory.getThreadSafeClient().execute(httpGet);
			// Only status 200 counts as success; the whole body read by EntityUtils.toString
			// becomes resultStr.
			if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				System.out.println("请求登录数据");
				strResult= EntityUtils.toString(httpResponse.getEntity());
				System.out.println("返回登录数据:strResult="+strResult);
				resultStr=strResult;
			}else{
				resultStr="登录失败，用户名或密码错误!";
				// Consuming the unread entity lets its pooled connection go back to the
				// thread-safe manager for reuse.
				httpResponse.getEntity().consumeContent();
				System.out.println("请求错误!  "+httpResponse.getStatusLine().getStatusCode());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		// Returns true whether or not the request succeeded; callers take it as completion, and
		// only resultStr tells success from failure.
		return true;
	}
	
	
	
	
	public boolean  httpPostForYunYing(String urlStr,List<NameValuePair> listValues) throws ClientProtocolException,IOException,JSONException{
		resultStr="服务器连接失败,请稍候再试!";
		String strResult="";
		HttpPost httpPost=new HttpPost(urlStr);
		HttpResponse httpResponse;
		try {
			// listValues is encoded as an application/x-www-form-urlencoded body in UTF-8.
			HttpEntity httpEntity=new UrlEncodedFormEntity(listValues, HTTP.UTF_8);
			httpPost.setEntity(httpEntity);
			httpResponse= HttpClientFactory.getThreadSafeClient().execute(httpPost);
			if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				System.out.println("请求数据");
				strResult= EntityUtils.toString(httpResponse.getEntity());
				System.out.println("返回数据:strResult="+strResult);
				resultStr=strResult;
			}else{
				resultStr="获取数据失败!";
				// As in the GET path, the entity is consumed so the connection is released.
				httpResponse.getEntity().consumeContent();
				System.out.println("请求错误!  "+httpResponse.getStatusLine().getStatusCode());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}
	
	
}
