/*
 * Builds one HTTP client that the whole process shares, backed by a thread-safe connection
 * manager, so request threads can share pooled connections; HttpRequestService gets it through
 * getThreadSafeClient. ResetClient drops the cached instance so the next call builds a new one,
 * and closeClient shuts down the current client's connections.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.http;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientFactory {
	private static DefaultHttpClient client;
	public static synchronized DefaultHttpClient getThreadSafeClient() {
		if(client!=null){
			return client;
		}else{
			// This first client only supplies default params and a scheme registry; the client
			// built below replaces it.
			client=new DefaultHttpClient();
			ClientConnectionManager mgr=client.getConnectionManager();
			HttpParams params=client.getParams();
			// Both timeouts are 90*1000 = 90000 ms: 90 seconds to connect and 90 seconds of socket
			// inactivity.
			int REQUEST_TIMEOUT=90*1000;
			int SO_TIMEOUT=90*1000;
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
			HttpConnectionParams.setConnectionTimeout(params, REQUEST_TIMEOUT);
			HttpConnectionParams.setTcpNoDelay(params, true); 
			// Rebuilding on ThreadSafeClientConnManager with the same params keeps the timeouts
			// and HTTP/1.1 setting while allowing concurrent execute calls.
			client= new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()),params);  
			return client;
		}
	}
	public static void ResetClient(){
		client=null;
	}
	public static void closeClient(){
		client.getConnectionManager().shutdown();
	}
}
