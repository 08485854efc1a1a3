/*
 * Shows the registration web page in an embedded WebView that has script, zoom, DOM storage and a
 * bridge object named Android. doBusiness applies the settings first, then the navigation client,
 * and only then loads the page, so the first request already uses both. Links to other hosts and
 * download requests are passed to outside apps through view intents. A long press on an image
 * offers to save it. The download callback posts the saved file path to downloadHandler, which
 * inserts the file into the media store and asks the scanner to index it.
 */
package com.zalvedex.oneheartb.activity.active;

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
import com.zalvedex.oneheartb.base.BaseActivity;
import com.zalvedex.oneheartb.utils.DownloadPictureUtil;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.WebAppInterface;

import java.io.FileNotFoundException;

public class UserWebRegisterActivity extends BaseActivity {
    @Bind(R.id.webview)
    WebView webview;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_web_register;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        initWebSettings();
        initWebViewClient();
        webview.loadUrl("https://www.sampleapp.example/mcs/auth/register.jsp");
    }

    @Override
    protected void start() {

    }

    @Override
    protected void stop() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Receives download requests from the page and hands the URL to whatever app handles a view
     * intent for it, so nothing is downloaded inside the WebView.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String ua, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri download = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, download);
            startActivity(intent);
        }
    }


    private void initWebSettings() {
        // 获取webview的设置对象
        WebSettings settings = webview.getSettings();
        // 设置支持js
        settings.setJavaScriptEnabled(true);
        // 是否显示缩放按钮
        settings.setDisplayZoomControls(false);
        // 是否支持缩放
        settings.setSupportZoom(true);
        // 是否支持内置缩放控件
        settings.setBuiltInZoomControls(true);
        // 是否使用宽视图模式加载页面
        settings.setUseWideViewPort(true);
        // 是否概览模式加载页面
        settings.setLoadWithOverviewMode(true);
        // 获取默认的user-agent
        String oldUserAgent = webview.getSettings().getUserAgentString();
        // 在原来的User-Agent后面添加应用标示
        String newUserAgent = oldUserAgent + "mc_sampleappWebView";
        // 为webview设置user-agent
        webview.getSettings().setUserAgentString(newUserAgent);
        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // This later call replaces the mode set just above, so pages are loaded without using the
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // js调用java的自定义方法
        webview.addJavascriptInterface(new WebAppInterface(mContext), "Android");
        // 设置支持本地存储
        settings.setDomStorageEnabled(true);
        //为webview设置下载监听
        webview.setDownloadListener(new MyWebViewDownLoadListener());
        // The listener reports every long press as handled, whether or not it hit an image; only
        // image hits open the save dialog.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test is kept as final so that the confirm handler can read the image URL
                // from getExtra later, after the dialog is answered.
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
                            //获取图片的路径：
                            String saveImgUrl = hitTestResult.getExtra();
                            //下载图片的方法：
                            DownloadPictureUtil.downPic(saveImgUrl, new DownloadPictureUtil.DownFinishListener() {
                                @Override
                                public void getDownPath(final String s) { // 下载完成
                                    Toast.makeText(mContext, "保存完成", Toast.LENGTH_LONG).show();
                                    // The path travels as msg.obj to downloadHandler, which does
                                    // the media-store insert.
                                    Message msg = Message.obtain();
                                    msg.obj = s;
                                    downloadHandler.sendMessage(msg);
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });
                    builder.create().show();
                }
                return true;
            }
        });
    }

    private void initWebViewClient() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the registration site stays in this page with its bridge; other links open
                // outside.
                Uri target = Uri.parse(url);
                if (!"www.sampleapp.example".equalsIgnoreCase(target.getHost())) {
                    try {
                        // If no app can take the intent, the exception is only logged and the link
                        // is still reported as handled, so the WebView stays on its current page.
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // 如果有网络连接情况下，返回false
                if (NetworkUtils.isConnected(mContext)) {
                    // Returning false lets the WebView load the URL itself.
                    return false;
                }
                // 如果是网络错误返回true
                showSingleBtnDialog(R.string.connect_error);
                // When offline, returning true cancels the navigation and leaves the connect_error
                // dialog over the current page.
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and closes the activity only when there is no
        // earlier page. For example, after going from the register page to a terms page, the first
        // back returns to register and the second closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 监听到返回按钮点击事件
            if (webview.canGoBack()) { // 并且可以后退
                webview.goBack(); // 执行后退操作
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles one message per saved image; msg.obj must be the String path of the downloaded file,
     * as posted from the long-press save callback.
     */
    Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final String downPath = (String) msg.obj;
            String splitDownPath[] = downPath.split("/");
            // The last path segment becomes the gallery title; for example, /storage/pics/a.jpg
            // gives a.jpg.
            final String title = splitDownPath[splitDownPath.length - 1];
            try {
                // insertImage copies the file into the media store. If the file is missing, the
                // handler shows a failure toast and skips the scan broadcast.
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), downPath, title, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "图片保存失败", Toast.LENGTH_LONG).show();
                return;
            }
            // 最后通知图库更新
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + downPath)));
            Toast.makeText(mContext, "图片保存图库成功", Toast.LENGTH_LONG).show();
        }


    };

}
