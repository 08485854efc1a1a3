/*
 * Uploads the security-code login times cached in the local database to the server in one request,
 * then clears the cache when the server accepts them. onStartCommand reads the cached times on a
 * worker thread and joins them with commas. It passes that string to uploadHandler in a Message
 * with what set to 1, and the handler calls Api.updateUserASccodeTime with uploadCallback. The
 * service stops itself when nothing is cached, when there is no network, or when the callback's
 * finish runs.
 */
package com.zalvedex.oneheartb.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zalvedex.oneheartb.api.Api;
import com.zalvedex.oneheartb.bean.UserASccodeDate;
import com.zalvedex.oneheartb.bean.ack.AckBase;
import com.zalvedex.oneheartb.handler.BaseHttpPostHandler;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.List;

/*-----------------说明-----------------*/
/*
  操作流程：
  1. 从缓存中，判断是否有登录时间，并且是否需要上传；
  2. 如果缓存中，还有登录时间，把所有时间用逗号拼接后一次上传；
  3. 上传成功，数据库清除这个登录时间；
  4. 终止service
 */


/**
 * Description: 上传缓存的安全码登陆时间
 */
public class UpdateUserASccodeDateService extends Service {
    /**
     * Set in onStartCommand and read by both worker threads, so it stays null until the first
     * start.
     */
    private Context serviceContext;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i(UpdateUserASccodeDateService.class.getSimpleName(), "检查上传安全码登陆");
        serviceContext = this;
        // The database query and string building run off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<UserASccodeDate> timeList = DataUtils.queryUserASccodeTime(serviceContext);
                if (!ListUtils.isEmpty(timeList)) {
                    //如果查到，就判断是否有网络，再上传
                    if (NetworkUtils.isConnected(serviceContext)) {
                        // Separators go only between items, so times t1, t2 and t3 become
                        // "t1,t2,t3" with no trailing comma.
                        String times = "";
                        for (int i = 0; i < timeList.size(); i++) {
                            times += timeList.get(i).getTime();
                            if (i < timeList.size() - 1) {
                                times += ",";
                            }
                        }
                        L.i(UpdateUserASccodeDateService.class.getSimpleName(), "times = " + times);
                        // The upload is passed to uploadHandler instead of being called here, so
                        // the Api call runs on the handler's thread rather than this worker
                        // thread.
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = times;
                        uploadHandler.sendMessage(message);
                    } else {
                        UpdateUserASccodeDateService.this.stopSelf();
                        L.i(UpdateUserASccodeDateService.class.getSimpleName(), "当前无网络");
                    }
                } else {
                    L.i(UpdateUserASccodeDateService.class.getSimpleName(), "timeList的size是0");
                    UpdateUserASccodeDateService.this.stopSelf();
                }
            }
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //中转Handler
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // msg.obj is the comma-joined string built in onStartCommand.
                Api.updateUserASccodeTime((String) msg.obj, uploadCallback);
            }

        }
    };

    protected BaseHttpPostHandler uploadCallback = new BaseHttpPostHandler() {
        @Override
        public void failure(int statusCode, int state) {
            L.i(UpdateUserASccodeDateService.class.getSimpleName(), "failure,安全码登陆上传失败");
        }

        @Override
        public AckBase ansyJson(String json) {
            return JSONUtils.parser(json, AckBase.class);
        }

        @Override
        public void success(AckBase ack) {
            // Only status 200 clears the cache; any other status keeps the times for a later
            // start.
            if (ack.getStatus() == 200) {
                L.i(UpdateUserASccodeDateService.class.getSimpleName(), "上传安全码登陆时间成功, 无论有没有清除之前缓存的登陆时间");
                //删除数据库的
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DataUtils.deleteUserASccodeTime(serviceContext);
                    }
                }).start();
            } else {
                L.i(UpdateUserASccodeDateService.class.getSimpleName(), "返回码：" + ack.getStatus() + "，service上传安全码时间失败");
            }
        }

        @Override
        public void finish() {
            // On the upload path the service stops here, not in onStartCommand, so it stays alive
            // until the request ends.
            UpdateUserASccodeDateService.this.stopSelf();
        }

        @Override
        public String start() {

            return null;
        }
    };
}
