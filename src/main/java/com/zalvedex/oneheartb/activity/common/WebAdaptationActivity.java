/*
 * Hosts a web page inside the app, built from navigation parameters and the stored device code.
 * initView reads the parameters and records the start time. doBusiness then configures the web
 * view, installs a client that keeps only same-host links inside the view, builds the page address
 * with every value URL-encoded, and loads it. Long-pressing an image offers to download it, and a
 * handler then registers the file with the gallery. Back steps through the page history before
 * closing the screen, and destroy reports how long the screen was open.
 */
package com.zalvedex.oneheartb.activity.common;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;

import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.DownloadPictureUtil;
import com.zalvedex.oneheartb.utils.ImeiUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.WebAppInterface;

import java.io.FileNotFoundException;

// webview 界面的适配
public class WebAdaptationActivity extends BaseActivity {

    @Bind(R.id.webview)
    WebView webview;
    /**
     * These fields are filled by loadParameters during initView and read in doBusiness and
     * destroy. doBusiness passes each one through encodeParam, which maps a null to an empty
     * value.
     */
    private String weProtectUserId;
    private String weProtectUserType;
    private String userId;
    private String nickname;
    private String deviceCode;
    /**
     * Wall-clock milliseconds taken when initView runs; destroy subtracts it to get the stay time.
     */
    private long startTime;
    /**
     * Host of the page loaded in doBusiness. It stays null until then, and while it is null every
     * link is handed to an external app.
     */
    private String pageHost;

    // 加载参数
    private void loadParameters() {
        startTime = System.currentTimeMillis();
        // The casts assume each parameter was stored as a String; any other type fails here with
        // ClassCastException.
        weProtectUserId = (String) getOperation().getParameters("weProtectUserId");
        weProtectUserType = (String) getOperation().getParameters("weProtectUserType");
        userId = (String) getOperation().getParameters("userId");
        nickname = (String) getOperation().getParameters("nikename");
        deviceCode = PreferencesUtils.getString(mContext, "device code");
    }

    // 设置webview参数,并解决不自适应屏幕的问题
    private void initWebSettings() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pinch zoom is allowed while the on-screen zoom buttons stay hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // Wide viewport with overview mode lays the page out at its own width and then scales it
        // down to the screen, so pages without their own mobile layout still fit.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        String ua = webview.getSettings().getUserAgentString();
        // The marker is appended with no separating space, so pages can tell they run in this view
        // by searching the agent string for it.
        String userAgent = ua + "mc_oneheartsWebView";
        webview.getSettings().setUserAgentString(userAgent);

        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Only the last setCacheMode call takes effect, so pages are fetched from the network and
        // not from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //缓存模式如下：
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        //LOAD_NO_CACHE，不使用缓存，只从网络获取数据。
        //LOAD_DEFAULT，根据cache-control决定是否从网络上取数据。

        webview.addJavascriptInterface(new WebAppInterface(mContext), "Android");
        // Enables the HTML5 localStorage and sessionStorage APIs for the loaded pages.
        webview.getSettings().setDomStorageEnabled(true);

