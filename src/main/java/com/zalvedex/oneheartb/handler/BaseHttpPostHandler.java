/*
 * Base callback for loopj async HTTP requests that times each request and reports timing, failures
 * and parse errors through Api.notifyActionInfo. onStart records the start time and asks the
 * subclass for the API path through start(). onFinish reports the elapsed time only when that path
 * is non-empty, then always calls the subclass's finish(). onSuccess decodes the body as UTF-8,
 * has the subclass parse it with ansyJson, and sends a non-null result to success() and anything
 * else to failure().
 */
package com.zalvedex.oneheartb.handler;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.utils.ExceptionUtils;
import com.zalvedex.oneheartb.utils.L;

/**
 * HTTP 请求回调基类，带耗时及异常上报
 */
public abstract class BaseHttpPostHandler extends AsyncHttpResponseHandler {
    /**
     * Start timestamp in milliseconds; it stays 0 until onStart runs, and onFinish skips timing
     * while it is 0.
     */
    private long mCurrentTime = 0;
    private String mApiRes ;// 当前请求的接口路径，用于上报

    @Override
    public void onStart() {
        super.onStart();
        mCurrentTime = System.currentTimeMillis();
        mApiRes = start();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!TextUtils.isEmpty(mApiRes) && mCurrentTime > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            // Reports the duration, end and start times; for example, a start of 1000 and an end
            // of 1350 give 350 ms.
            Api.notifyActionInfo(currentTimeMillis - mCurrentTime, currentTimeMillis, mCurrentTime, mApiRes);
        }
        finish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        L.e("--------SERVER ERROR!!!-------- ");
        L.d("onFailure requestUrl: " + mApiRes + ",statusCode:" + statusCode + ",\nresponseBody:" + (responseBody == null ? null : new String(responseBody)) + ",\nerror.Msg:" + error.getMessage() );

        // Reported under code 1017020103 with an empty second argument; here the body is decoded
        // with the platform default charset, not the UTF-8 used in onSuccess.
        Api.notifyActionInfo(1017020103,"", "onFailure requestUrl: " + mApiRes + ", statusCode:" + statusCode + ",\nresponseBody:" + (responseBody == null ? null : new String(responseBody)) + ",\nerror.Msg:" + error.getMessage());
        // Subclasses get the server_error string resource id, not a message built from the HTTP
        // response.
        failure(statusCode, R.string.server_error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody){
        AckBase ack = null;
        String json = null;
        try {
            // A named-charset decode can throw UnsupportedEncodingException, which the catch below
            // handles along with any exception from the parser.
            json = new String(responseBody, "UTF-8");
            L.d("RESPONSE",json);
            ack = ansyJson(json);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("--------PARSER ERROR!!!-------- ");
            Api.notifyActionInfo(1017020101, ExceptionUtils.getStackTraceInfo(e), "HTTP异常 PARSER ERROR!!!" + ExceptionUtils.getStackTraceInfo(e));
        }
        // A null ack, from an exception or from a parser that returned null, is reported and
        // passed to failure().
        if (ack != null) {
            success(ack);
        } else {
            L.d("ack is null, json:" + json);
            Api.notifyActionInfo(1017020102, json, "HTTP-数据无法解析- ack is null, json:" + json);
            failure(statusCode, R.string.server_error);
        }

    }

    public abstract String start() ;

    public abstract AckBase ansyJson(String responseBody);

    public abstract void failure(int statusCode, int errorMsg);

    public abstract void success(AckBase ack);

    public abstract void finish() ;
}
