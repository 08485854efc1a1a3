package com.zalvedex.oneheartb;

import android.content.Context;

import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.ack.AdminAck;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import backend.BackendServer;

/**
 * What the phone holds once a family is set up: the parent's account, logged in through the
 * stand-in's login path and stored as the login screen stores it, and the child's rule.
 */
public final class Family {

    private Family() {
    }

    public static Admin loginParent(BackendServer backend, String username, String password) throws Exception {
        backend.addAccount(username, password);
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.getAddress()
                + "/console/v3/ws/admin/loginForV40").openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(("account=" + URLEncoder.encode(username, "UTF-8") + "&password="
                + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        in.close();
        Admin admin = JSONUtils.parser(body.toString("UTF-8"), AdminAck.class).getData();
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        DataUtils.saveAdmin(app, admin);
        app.initAdmin();
        return admin;
    }

    public static UserBRule saveChild(String userId, String nickname) {
        Context app = RuntimeEnvironment.getApplication();
        UserBRule rule = new UserBRule();
        rule.setUserId(userId);
        rule.setNickname(nickname);
        rule.setLimitTimeList(new ArrayList<UserBLimitTime>());
        rule.setUserAppList(new ArrayList<UserBApp>());
        DataUtils.saveNewUserBRules(app, rule);
        MApplication.getInstance().setUserId(userId);
        return rule;
    }
}