        //重写downloadListener监听，长按保存图片所需的内容
        webview.setDownloadListener(new MyWebViewDownLoadListener());
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // getHitTestResult reports what lies under the last touch. For both accepted
                // types, getExtra returns the image URL.
                final WebView.HitTestResult hitTestResult = webview.getHitTestResult();
                //如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 弹出保存图片的对话框

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("操作");
                    builder.setMessage("保存此图片到相册？");
                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    //获取图片的路径：
                                    String saveImgUrl = hitTestResult.getExtra();
                                    //调用保存图片的方法 downPic（）
                                    DownloadPictureUtil.downPic(saveImgUrl, new DownloadPictureUtil.DownFinishListener() {
                                        @Override
                                        public void getDownPath(String s) {

                                            // 下载完成之后，进行数据库插入
                                            Toast.makeText(mContext, "保存完成", Toast.LENGTH_LONG).show();
                                            // The saved file path travels in message.obj to
                                            // saveImageHandler, which registers it with the
                                            // gallery.
                                            Message message = Message.obtain();
                                            message.obj = s;
                                            saveImageHandler.sendMessage(message);
                                        }
                                    });
                                }
                            });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                }
                // Returning true consumes every long press, image or not, so the view's default
                // long-press handling is skipped.
                return true;
            }
        });
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates the
     * activity, and handleMessage runs there.
     */
    Handler saveImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String saveDir = (String) msg.obj;

            // The title is the last path segment. For /sdcard/pic/a.jpg, split gives "", sdcard,
            // pic, a.jpg, and the title is a.jpg; a path without a slash is used whole.
            String[] split = saveDir.split("/");
            String title = split[split.length - 1];

            try {
                // insertImage copies the file into the media store. If the file is missing, the
                // exception is only printed, and the broadcast and success toast below still run.
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(),
                        saveDir, title, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + saveDir)));
            Toast.makeText(mContext, "图片保存图库成功", Toast.LENGTH_LONG).show();
        }
    };

    //设置WebViewClient
    private void initWebViewClient() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri target = Uri.parse(url);
                // Hosts are compared ignoring case. A URL without a host, such as a mailto link,
                // gives a null host, fails the comparison and is handed to an external app.
                if (pageHost == null || !pageHost.equalsIgnoreCase(target.getHost())) {
                    // 其他站点的链接交给系统浏览器打开
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Returning true stops the web view from loading the foreign URL itself,
                    // whether or not an external app was found.
                    return true;
                }
                //请求网络
                if (NetworkUtils.isConnected(mContext)) {
                    //可以连接网络
                    return false;
                } else {
                    //不能连接网络
                    showSingleBtnDialog(R.string.connect_error);
                    // Returning true keeps the current page in place after the connection error
                    // dialog, instead of letting the load fail inside the view.
                    return true;
                }
            }
        });
    }

    /**
     * Downloads are not handled inside the app: the URL goes to whichever app handles a view
     * intent for it, and the other arguments are ignored.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_web_register;
    }

    @Override
    public void initView(View view) {
        // Parameters are read here so they are ready when doBusiness builds the URL.
        loadParameters();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Settings and client are installed before loadUrl below, so the first page already gets
        // JavaScript, the custom user agent and the host check.
        initWebSettings();
        initWebViewClient();

        ImeiUtils mImeiUtils = new ImeiUtils(mContext);
        String imei = mImeiUtils.getUniqueId();
        String app_id = deviceCode;
        String nickname_ = nickname;
        String weProtectUserType_ = weProtectUserType;
        String weProtectUserId_ = weProtectUserId;
        String userId_ = userId;

        // Every value is passed through encodeParam. For example, a nickname of "Tom & Jo" becomes
        // Tom%20%26%20Jo, so the ampersand cannot start a new query parameter.
        String url = "https://www.app.example/mcs/try?action=setting&code=" + encodeParam(app_id)
                + "&nickname=" + encodeParam(nickname_)
                + "&weProtectUserType=" + encodeParam(weProtectUserType_)
                + "&weProtectUserId=" + encodeParam(weProtectUserId_)
                + "&userid=" + encodeParam(userId_)
                + "&imei=" + encodeParam(imei);
        // pageHost is set before loadUrl so the client's host check knows which links stay in the
        // view.
        pageHost = Uri.parse(url).getHost();
        webview.loadUrl(url);

    }

    /**
     * Returns an empty string for null, so a missing value yields nickname= rather than the text
     * null that string concatenation would produce.
     */
    private static String encodeParam(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    @Override
    protected void stop() {

    }

    @Override
    protected void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Stay time in seconds: opened at 10000 ms and destroyed at 100500 ms gives 90500 / 1000f
        // = 90.5, and the float divisor keeps the fraction.
        float stayTime = (System.currentTimeMillis() - startTime) / 1000f;
        L.d("StayTime", "提交停留时间" + stayTime);
        // The event code and stay time go to Api.notifyActionInfo with handler_nothing as the
        // callback handler. Either id may be null if that parameter was not passed.
        Api.notifyActionInfo(weProtectUserId, userId, "1049",
                String.valueOf(stayTime), handler_nothing);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the web view's history first and closes the activity only from the first
            // page. Both branches return true, so the default back handling does not also run.
            if (webview.canGoBack()) {
                webview.goBack();//返回上一页面
                return true;
            } else {
                finish();//关闭当前页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
