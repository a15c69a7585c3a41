/*
 * Applies one fixed configuration to a WebView passed in by the caller: JavaScript, zoom, wide
 * viewport, file access, DOM storage, databases, app cache and geolocation. It keeps no state of
 * its own, so each call writes the same settings again. WebViewActivity calls it before it
 * attaches its clients and loads its first page.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class FTCSPWebView
{

    private static final String APP_CACHE_DIRNAME = "/webcache";
    
    public static void initWebView(Context context, ProgressBar progressBar,
            WebView webView)
    {
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true);
        
        webSettings.setUseWideViewPort(true);//当WebView自适应屏幕大小时要用的
        
        webSettings.setAllowFileAccess(true);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);

        // The database and app-cache paths share one folder, webcache under the app's private
        // files directory, for example <filesDir>/webcache.
        String cacheDirPath = context.getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        
        webSettings.setDatabasePath(cacheDirPath);
        
        webSettings.setAppCachePath(cacheDirPath);
        
        webSettings.setAppCacheEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The initial scale is a percentage, so 1 asks for the smallest zoom the page allows;
        // together with the wide viewport, wide pages tend to open fitted to the screen width.
        webView.setInitialScale(1);

        webSettings.setDatabaseEnabled(true);
        
        // Context.getDir creates the private directory if it is missing, so the geolocation
        // database path set below names an existing folder.
        String dir = context.getDir("database", Context.MODE_PRIVATE).getPath();
        
        webSettings.setGeolocationEnabled(true);
        
        webSettings.setGeolocationDatabasePath(dir);
        
        webSettings.setDomStorageEnabled(true);

    }

}
