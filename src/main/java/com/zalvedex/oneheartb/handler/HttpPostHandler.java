/*
 * Handles responses the same way as BaseHttpPostHandler, but without timing or start and finish
 * hooks, so no request path or duration is reported. A failed request goes to failure() with the
 * server_error resource and is then logged and reported. A successful body is decoded as UTF-8 and
 * parsed by the subclass's ansyJson, and a non-null result goes to success(). Parse exceptions and
 * null results are reported and also end in failure().
 */
package com.zalvedex.oneheartb.handler;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.utils.ExceptionUtils;
import com.zalvedex.oneheartb.utils.L;

/**
 * HTTP 请求回调，带异常上报
 */
public abstract class HttpPostHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The subclass hook runs before the log and report lines here, the reverse of the order in
        // the timed handler.
        failure(statusCode, R.string.server_error);
        L.e("--------SERVER ERROR!!!-------- ");
        L.d("onFailure statusCode:" + statusCode + ",\nresponseBody:" + (responseBody == null ? null : new String(responseBody)) + ",\nerror.Msg:" + error.getMessage());

        Api.notifyActionInfo(1017020103,"", "onFailure statusCode:" + statusCode + ",\nresponseBody:" + (responseBody == null ? null : new String(responseBody)) + ",\nerror.Msg:" + error.getMessage());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        AckBase ack = null;
        String json = null;
        try {
            // Unlike the timed handler, the raw response is not logged before parsing.
            json = new String(responseBody, "UTF-8");
            ack = ansyJson(json);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("--------PARSER ERROR!!!-------- ");
            Api.notifyActionInfo(1017020101, ExceptionUtils.getStackTraceInfo(e), "HTTP异常 PARSER ERROR!!!" + ExceptionUtils.getStackTraceInfo(e));
        }
        // A null ack is logged and reported, then failure() is called.
        if (ack != null) {
            success(ack);
        } else {
            L.d("ack is null, json:" + json);
            Api.notifyActionInfo(1017020102, json, "HTTP-数据无法解析- ack is null, json:" + json);
            failure(statusCode, R.string.server_error);
        }

    }

    public abstract AckBase ansyJson(String responseBody);

    public abstract void failure(int statusCode, int errorMsg);

    public abstract void success(AckBase ack);
}
