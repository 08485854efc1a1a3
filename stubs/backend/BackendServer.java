package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * Backend stand-in (not part of the app): a loopback HTTP server with in-memory state that answers
 * the paths the app posts to (console /console/v3/ws/..., filter host /app/getDeviceAppFilter, web console
 * /mcs/..., /location/ip) with the JSON the bean.ack classes parse, computed from the form params and
 * what earlier requests stored. Tests and the start command start it and point the system property
 * oneheartb.backend at {@link #getAddress()}. A parent's service counts as expired until
 * {@link #setServiceExpired(boolean)} says otherwise.
 */
public class BackendServer {

    private static final String CONSOLE = "/console/v3/ws/";
    private static final long CODE_INTERVAL = 60000;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private int nextId = 10001;
    private boolean serviceExpired = true;

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    /** "register:phone" / "reset:account" to the last code sent, its time, and verified ones. */
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, Long> codeTimes = new HashMap<String, Long>();
    private final Set<String> verified = new HashSet<String>();
    private final Map<String, Device> devices = new HashMap<String, Device>();
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, Policy> policies = new HashMap<String, Policy>();
    private final Map<String, byte[]> icons = new HashMap<String, byte[]>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private final Map<Integer, Map<String, Object>> adaptionPages = new HashMap<Integer, Map<String, Object>>();
    private final List<String> uiPropertyNames = new ArrayList<String>();
    private final List<Article> articles = new ArrayList<Article>();
    /** Reports and requests kept as sent: actions, abortRecords, timeChanges, applies, tempTimes, ... */
    private final Map<String, List<Map<String, String>>> records = new HashMap<String, List<Map<String, String>>>();
    private String province;
    private String city;
    /** The newest release per app type (versionCode, versionName, changeLog, apkUrl) and the APKs by file name. */
    private final Map<String, Map<String, Object>> releases = new HashMap<String, Map<String, Object>>();
    private final Map<String, byte[]> apks = new HashMap<String, byte[]>();
    /** Pushes not confirmed yet: pushId, to (a userId or adminId), pushType, data. */
    private final List<Map<String, String>> pushes = new ArrayList<Map<String, String>>();

    /** Device settings the server holds per phone model (see {@link #policy(String)}). */
    public static class Policy {
        public int serviceSolution = 1;
        public int serviceSolutionForV5 = 1;
        public boolean serviceNoNeedSet;
        public int uninstall;
        public int pageMode;
        public boolean deviceAdmin = true;
        public int supportLauncher;
        public int preferLauncher;
        public List<String> filterPackages = new ArrayList<String>();
        /** The activation setting steps (SettingItemRecord fields) of app/getAdaptionPagesToApp. */
        public List<Map<String, Object>> settingSteps = new ArrayList<Map<String, Object>>();
    }

    static class Account {
        String username;
        String nickname = "";
        String securityCode = "";
        String weProtectUserId;
        String weProtectUserType = "parent";
        String adminStatus = "0";
        transient String password;
        transient long lastLogin;
        transient boolean weixinBound;
        transient String province;
        transient String city;
    }

    static class User {
        String userId;
        String nickname = "";
        String scCode = "";
        String contactStatus = "0";
        String voiceStatus = "0";
        String smsStatus = "0";
        String vpStatus = "0";
        String everyTime = "0";
        String restTime = "0";
        String limitStatus = "0";
        String adminStatus = "0";
        List<LimitTime> limitTimeList = new ArrayList<LimitTime>();
        List<App> userAppList = new ArrayList<App>();
        transient String imei;
        transient String adminId;
        transient String school = "";
        transient String grade = "";
        transient int ruleMode;
        transient String limitSetBy;
    }

    static class LimitTime {
        String userId;
        String timeId;
        int day;
        String startTime;
        String endTime;
        String type;
    }

    static class App {
        String userId;
        String appId;
        String appName;
        String appVersionName;
        String packageName;
        String limitType;
    }

    static class Device {
        String deviceCode;
        String deviceKey;
        String userId;
        String registrationId;
        String alias;
        String tag;
        boolean sysAlertShown;
    }

    static class Article {
        String articleId;
        String category;
        String title;
        String link;
        transient boolean recommended;
    }

    /** A request: its path key, form and query params and the phone model from the user agent. */
    static class Req {
        String key;
        Map<String, String> params = new HashMap<String, String>();
        String model = "";

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Starts a server on a free loopback port. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        return backend;
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- what tests may set or read ----

    public synchronized void setServiceExpired(boolean expired) {
        serviceExpired = expired;
    }

    /** A registered parent account, as if registered in the app; returns its weProtectUserId. */
    public synchronized String addAccount(String username, String password) {
        Account account = new Account();
        account.username = username;
        account.password = password;
        account.weProtectUserId = id();
        accounts.put(username, account);
        return account.weProtectUserId;
    }

    /** The code last sent to the account (as the SMS would carry it), or null. */
    public synchronized String lastCode(String account) {
        String code = codes.get("register:" + account);
        return code != null ? code : codes.get("reset:" + account);
    }

    public synchronized void bindWeixin(String account) {
        Account a = accounts.get(account);
        if (a != null) {
            a.weixinBound = true;
        }
    }

    /** The settings for a phone model (Build.MODEL); changes apply to later requests. */
    public synchronized Policy policy(String model) {
        Policy policy = policies.get(model);
        if (policy == null) {
            policy = new Policy();
            policies.put(model, policy);
        }
        return policy;
    }

    public synchronized void setUiPropertyNames(List<String> names) {
        uiPropertyNames.clear();
        uiPropertyNames.addAll(names);
    }

    public synchronized void putAdaptionPage(int page, Map<String, Object> record) {
        adaptionPages.put(page, record);
    }

    public synchronized String addArticle(String category, String title, String link, boolean recommended) {
        Article article = new Article();
        article.articleId = id();
        article.category = category;
        article.title = title;
        article.link = link;
        article.recommended = recommended;
        articles.add(0, article);
        return article.articleId;
    }

    public synchronized void setLocation(String province, String city) {
        this.province = province;
        this.city = city;
    }

    /**
     * Holds a push for the device of a user or parent (to: its userId or adminId), as the console
     * does when something changes for it; the device fetches it until it confirms it.
     */
    public synchronized String queuePush(String to, String pushType, String data) {
        Map<String, String> push = new LinkedHashMap<String, String>();
        push.put("pushId", id());
        push.put("to", to);
        push.put("pushType", pushType);
        push.put("data", data);
        pushes.add(push);
        return push.get("pushId");
    }

    /** Makes a version the newest of an app type; the version check names it and its APK is served. */
    public synchronized void publishApk(String type, int versionCode, String versionName, String changeLog, byte[] apk) {
        String file = id() + ".apk";
        apks.put(file, apk);
        Map<String, Object> release = map("versionCode", versionCode);
        release.put("versionName", versionName);
        release.put("changeLog", changeLog);
        release.put("apkUrl", getAddress() + "/apk/" + file);
        releases.put(type, release);
    }

    /** What the phone (imei) sent: push registrationId, alias, tag; sysAlertShown once updated. */
    public synchronized Map<String, Object> deviceState(String imei) {
        Device device = devices.get(imei);
        if (device == null) {
            return null;
        }
        Map<String, Object> state = map("registrationId", device.registrationId);
        state.put("alias", device.alias);
        state.put("tag", device.tag);
        state.put("sysAlertShown", device.sysAlertShown);
        return state;
    }

    /** What was recorded under a kind: actions, abortRecords, timeChanges, applies, tempTimes, pushConfirms, sccodeTimes, eventLogs. */
    public synchronized List<Map<String, String>> records(String kind) {
        List<Map<String, String>> list = records.get(kind);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
    }

    /**
     * A child user as the server keeps it: nickname, school, grade, and each app's limit type under
     * its package name; null when there is no such user.
     */
    public synchronized Map<String, String> user(String userId) {
        User user = users.get(userId);
        if (user == null) {
            return null;
        }
        Map<String, String> info = new LinkedHashMap<String, String>();
        info.put("nickname", user.nickname);
        info.put("school", user.school);
        info.put("grade", user.grade);
        for (App app : user.userAppList) {
            info.put(app.packageName, app.limitType);
        }
        return info;
    }

    // ---- dispatch ----

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if ("HEAD".equals(exchange.getRequestMethod())) {
            // the phone asks only for the time (the Date header the server sends with every answer)
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        try {
            if (path.startsWith("/image/") && images.containsKey(path.substring(7))) {
                body = images.get(path.substring(7));
                type = "image/jpeg";
            } else if (path.startsWith("/apk/") && apks.containsKey(path.substring(5))) {
                body = apks.get(path.substring(5));
                type = "application/vnd.android.package-archive";
            } else {
                Req req = parse(exchange, path);
                Object answer = answer(req);
                if (answer == null) {
                    status = 404;
                    body = ("{\"status\":404,\"msg\":\"no such path: " + path + "\"}").getBytes("UTF-8");
                } else {
                    body = gson.toJson(answer).getBytes("UTF-8");
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            body = ("{\"status\":500,\"msg\":\"" + e + "\"}").getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private Req parse(HttpExchange exchange, String path) throws IOException {
        Req req = new Req();
        req.key = path.startsWith(CONSOLE) ? path.substring(CONSOLE.length()) : path;
        String agent = exchange.getRequestHeaders().getFirst("User-Agent");
        int android = agent == null ? -1 : agent.indexOf("/Android/");
        if (android >= 0) {
            String rest = agent.substring(android + 9);
            req.model = rest.indexOf('/') >= 0 ? rest.substring(rest.indexOf('/') + 1) : "";
        }
        readForm(exchange.getRequestURI().getRawQuery(), req.params);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        readForm(buffer.toString("UTF-8"), req.params);
        return req;
    }

    private static void readForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private Object answer(Req r) {
        switch (r.key) {
            // a code for registering names its "phone", one for resetting a password its "account"
            case "admin/getCheckCode": return r.params.containsKey("phone")
                    ? sendCode("register", r.get("phone"), r) : sendCode("reset", r.get("account"), r);
            case "admin/verifyCheckCode": return r.params.containsKey("phone")
                    ? verifyCode("register:" + r.get("phone"), r.get("vcode"))
                    : verifyCode("reset:" + r.get("account"), r.get("vcode"));
            case "admin/register":
            case "admin/registerForV40": return register(r);
            case "adminInfo/retrievePwd": return setPassword(r);
            case "admin/loginForV40": return login(r);
            case "admin/getParentAccountStatus": return accountStatus(r);
            case "admin/setSecurityCode": return setSecurityCode(r);
            case "admin/updateAadminSecurityCode": return updateAdminSecurityCode(r);
            case "admin/updateUserASccodeTime": return sccodeTimes(r);
            case "/mcs/getLoginStatus": return loginStatus(r);
            case "admin/addUserInitForV40": return addUserInit(r);
            case "admin/addUserForV40":
            case "user/uploadNewProtageUserInfo": return uploadUserInfo(r);
            case "user/deleteUser": return deleteUser(r);
            case "user/updateNickname": return updateUser(r);
            case "user/updateUserSecurityCode":
            case "user/setUserBSecurityCode": return userSecurityCode(r);
            case "user/setRuleMode": return ruleMode(r);
            case "user/addApply": return apply(r);
            case "limit/applyTempTime": return record("tempTimes", r, "tempTime", "userId");
            case "sys/cleanUserData": return cleanUserData(r);
            case "app/getUiPropertyName": return ok(map("uiPropertyNameList", uiPropertyNames));
            case "app/getPolicyForV60":
            case "app/getDeviceAntiUnintall": return policyAnswer(r);
            case "app/getAdaptionPagesToAppSingle": return adaptionPage(r);
            case "app/getAdaptionPagesToApp": return ok(map("setting", policy(r.model).settingSteps));
            case "app/getDeviceAppFilter":
            case "/app/getDeviceAppFilter": return filters(r);
            case "app/uploadAppInfo":
            case "app/updateUserAppCategoryNative": return uploadAppInfo(r);
            case "app/syncUserAppForV40": return syncUserApp(r);
            case "app/updateAppIcon": return appIcon(r);
            case "app/updateSysAlertStatus": return sysAlert(r);
            case "app/updateJGRegisterId": return pushRegistration(r);
            case "behavior/changeTime": return record("timeChanges", r, "bootTime", "systemTime", "elapsedTime",
                    "intervalTime", "currentTime", "username");
            case "app/addAbortRecord": return abortRecords(r);
            case "app/notificationConfirm": return pushConfirms(r);
            case "app/getNotification": return pendingPushes(r);
            case "app/uploadEventLogs": return eventLogs(r);
            case "app/getLimitTime": return getLimitTime(r);
            case "app/limitTime": return saveLimitTime(r);
            case "app/getNewArticles": return articles(r, false);
            case "app/getRecommendArticles": return articles(r, true);
            case "app/uploadImage": return uploadImage(r);
            case "app/notifyActionInfo":
            case "/mcs/notifyActionInfo": return record("actions", r, "actionCode", "actionData", "description",
                    "weProtectUserId", "targetUserId", "duration", "startTime", "endTime", "apiPath", "userId", "imei");
            case "/location/ip": return location();
            case "/console/ws/apk/getApkVersion": return releases.containsKey(r.get("type"))
                    ? ok(releases.get(r.get("type"))) : fail(40004, "no release of type " + r.get("type"));
            default: return null;
        }
    }

    // ---- parent account ----

    private Object sendCode(String purpose, String account, Req r) {
        if ("register".equals(purpose) && !account.matches("1\\d{10}")) {
            return fail(41004, "phone number format error");
        }
        if ("register".equals(purpose) && accounts.containsKey(account)) {
            return fail(42006, "phone number already registered");
        }
        if ("reset".equals(purpose) && !accounts.containsKey(account)) {
            return fail(40004, "account not registered");
        }
        String key = purpose + ":" + account;
        Long last = codeTimes.get(key);
        if (last != null && System.currentTimeMillis() - last < CODE_INTERVAL) {
            return fail("register".equals(purpose) ? 41114 : 41110, "code requested too often");
        }
        codes.put(key, String.format("%06d", random.nextInt(1000000)));
        codeTimes.put(key, System.currentTimeMillis());
        return ok(null);
    }

    private Object verifyCode(String key, String code) {
        boolean match = code.length() > 0 && code.equals(codes.get(key));
        if (match) {
            codes.remove(key);
            verified.add(key);
        }
        return ok(map("verified", match));
    }

    private Object register(Req r) {
        Account account = new Account();
        if (r.params.containsKey("email")) {
            account.username = r.get("email");
            if (!account.username.contains("@")) {
                return fail(41004, "email format error");
            }
            if (accounts.containsKey(account.username)) {
                return fail(42007, "email already registered");
            }
            account.province = r.get("province");
            account.city = r.get("city");
        } else {
            account.username = r.get("account");
            if (accounts.containsKey(account.username)) {
                return fail(42006, "phone number already registered");
            }
            if (!verified.remove("register:" + account.username)) {
                return fail(41003, "verification code not checked");
            }
            account.password = r.get("password");
        }
        account.weProtectUserId = id();
        accounts.put(account.username, account);
        return ok(null);
    }

    private Object setPassword(Req r) {
        Account account = accounts.get(r.get("account"));
        if (account == null) {
            return fail(40004, "account not registered");
        }
        if (!verified.remove("reset:" + account.username)) {
            return fail(41003, "verification code not checked");
        }
        account.password = r.get("password");
        return ok(null);
    }

    private Object login(Req r) {
        Account account = accounts.get(r.get("account"));
        if (account == null) {
            return fail(40004, "account not registered");
        }
        // The password comes as typed (login) or as its MD5 (the forgotten security code screen).
        if (account.password == null || !(account.password.equals(r.get("password"))
                || md5(account.password).equals(r.get("password")))) {
            return fail(40006, "wrong account or password");
        }
        account.lastLogin = System.currentTimeMillis();
        // the admin the app stores keeps its password as MD5 hex (what SafetyCodeDialog compares)
        JsonObject admin = gson.toJsonTree(account).getAsJsonObject();
        admin.addProperty("password", md5(account.password));
        Map<String, Object> answer = ok(admin);
        answer.put("status", account.weixinBound ? 200 : 211);
        return answer;
    }

    private Object accountStatus(Req r) {
        if (admin(r.get("weProtectUserId")) == null) {
            return fail(40004, "account not registered");
        }
        return serviceExpired ? fail(104, "service expired") : ok(null);
    }

    private Object setSecurityCode(Req r) {
        Device device = device(r);
        if (r.params.containsKey("deviceKey")) {
            device.deviceKey = r.get("deviceKey");
        }
        if (r.params.containsKey("securityCode")) {
            Account account = admin(r.get("weProtectUserId"));
            if (account == null) {
                return fail(40004, "account not registered");
            }
            account.securityCode = r.get("securityCode");
        }
        Policy policy = policy(r.model);
        Map<String, Object> data = map("deviceCode", device.deviceCode);
        data.put("supportLauncher", policy.supportLauncher);
        data.put("perferLauncher", policy.preferLauncher);
        return ok(data);
    }

    private Object updateAdminSecurityCode(Req r) {
        Account account = admin(r.get("weProtectUserId"));
        if (account == null) {
            return fail(40004, "account not registered");
        }
        account.securityCode = r.get("securityCode");
        return ok(null);
    }

    private Object sccodeTimes(Req r) {
        if (admin(r.get("adminId")) == null) {
            return fail(40004, "account not registered");
        }
        for (String time : r.get("times").split(",")) {
            Map<String, String> entry = new LinkedHashMap<String, String>();
            entry.put("adminId", r.get("adminId"));
            entry.put("time", time);
            list("sccodeTimes").add(entry);
        }
        return ok(null);
    }

    private Object loginStatus(Req r) {
        Account account = admin(r.get("weProtectUserId"));
        if (account == null) {
            return fail(40004, "account not registered");
        }
        return ok(map("lastLogin", String.valueOf(account.lastLogin)));
    }

    // ---- child user ----

    private Object addUserInit(Req r) {
        return ok(newUser(r));
    }

    private Object uploadUserInfo(Req r) {
        String userId = r.get("targetUserId").length() > 0 ? r.get("targetUserId") : r.get("userId");
        User user = users.get(userId);
        if (user == null) {
            user = newUser(r);
        }
        String adminId = r.params.containsKey("weProtectUserId") ? r.get("weProtectUserId") : r.get("adminId");
        if (admin(adminId) != null) {
            user.adminId = adminId;
        }
        if (r.params.containsKey("scCode")) {
            user.scCode = r.get("scCode");
        }
        user.nickname = r.get("nickname");
        user.school = r.get("school");
        user.grade = r.get("grade");
        return ok(user);
    }

    private Object deleteUser(Req r) {
        User user = users.remove(r.get("targetUserId"));
        if (user == null) {
            return fail(40004, "no such user");
        }
        for (Device device : devices.values()) {
            if (user.userId.equals(device.userId)) {
                device.userId = null;
            }
        }
        return ok(null);
    }

    private Object updateUser(Req r) {
        User user = users.get(r.get("targetUserId"));
        if (user == null) {
            return fail(40004, "no such user");
        }
        user.nickname = r.get("nickname");
        user.grade = r.get("grade");
        user.school = r.get("school");
        return ok(null);
    }

    private Object userSecurityCode(Req r) {
        User user = users.get(r.get("targetUserId"));
        if (user == null) {
            return fail(40004, "no such user");
        }
        user.scCode = r.get("securityCode");
        return ok(null);
    }

    private Object ruleMode(Req r) {
        User user = users.get(r.get("targetUserId"));
        if (user == null) {
            return fail(40004, "no such user");
        }
        user.ruleMode = Integer.parseInt(r.get("ruleMode"));
        return ok(null);
    }

    private Object apply(Req r) {
        Map<String, String> entry = new LinkedHashMap<String, String>();
        entry.put("applyId", id());
        entry.put("userId", r.get("userId"));
        entry.put("appInfos", r.get("appInfos"));
        entry.put("applyTime", r.get("applyTime"));
        list("applies").add(entry);
        return ok(map("applyId", entry.get("applyId")));
    }

    // ---- device, apps and rules ----

    private Object cleanUserData(Req r) {
        String imei = r.get("imei");
        for (Iterator<User> it = users.values().iterator(); it.hasNext(); ) {
            if (imei.equals(it.next().imei)) {
                it.remove();
            }
        }
        device(r).userId = null;
        return ok(null);
    }

    private Object policyAnswer(Req r) {
        return ok(policy(r.model));
    }

    private Object adaptionPage(Req r) {
        Map<String, Object> record = adaptionPages.get(Integer.parseInt(r.get("page")));
        return record == null ? fail(40004, "no guide for page " + r.get("page")) : ok(record);
    }

    private Object filters(Req r) {
        Device device = device(r);
        Policy policy = policy(r.model);
        List<Map<String, Object>> filterList = new ArrayList<Map<String, Object>>();
        for (String packageName : policy.filterPackages) {
            filterList.add(map("packageName", packageName));
        }
        Map<String, Object> data = map("deviceAdmin", policy.deviceAdmin);
        data.put("pageMode", policy.pageMode);
        data.put("deviceCode", device.deviceCode);
        data.put("filterList", filterList);
        return ok(data);
    }

    private Object uploadAppInfo(Req r) {
        User user = user(r);
        if (user == null) {
            return fail(40004, "no such user");
        }
        if (r.params.containsKey("appInfoList")) {
            for (JsonElement element : array(r.get("appInfoList"))) {
                JsonObject info = element.getAsJsonObject();
                App app = app(user, text(info, "packageName"));
                app.appName = text(info, "appName");
                app.appVersionName = text(info, "versionName");
                appRulePush(app, text(info, "limitType"));
            }
        }
        if (r.params.containsKey("limitAppInfos")) {
            for (JsonElement element : array(r.get("limitAppInfos"))) {
                JsonObject info = element.getAsJsonObject();
                for (App app : user.userAppList) {
                    if (app.appId.equals(text(info, "appId"))) {
                        appRulePush(app, text(info, "limitType"));
                    }
                }
            }
        }
        return appsAnswer(user);
    }

    /**
     * Sets an app's limit type; the console tells the child's device a type set or changed (push
     * type appRuleUpdate: the UserBApp with its new limitType).
     */
    private void appRulePush(App app, String limitType) {
        if (limitType.equals(app.limitType)) {
            return;
        }
        app.limitType = limitType;
        Map<String, Object> data = map("userId", app.userId);
        data.put("appId", app.appId);
        data.put("packageName", app.packageName);
        data.put("limitType", limitType);
        queuePush(app.userId, "appRuleUpdate", gson.toJson(data));
    }

    /**
     * The device's full app list (appList: JSON list of packageName/appName/versionName), less the
     * model's filter list; new apps get limit type 1.
     */
    private Object syncUserApp(Req r) {
        User user = user(r);
        if (user == null) {
            return fail(40004, "no such user");
        }
        List<App> apps = new ArrayList<App>();
        for (JsonElement element : array(r.get("appList"))) {
            JsonObject info = element.getAsJsonObject();
            if (policy(r.model).filterPackages.contains(text(info, "packageName"))) {
                continue;
            }
            App app = app(user, text(info, "packageName"));
            app.appName = text(info, "appName");
            app.appVersionName = text(info, "versionName");
            if (app.limitType == null) {
                app.limitType = "1";
            }
            apps.add(app);
        }
        user.userAppList = apps;
        return appsAnswer(user);
    }

    private Object appsAnswer(User user) {
        List<String> needIcon = new ArrayList<String>();
        for (App app : user.userAppList) {
            if (!icons.containsKey(app.packageName)) {
                needIcon.add(app.packageName);
            }
        }
        Map<String, Object> data = map("userAppList", user.userAppList);
        data.put("needIconList", needIcon);
        return ok(data);
    }

    private Object appIcon(Req r) {
        icons.put(r.get("packageName"), Base64.getDecoder().decode(r.get("icon")));
        return ok(null);
    }

    private Object sysAlert(Req r) {
        device(r).sysAlertShown = true;
        return ok(null);
    }

    private Object pushRegistration(Req r) {
        Device device = device(r);
        device.registrationId = r.get("registrationId");
        device.alias = r.get("alias");
        device.tag = r.get("tag");
        return ok(null);
    }

    private Object abortRecords(Req r) {
        for (JsonElement element : array(r.get("abortRecords"))) {
            Map<String, String> entry = new LinkedHashMap<String, String>();
            entry.put("weProtectUserId", r.get("weProtectUserId"));
            entry.put("abortTime", text(element.getAsJsonObject(), "abortTime"));
            list("abortRecords").add(entry);
        }
        return ok(null);
    }

    private Object pushConfirms(Req r) {
        for (JsonElement element : array(r.get("body"))) {
            list("pushConfirms").add(Collections.singletonMap("pushId", text(element.getAsJsonObject(), "pushId")));
            for (Iterator<Map<String, String>> it = pushes.iterator(); it.hasNext(); ) {
                if (it.next().get("pushId").equals(text(element.getAsJsonObject(), "pushId"))) {
                    it.remove();
                }
            }
        }
        return ok(null);
    }

    /** Keeps an uploaded event log (logs: a JSON list of user logs) as sent; anything else is refused. */
    private Object eventLogs(Req r) {
        if (array(r.get("logs")).size() == 0) {
            return fail(40001, "no logs");
        }
        return record("eventLogs", r, "userId", "logs");
    }

    /** The unconfirmed pushes for the caller's userId or adminId. */
    private Object pendingPushes(Req r) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Map<String, String> push : pushes) {
            if (push.get("to").equals(r.get("userId")) || push.get("to").equals(r.get("adminId"))) {
                Map<String, String> entry = new LinkedHashMap<String, String>(push);
                entry.remove("to");
                list.add(entry);
            }
        }
        return ok(list);
    }

    private Object getLimitTime(Req r) {
        User user = user(r);
        if (user == null) {
            return fail(40004, "no such user");
        }
        Map<Integer, List<Map<String, Object>>> days = new TreeMap<Integer, List<Map<String, Object>>>();
        for (LimitTime time : user.limitTimeList) {
            if (!days.containsKey(time.day)) {
                days.put(time.day, new ArrayList<Map<String, Object>>());
            }
            Map<String, Object> entry = map("timeId", time.timeId);
            entry.put("day", String.valueOf(time.day));
            entry.put("startTime", time.startTime);
            entry.put("endTime", time.endTime);
            entry.put("type", time.type);
            days.get(time.day).add(entry);
        }
        List<Map<String, Object>> week = new ArrayList<Map<String, Object>>();
        for (Map.Entry<Integer, List<Map<String, Object>>> day : days.entrySet()) {
            Map<String, Object> entry = map("day", day.getKey());
            entry.put("timeList", day.getValue());
            week.add(entry);
        }
        return ok(week);
    }

    private Object saveLimitTime(Req r) {
        User user = user(r);
        if (user == null) {
            return fail(40004, "no such user");
        }
        if (serviceExpired) {
            // the rule screen shows its expiry dialog for 104 and keeps the week unsaved
            return fail(104, "service expired");
        }
        List<LimitTime> times = new ArrayList<LimitTime>();
        for (JsonElement element : array(r.get("limitTimes"))) {
            JsonObject day = element.getAsJsonObject();
            if (!day.has("timeList") || !day.get("timeList").isJsonArray()) {
                continue;
            }
            for (JsonElement t : day.getAsJsonArray("timeList")) {
                JsonObject entry = t.getAsJsonObject();
                LimitTime time = new LimitTime();
                time.userId = user.userId;
                time.day = day.get("day").getAsInt();
                time.timeId = text(entry, "timeId").length() > 0 ? text(entry, "timeId") : id();
                time.startTime = text(entry, "startTime");
                time.endTime = text(entry, "endTime");
                time.type = text(entry, "type");
                times.add(time);
            }
        }
        // the console tells the child's device each change, which the device applies to its own
        // copy (push type limitTimeUpdate: one entry with its updType add, update or delete)
        Map<String, LimitTime> before = new LinkedHashMap<String, LimitTime>();
        for (LimitTime old : user.limitTimeList) {
            before.put(old.timeId, old);
        }
        for (LimitTime time : times) {
            LimitTime old = before.remove(time.timeId);
            if (old == null) {
                limitTimePush(time, "add");
            } else if (old.day != time.day || !old.type.equals(time.type)
                    || !old.startTime.equals(time.startTime) || !old.endTime.equals(time.endTime)) {
                limitTimePush(time, "update");
            }
        }
        for (LimitTime old : before.values()) {
            limitTimePush(old, "delete");
        }
        user.limitTimeList = times;
        user.limitSetBy = r.get("type");
        return ok(null);
    }

    private void limitTimePush(LimitTime time, String updType) {
        Map<String, Object> data = map("userId", time.userId);
        data.put("timeId", time.timeId);
        data.put("day", time.day);
        data.put("startTime", time.startTime);
        data.put("endTime", time.endTime);
        data.put("type", time.type);
        data.put("updType", updType);
        queuePush(time.userId, "limitTimeUpdate", gson.toJson(data));
    }

    private Object articles(Req r, boolean recommended) {
        List<Article> matching = new ArrayList<Article>();
        for (Article article : articles) {
            if (recommended ? article.recommended
                    : "0".equals(r.get("category")) || article.category.equals(r.get("category"))) {
                matching.add(article);
            }
        }
        int start = Math.min(Integer.parseInt(r.get("start")), matching.size());
        int end = Math.min(start + Integer.parseInt(r.get("size")), matching.size());
        Map<String, Object> data = map("total", matching.size());
        data.put("articleList", matching.subList(start, end));
        return ok(data);
    }

    private Object uploadImage(Req r) {
        String imageId = id();
        images.put(imageId, Base64.getDecoder().decode(r.get("image")));
        Map<String, String> entry = new LinkedHashMap<String, String>();
        entry.put("imageId", imageId);
        entry.put("remark", r.get("remark"));
        entry.put("time", r.get("time"));
        entry.put("address", r.get("address"));
        list("images").add(entry);
        Map<String, Object> data = map("imageId", imageId);
        data.put("imageUrl", getAddress() + "/image/" + imageId);
        return ok(data);
    }

    private Object location() {
        if (province == null) {
            return fail(1, "location unknown");
        }
        Map<String, Object> detail = map("province", province);
        detail.put("city", city);
        Map<String, Object> content = map("address", province + city);
        content.put("address_detail", detail);
        Map<String, Object> answer = map("status", 0);
        answer.put("address", "CN|" + province + "|" + city);
        answer.put("content", content);
        return answer;
    }

    // ---- helpers ----

    private Object record(String kind, Req r, String... names) {
        Map<String, String> entry = new LinkedHashMap<String, String>();
        for (String name : names) {
            if (r.params.containsKey(name)) {
                entry.put(name, r.get(name));
            }
        }
        list(kind).add(entry);
        return ok(null);
    }

    private List<Map<String, String>> list(String kind) {
        if (!records.containsKey(kind)) {
            records.put(kind, new ArrayList<Map<String, String>>());
        }
        return records.get(kind);
    }

    private User newUser(Req r) {
        User user = new User();
        user.userId = id();
        user.imei = r.get("imei");
        users.put(user.userId, user);
        device(r).userId = user.userId;
        return user;
    }

    /** The user named by targetUserId, else the caller's own (global userId). */
    private User user(Req r) {
        return users.get(r.get("targetUserId").length() > 0 ? r.get("targetUserId") : r.get("userId"));
    }

    private App app(User user, String packageName) {
        for (App app : user.userAppList) {
            if (app.packageName.equals(packageName)) {
                return app;
            }
        }
        App app = new App();
        app.userId = user.userId;
        app.appId = id();
        app.packageName = packageName;
        user.userAppList.add(app);
        return app;
    }

    private Device device(Req r) {
        Device device = devices.get(r.get("imei"));
        if (device == null) {
            device = new Device();
            device.deviceCode = id();
            devices.put(r.get("imei"), device);
        }
        return device;
    }

    private Account admin(String weProtectUserId) {
        for (Account account : accounts.values()) {
            if (account.weProtectUserId.equals(weProtectUserId)) {
                return account;
            }
        }
        return null;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    private static JsonArray array(String json) {
        JsonElement element = json.isEmpty() ? null : JsonParser.parseString(json);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put(key, value);
        return map;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = map("status", 200);
        answer.put("msg", "ok");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static Map<String, Object> fail(int status, String msg) {
        Map<String, Object> answer = map("status", status);
        answer.put("msg", msg);
        return answer;
    }
}
