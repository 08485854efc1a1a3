package com.zalvedex.oneheartb.service;

import android.app.Application;

import com.zalvedex.oneheartb.BackendTest;
import com.zalvedex.oneheartb.bean.EventLog;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.utils.EventLogUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.zalvedex.oneheartb.utils.TimeUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UpdateLogServiceTest extends BackendTest {

    @Test
    public void startedWithStudentModeItUploadsTheRecentLogAndDropsTheOlderEvents() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        UserBRule rule = new UserBRule();
        rule.setUserId("70001");
        rule.setLimitTimeList(new ArrayList<UserBLimitTime>());
        DataUtils.saveNewUserBRules(app, rule);
        long old = TimeUtils.getTodayZeroClockStamp() - 3 * 86400000L;
        DataUtils.saveEventLog(app, new EventLog("BI", Long.toString(old), "long-ago"));
        EventLogUtils.saveCurrentTimeEventLog(app, "LM", "1");

        Robolectric.buildService(UpdateLogService.class).create().startCommand(0, 1);

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PreferencesUtils.getLong(app, "last_uoload_log_date", 0L) > 0;
            }
        });
        List<Map<String, String>> uploads = backend.records("eventLogs");
        assertEquals(1, uploads.size());
        String logs = uploads.get(0).get("logs");
        assertTrue(logs, logs.contains("\"userId\":\"70001\""));
        assertTrue(logs, logs.contains("\"evType\":\"LM\""));
        assertFalse(logs, logs.contains("long-ago"));
        List<EventLog> kept = DataUtils.queryAllEventLogs(app);
        assertEquals(1, kept.size());
        assertEquals("LM", kept.get(0).getEvType());
    }

    @Test
    public void aRefusedUploadKeepsTheEventsAndTheLastUploadTime() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        long old = TimeUtils.getTodayZeroClockStamp() - 3 * 86400000L;
        DataUtils.saveEventLog(app, new EventLog("BI", Long.toString(old), "long-ago"));
        final List<String> requests = new CopyOnWriteArrayList<String>();
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.add(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
                byte[] body = "{\"status\":500,\"msg\":\"busy\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        busy.start();
        System.setProperty("oneheartb.backend", "http://127.0.0.1:" + busy.getAddress().getPort());
        try {
            Robolectric.buildService(UpdateLogService.class).create().startCommand(0, 1);

            // the handler reports the request's duration once it has dealt with the answer
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return requests.toString().contains("apiPath=app%2FuploadEventLogs");
                }
            });
        } finally {
            busy.stop(0);
        }
        assertEquals(0L, PreferencesUtils.getLong(app, "last_uoload_log_date", 0L));
        assertEquals(1, DataUtils.queryAllEventLogs(app).size());
    }
}
