/*
 * Shows one web page inside the app, with a row of five bottom tab buttons. The function name
 * passed in the launching intent picks the tab to highlight and, through CheckGongNeng and a
 * string resource, the URL to load. It also picks the ViewPagerActivity tab that Back returns to.
 * The page talks to native code through a JavaScriptObject exposed as "android". A QR scan result
 * that comes back to this activity reloads a result page and passes the scanned text into the
 * page's JavaScript. Any ViewPagerActivity stored in Constant is finished before leaving, so only
 * one pager stays in the back stack.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.webview;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.R;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.CheckBottom;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.CheckDisplay;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.CheckGongNeng;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.Constant;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.Func;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.SysApplication;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.application.ViewPagerActivity;
import com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.javascript.JavaScriptObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends Activity
{
    /**
     * Built once when the class loads: the external storage root with a trailing slash.
     */
    public static final String SDpath = Environment.getExternalStorageDirectory() + "/";

    private ProgressBar progressBar;

    private WebView webView;

    private Intent it;

    private List<ImageButton> imagebuttons;

    private HomeWebViewClient homeWebViewClient;

    private ImageButton imagebutton01;

    private ImageButton imagebutton02;

    private ImageButton imagebutton03;

    private ImageButton imagebutton04;

    private ImageButton imagebutton05;

    private String gongnengname;

    public CookieManager cm;

    /**
     * Raw text of the lanmu_sum string resource; initView parses it into lanmu_sum.
     */
    String bottom_lanmu_sum;

    int length;

    private String activityname = "WebViewActivity";

    /**
     * Kept in a field so the page-finished callback can pass the same scan result to the page
     * after every load.
     */
    private String scanResult ="";
    
    /**
     * Created on the UI thread during construction and handed to JavaScriptObject.
     */
    public Handler handler_js = new Handler();

    public JavaScriptObject jso;
    
	private Func func = new Func();

    HttpURLConnection connection;

    int lanmu_sum;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Picks the target page, the highlighted tab and the Back destination, so every branch
        // below depends on it.
        gongnengname = getIntent().getStringExtra("gongnengname");
        System.out.println("---gongnengname--- :" + gongnengname);

        // Must run first: it creates the layout and fills the image button fields that the
        // highlighting below and setListener use.
        initView();

        // Only the first matching prefix applies; a name that starts with none of nav1 to nav5
        // keeps the default images set by CheckBottom.
        if (gongnengname.startsWith("nav1"))
        {
            imagebutton01.setBackgroundResource(R.drawable.application_bottom_icon011);
        }
        else if (gongnengname.startsWith("nav2"))
        {
            imagebutton02.setBackgroundResource(R.drawable.application_bottom_icon012);
        }
        else if (gongnengname.startsWith("nav3"))
        {
            imagebutton03.setBackgroundResource(R.drawable.application_bottom_icon013);
        }
        else if (gongnengname.startsWith("nav4"))
        {
            imagebutton04.setBackgroundResource(R.drawable.application_bottom_icon014);
        }
        else if (gongnengname.startsWith("nav5"))
        {
            imagebutton05.setBackgroundResource(R.drawable.application_bottom_icon015);
        }

        setListener();

    }

    public void initView()
    {
        // Android requires window features to be requested before setContentView, so this call has
        // to stay ahead of the layout step below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Display mDisplay = this.getWindowManager().getDefaultDisplay();
        // The layout resource depends on the display and this activity's name, and it must contain
        // every view id looked up below.
        int layout = CheckDisplay.checkDisplay(mDisplay, activityname);
        setContentView(layout);
        SysApplication.getInstance().addActivity(this);
        WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        cm = CookieManager.getInstance();
        progressBar = (ProgressBar) findViewById(R.id.mProgress);
        imagebutton01 = (ImageButton) findViewById(R.id.bottomTab01);
        imagebutton02 = (ImageButton) findViewById(R.id.bottomTab02);
        imagebutton03 = (ImageButton) findViewById(R.id.bottomTab03);
        imagebutton04 = (ImageButton) findViewById(R.id.bottomTab04);
        imagebutton05 = (ImageButton) findViewById(R.id.bottomTab05);
        imagebuttons = new ArrayList<ImageButton>();
        imagebuttons.add(imagebutton01);
        imagebuttons.add(imagebutton02);
        imagebuttons.add(imagebutton03);
        imagebuttons.add(imagebutton04);
        imagebuttons.add(imagebutton05);
        bottom_lanmu_sum = getString(R.string.lanmu_sum);
        // Throws NumberFormatException if the resource text is not a plain integer, for example
        // "5" gives 5 tabs.
        lanmu_sum = Integer.parseInt(bottom_lanmu_sum);
        CheckBottom.getBottomPic(lanmu_sum, WebViewActivity.this);
        CheckBottom.setBottomPic(lanmu_sum, imagebuttons);
        webView = (WebView) findViewById(R.id.oneWebView);
        
        // Settings are applied before any client is attached or any URL is loaded.
        FTCSPWebView.initWebView(this, progressBar, webView);
        
        homeWebViewClient = new HomeWebViewClient(progressBar);

        HomeWebChromeClient homeWebChromeClient = new HomeWebChromeClient(progressBar);
        
        // Maps the function name to a string resource id whose text is the page URL.
        int key = CheckGongNeng.checkGongNeng(gongnengname);

        String url = getString(key);

        webView.setWebViewClient(homeWebViewClient);

        // This call replaces the client set just above, so the anonymous subclass is the one the
        // WebView calls back; homeWebViewClient is still used below to start loads.
        webView.setWebViewClient(new HomeWebViewClient(progressBar)
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // After every finished page, the page's backPath function is called with '10'.
                webView.loadUrl("javascript:backPath('10')");

            }

            public void onProgressChanged(WebView view, int progress)
            {
                if (progress == 100)
                {
                    if (CheckGongNeng.checkGongNeng(gongnengname)==R.string.nav5_link04)
                    {
                        if (progress == 100)
                        {
                            webView.loadUrl("javascript:backPath('10')");
                        }
                    }
                }
            }
        });

        webView.setWebChromeClient(homeWebChromeClient);

        jso = new JavaScriptObject(WebViewActivity.this, handler_js, webView);
        // The object must be registered before the first load so the page's scripts can reach it
        // as window.android.
        webView.addJavascriptInterface(jso, "android");

        jso.getVpnInfo();

        String xiaoxiayuan = getIntent().getStringExtra("xiaoxiayuan"); // 判断是否来自于消息中心
        // The message id is added only when the launch came from a notification and an id is
        // stored, for example base URL plus "?txid=42".
        if (!TextUtils.isEmpty(Constant.XiaoXi_ID) &&
                "notification".equals(xiaoxiayuan))
        {
            url = url + "?txid=" + Constant.XiaoXi_ID;

            // 清空消息
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes the posted notification with id 1000 once its message is being shown.
            mNotificationManager.cancel(1000);
        }
        // The first page is started through HomeWebViewClient's URL handling rather than by
        // calling loadUrl here.
        homeWebViewClient.shouldOverrideUrlLoading(webView, url);

    }

    public void setListener()
    {
    	// One Intent is shared by all five listeners; each click overwrites its "item" extra
    	// before starting the pager.
    	it = new Intent();
    	for (int i = 0; i < imagebuttons.size(); i++)
        {
            imagebuttons.get(i).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Any ViewPagerActivity still open is finished first, so the one started below
                    // is the only one left.
                    if (Constant.viewPagerActivityContext != null)
                    {
                        Activity vga = (Activity) Constant.viewPagerActivityContext;
                        vga.finish();
                    }
                    // Tab 01 to 05 open ViewPagerActivity on the matching GongZhongFuWuActivity
                    // page and close this activity; any other id only finishes the old pager.
                    switch (v.getId())
                    {
                        case R.id.bottomTab01:
                            it.setClass(WebViewActivity.this, ViewPagerActivity.class);
                            it.putExtra("item", "GongZhongFuWuActivity01");
                            startActivity(it);
                            finish();
                            break;

                        case R.id.bottomTab02:
                            it.setClass(WebViewActivity.this, ViewPagerActivity.class);
                            it.putExtra("item", "GongZhongFuWuActivity02");
                            startActivity(it);
                            finish();
                            break;

                        case R.id.bottomTab03:
                            it.setClass(WebViewActivity.this, ViewPagerActivity.class);
                            it.putExtra("item", "GongZhongFuWuActivity03");
                            startActivity(it);
                            finish();
                            break;

                        case R.id.bottomTab04:
                            it.setClass(WebViewActivity.this, ViewPagerActivity.class);
                            it.putExtra("item", "GongZhongFuWuActivity04");
                            startActivity(it);
                            finish();
                            break;

                        case R.id.bottomTab05:
                            it.setClass(WebViewActivity.this, ViewPagerActivity.class);
                            it.putExtra("item", "GongZhongFuWuActivity05");
                            startActivity(it);
                            finish();
                            break;
                        default:
                            break;
                    }

                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // On Back, the stored pager is finished before a fresh one is started below.
        if (keyCode == KeyEvent.KEYCODE_BACK && Constant.viewPagerActivityContext != null)
        {
            Activity vga = (Activity) Constant.viewPagerActivityContext;
            vga.finish();
        }
    	if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The function-name prefix chooses the pager page: home gives 01, gongzong 02, sheshui
            // 03, usercenter 04, and any other name 05.
            if (gongnengname.startsWith("home"))
            {
                it = new Intent();
                it.setClass(WebViewActivity.this, ViewPagerActivity.class);
                it.putExtra("item", "GongZhongFuWuActivity01");
                startActivity(it);
                finish();
            }
            else if (gongnengname.startsWith("gongzong"))
            {
                it = new Intent();
                it.setClass(WebViewActivity.this, ViewPagerActivity.class);
                it.putExtra("item", "GongZhongFuWuActivity02");
                startActivity(it);
                finish();
            }
            else if (gongnengname.startsWith("sheshui"))
            {
                it = new Intent();
                it.setClass(WebViewActivity.this, ViewPagerActivity.class);
                it.putExtra("item", "GongZhongFuWuActivity03");
                startActivity(it);
                finish();
            }
            else if (gongnengname.startsWith("usercenter"))
            {
                it = new Intent();
                it.setClass(WebViewActivity.this, ViewPagerActivity.class);
                it.putExtra("item", "GongZhongFuWuActivity04");
                startActivity(it);
                finish();
            }
            else
            {
                it = new Intent();
                it.setClass(WebViewActivity.this, ViewPagerActivity.class);
                it.putExtra("item", "GongZhongFuWuActivity05");
                startActivity(it);
                finish();
            }
            // The Back event is consumed, so the default handling never runs and WebView history
            // is never navigated; other keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 扫描二维码返回结果
     * 
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Every RESULT_OK is treated as a QR scan whatever the request code, and the text is read
        // from the "result" extra; cancel or any other code shows the no_qrcode toast.
        if (resultCode == RESULT_OK)
        {
            scanResult = data.getExtras().getString("result");
            String gongnengname = "fpcy_result";
            int key = CheckGongNeng.checkGongNeng(gongnengname);
            String url = getString(key);
            // Uri.encode keeps the scan text valid as a query value, for example "a b&c" becomes
            // "a%20b%26c".
            url = url + "?scanResult=" + Uri.encode(scanResult);

            // A plain WebViewClient replaces the earlier client, so later pages no longer call
            // backPath; each finished page gets the scan result instead.
            webView.setWebViewClient(new WebViewClient()
            {
                @Override
                public void onPageFinished(WebView view, String url)
                {
                    // The page's qrcode_data function receives the escaped scan text and the
                    // source tag 'fromNav5'.
                    webView.loadUrl("javascript:qrcode_data('" + escapeJs(scanResult) + "','fromNav5')");

                }

                public void onProgressChanged(WebView view, int progress)
                {
                    if (progress == 100)
                    {
                        webView.loadUrl("javascript:qrcode_data('" + escapeJs(scanResult) + "','fromNav5')");
                    }
                }
            });
            // The result page is started through homeWebViewClient's URL handling, in the same way
            // as the first page.
            homeWebViewClient.shouldOverrideUrlLoading(webView, url);
        }
        else
        {
        	func.showToast(this, getResources().getString(R.string.no_qrcode));
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal of a javascript: URL,
    // which the WebView percent-decodes before it runs
    private static String escapeJs(String value)
    {
        // A null value is returned unchanged; joined into the script, it becomes the text null.
        if (value == null)
        {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by later replacements are not
        // doubled again; for example it's becomes it\'s and 50% becomes 50\x25, so
        // percent-decoding leaves it unchanged.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("%", "\\x25").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }
}
