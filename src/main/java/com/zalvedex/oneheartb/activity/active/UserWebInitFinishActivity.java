/*
 * Shows the initial security setup web page in a WebView, with device and user details in the
 * query string. initView reads the launch parameters and start time. doBusiness then configures
 * settings and clients before loading the page under a loading indicator, which the chrome client
 * removes at full progress. Long-pressing an image offers to download it, and saveImageHandler
 * then adds the file to the gallery. Back steps through the web history or, at its start, clears
 * the app's activities and goes home; destroy reports the time spent on the page.
 */
package com.zalvedex.oneheartb.activity.active;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.config.SysEnv;
import com.zalvedex.oneheartb.utils.DownloadPictureUtil;
import com.zalvedex.oneheartb.utils.ImeiUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.WebAppInterface;

import java.io.FileNotFoundException;

/**
 * 初始安全设置页面
 */
public class UserWebInitFinishActivity extends BaseActivity {

    private String weProtectUserId;
    private String weProtectUserType;
    private String userId;
    private String nickname;

    @Bind(R.id.webview)
    WebView webview;

    private String deviceCode;

    /**
     * Milliseconds since the epoch when the parameters were read; destroy turns this into seconds
     * spent here, with 0 meaning it was never set.
     */
    private long startTime;

    /**
     * Created with the no-argument Handler constructor while the activity is built, so its
     * messages run on that thread; each message carries a downloaded file path in obj.
     */
    Handler saveImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = (String) msg.obj;
            // The last path segment becomes the gallery file name; for example
            // "/sdcard/pics/a.jpg" gives "a.jpg".
            String[] split = path.split("/");
            String filename = split[split.length - 1];
            try {
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(),
                        path, filename, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "图片保存图库失败", Toast.LENGTH_LONG).show();
                // On failure the method returns early, so no media scan broadcast or success toast
                // follows.
                return;
            }

            // 最后通知图库更新
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            Toast.makeText(mContext, "图片保存图库成功", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_user_web_register;
    }

    @Override
    public void initView(View view) {
        // The parameters must be read here because doBusiness builds the page URL from userId and
        // weProtectUserId.
        readParameters();
    }

    /**
     * 读取参数
     */
    private void readParameters() {

        startTime = System.currentTimeMillis();
        weProtectUserId = (String) getOperation().getParameters("weProtectUserId");
        weProtectUserType = (String) getOperation().getParameters("weProtectUserType");
        userId = (String) getOperation().getParameters("userId");
        nickname = (String) getOperation().getParameters("nikename");
        deviceCode = PreferencesUtils.getString(mContext, "device code");

    }

    @Override
    public void doBusiness(Context context) {
        // Settings and clients are installed before loadUrl so that the first page load already
        // uses them.
        initWebSettings();
        initWebClients();

        ImeiUtils imeiUtils = new ImeiUtils(context);
        String uniqueId = imeiUtils.getUniqueId();
        String brand = SysEnv.DEVICE_NAME;
        String model = SysEnv.MODEL_NUMBER;
        int androidVersion = Build.VERSION.SDK_INT;
        String uiVersion = ImeiUtils.getUIVersion();
        String id = userId;
        String weProtectId = weProtectUserId;
        // Text values are URI-encoded; androidVersion is the integer SDK level, for example 29,
        // appended as is.
        String url = "https://www.sampleapp.example/mcs/m/tips/basic_setup.jsp?" + "brand=" + Uri.encode(brand) + "&model=" + Uri.encode(model) + "&androidVersion=" + androidVersion + "&uiVersion=" + Uri.encode(uiVersion) + "&userid=" + Uri.encode(id) + "&weProtectUserId=" + Uri.encode(weProtectId);
            webview.loadUrl(url);
            // The indicator stays until onProgressChanged reports 100.
            showLoading();
    }

    private void initWebSettings() {
        WebSettings settings = webview.getSettings();//得到WebSettings
        settings.setJavaScriptEnabled(true);//支持js
        settings.setDisplayZoomControls(false);//隐藏webview缩放按钮
        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(true);//支持缩放
        settings.setUseWideViewPort(true);//自适应屏幕
        settings.setLoadWithOverviewMode(true);
        String ua = webview.getSettings().getUserAgentString();//得到Html文档的User_agent
        // Appends a fixed marker directly to the default user agent, with no separator.
        webview.getSettings().setUserAgentString(ua + "mc_sampleappWebView");
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // This second call replaces the first, so the WebView runs with caching disabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置webview不适用缓存
        // Page scripts reach the WebAppInterface methods under the name Android.
        webview.addJavascriptInterface(new WebAppInterface(mContext), "Android");//注入一个对外Js接口

        webview.getSettings().setDomStorageEnabled(true);//使localstorage生效
        webview.setDownloadListener(new MyWebViewDownLoadListener());//下载监听

        webview.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The hit test describes the element under the long-press; only image results open
                // the save dialog.
                final WebView.HitTestResult hitTestResult = webview.getHitTestResult();
                // 如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

                    // 弹出保存图片的对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("操作");
                    builder.setMessage("保存此图片到相册？");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //下载图片到本地

                            DownloadPictureUtil.downPic(hitTestResult.getExtra(), new DownloadPictureUtil.DownFinishListener() {

                                @Override
                                public void getDownPath(String s) {    //下载完成之后，刷新图库
                                    Toast.makeText(mContext, "保存完成", Toast.LENGTH_LONG).show();

                                    // The path is handed to saveImageHandler, so the gallery
                                    // insert runs on the handler's thread whatever thread this
                                    // callback arrives on.
                                    Message msg = Message.obtain();
                                    msg.obj = s;
                                    saveImageHandler.sendMessage(msg);
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create().show();
                }
                // Long-presses are always consumed, even off images, so the WebView's own
                // long-press handling never runs.
                return true;
            }
        });
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not handled inside the WebView; the URL goes to whatever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void initWebClients() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the setup site stays in this page with its bridge; other links open
                // outside.
                Uri target = Uri.parse(url);
                // The host comparison ignores case; a URL without a host yields null, which also
                // counts as external.
                if (!"www.sampleapp.example".equalsIgnoreCase(target.getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Returning true stops the WebView from loading the link itself.
                    return true;
                }
                //判断是否连接网络
                if (!NetworkUtils.isConnected(mContext)) {
                    showSingleBtnDialog(R.string.connect_error);
                    return true;
                }
                // False lets the WebView load the setup-site URL in place.
                return false;
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    //网页加载完毕
                    dismissLoading();
                }

            }
        });
    }


    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        // Stay time is in seconds; for example, 12,500 ms after startTime gives 12.5.
        float stayTime = 0;
        if (startTime == 0) {
            stayTime = 0;
        } else {
            float timeSpan = System.currentTimeMillis() - startTime;
            stayTime = timeSpan / 1000;
        }

        L.d("StayTime", "提交停留时间"+stayTime);
        // Reported as action 1101 with the ids read at start, using handler_nothing as the
        // callback.
        Api.notifyActionInfo(weProtectUserId, userId, "1101", String.valueOf(stayTime), handler_nothing);
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    /**
     * 点击返回时网页后退，无法后退则回到桌面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both cases, so super never handles it; other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            } else {
                goHome();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void goHome(){
        // Activities tracked by the application are cleared first, then the home screen is
        // launched; if no home activity exists, a toast asks the user to press the Home key.
        MApplication.getInstance().removeAll();
        try{
            Intent i= new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        }catch(ActivityNotFoundException e){
            ToastUtils.show(mContext,"请按Home键进入桌面");
        }
    }
}
