/*
 * Static helpers that read and write the app's locally stored records: admins, protected-user
 * rules with their limit times and apps, event logs, articles, filter lists and a few settings
 * rows, each through a BaseDaoImpl built for the entity on every call. Most methods catch
 * SQLException, print it and report failure by returning false, null or an empty list instead of
 * throwing. Several write paths replace a table wholesale by querying every row, deleting it and
 * then saving the new rows, so the table is empty between those steps. The rule-saving methods
 * link each limit time to its rule (userId and rule reference) before saving the rule and then its
 * limit times. updateUserBApps wraps its delete-then-save in the MApplication sync flag, and the
 * app version lives in preferences under APP_VERSION_INFO as well as in a UserVersion row.
 */
package com.zalvedex.oneheartb.utils.db;

import android.content.Context;
import android.text.TextUtils;

import com.zalvedex.oneheartb.MApplication;
import com.zalvedex.oneheartb.bean.AdaptionPagesRecord;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.Article;
import com.zalvedex.oneheartb.bean.EventLog;
import com.zalvedex.oneheartb.bean.FilterDeviceApp;
import com.zalvedex.oneheartb.bean.StopSoftwareService;
import com.zalvedex.oneheartb.bean.UserASccodeDate;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.UserVersion;
import com.zalvedex.oneheartb.db.dao.BaseDao;
import com.zalvedex.oneheartb.db.dao.BaseDaoImpl;
import com.zalvedex.oneheartb.utils.JSONUtils;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.ListUtils;
import com.zalvedex.oneheartb.utils.PreferencesUtils;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class DataUtils {
    /**
     * Tag for the log calls below, except queryAllEventLogs and saveFilterDeviceApps, which log
     * under their own tags.
     */
    private static final String TAG = "DataUtils";

    /**
     * Deletes every stored admin one row at a time; a null or empty result leaves the table as it
     * is, and rows deleted before a SQLException stay deleted.
     */
    public static void deleteAllAdmin(Context context) {
        BaseDao<Admin, Integer> adminDao = new BaseDaoImpl<Admin, Integer>(context, Admin.class);
        try {
            List<Admin> adminList = adminDao.queryAll();
            if (! ListUtils.isEmpty(adminList)) {
                for (int i = 0; i < adminList.size(); i++) {
                    adminDao.delete(adminList.get(i));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every UserBRule row one by one; limit times and apps are not touched here, which is
     * why saveAllUserBRules also calls deleteLimitTime. Errors are logged, not returned.
     */
    public static void deleteAllUserB(Context context) {
        BaseDao<UserBRule, Integer> userBDao = new BaseDaoImpl<UserBRule, Integer>(context,
                UserBRule.class);
        try {
            List<UserBRule> userBRuleList = userBDao.queryAll();

            if (userBRuleList != null) {
                for (UserBRule userBRule : userBRuleList) {
                    userBDao.delete(userBRule);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            L.e(TAG, "deleteAllUserB: " + e.getMessage());
        }
    }

    /**
     * Returns true once every app from queryUserBApps has been deleted, including when there were
     * none or the query gave null; false only when a delete throws. updateUserBApps saves its new
     * list only after this true.
     */
    public static boolean deleteAllUserBApps(Context context) {
        BaseDao<UserBApp, Integer> userBAppDao = new BaseDaoImpl<UserBApp, Integer>(context,
                UserBApp.class);
        try {
            Collection<UserBApp> userBAppList = queryUserBApps(context);
            if (userBAppList != null && userBAppList.size() > 0) {
                for (UserBApp userBApp : userBAppList) {
                    userBAppDao.delete(userBApp);
                }
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            L.d(TAG, "SAVE USER B APP FAILED");
        }
        return false;
    }

    /**
     * Removes the protected user's rule and its limit times, and its apps unless keepApps. Returns
     * true when a rule of that user was removed.
     */
    public static boolean deleteUserBByUserId(Context context, String userId, boolean keepApps) {
        BaseDao<UserBRule, Integer> userBRuleDao = new BaseDaoImpl<UserBRule, Integer>(context,
                UserBRule.class);
        // Column names and values travel as parallel arrays, so byUser[0] pairs with id[0]; the
        // same pair is reused for the rule query and for both child deletes.
        String[] byUser = new String[]{"userId"};
        Object[] id = new Object[]{userId};
        try {
            List<UserBRule> userBRuleList = userBRuleDao.query(byUser, id);
            // With no rule for this user nothing is deleted, so limit times or apps stored under
            // an unknown userId are left in place.
            if (ListUtils.isEmpty(userBRuleList)) {
                return false;
            }
            // Children are removed before the rules: limit times always, apps only when keepApps
            // is false.
            new BaseDaoImpl<UserBLimitTime, Integer>(context, UserBLimitTime.class).delete(byUser, id);
            if (!keepApps) {
                new BaseDaoImpl<UserBApp, Integer>(context, UserBApp.class).delete(byUser, id);
            }
            // The result checks only the rule delete: 2 rules found and 2 deleted gives true. The
            // counts from the child deletes are not looked at.
            return userBRuleDao.delete(userBRuleList) == userBRuleList.size();
        } catch (SQLException e) {
            e.printStackTrace();
            L.d(TAG, "DELETE USER B FAILED");
        }
        return false;
    }

    /**
     * True only when exactly one row was deleted; a count of 0 or a thrown SQLException gives
     * false.
     */
    public static boolean deleteEventLog(Context context, EventLog eventLog) {
        BaseDao<EventLog, Integer> eventLogDao = new BaseDaoImpl<EventLog, Integer>(context,
                EventLog.class);
        int deleteCount;
        try {
            deleteCount = eventLogDao.delete(eventLog);
            if (deleteCount == 1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears the whole limit-time table, for every user, in one batch delete.
     */
    public static void deleteLimitTime(Context context) {

        BaseDao<UserBLimitTime, Integer> limitTimeDao = new BaseDaoImpl<UserBLimitTime, Integer>(
                context, UserBLimitTime.class);
        try {
            Collection<UserBLimitTime> limitTimeList = limitTimeDao.queryAll();
            if (limitTimeList != null && limitTimeList.size() > 0) {
                limitTimeDao.delete(limitTimeList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty table counts as success. With rows present, the result is true only when the delete
     * count matches the list size, e.g. 3 rows and 3 deleted.
     */
    public static boolean deleteUserASccodeTime(Context context) {
        BaseDao<UserASccodeDate, Integer> userASccodeDateDao = new BaseDaoImpl<UserASccodeDate,
                Integer>(context, UserASccodeDate.class);
        List<UserASccodeDate> userASccodeDateList = null;
        try {
            userASccodeDateList = userASccodeDateDao.queryAll();
            if (! ListUtils.isEmpty(userASccodeDateList)) {
                int deleteCount = userASccodeDateDao.delete(userASccodeDateList);
                if (userASccodeDateList.size() == deleteCount) {
                    return true;
                }
            } else {
                L.d(TAG, "没有缓存的A用户安全码登陆时间");
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            L.d(TAG, "deleteUserASccodeTime(),由于异常而返回false");
        }

        return false;
    }

    /**
     * The settings live as JSON inside the stored record, written there by saveFilterData. Only
     * the first row is read, and its jsonAdaptionSetting is parsed into a fresh
     * AdaptionPagesRecord. Any exception, including one from parsing, leads to null.
     */
    public static AdaptionPagesRecord findAdaptionSettings(Context context) {
        BaseDao<AdaptionPagesRecord, Integer> adaptionPagesRecordDao = new BaseDaoImpl<AdaptionPagesRecord, Integer>(
                context, AdaptionPagesRecord.class);
        try {
            List<AdaptionPagesRecord> records = adaptionPagesRecordDao.queryAll();
            if (! ListUtils.isEmpty(records))

                return JSONUtils.parser(
                        records.get(0).getJsonAdaptionSetting(),
                        AdaptionPagesRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d(TAG, "SAVE ADAPTION RECORDS FAILED");
        return null;
    }

    /**
     * Builds a one-element collection from the version string that saveAppVersionInfo wrote to
     * preferences; no database table is read. A missing or empty string gives null, not an empty
     * collection.
     */
    public static Collection<UserVersion> findAppVersionInfo(Context context) {
        Collection<UserVersion> collectionVersion = new ArrayList<UserVersion>();

        String appVersion = PreferencesUtils.getString(context, "APP_VERSION_INFO");

        if (TextUtils.isEmpty(appVersion)) {
            return null;
        }
        UserVersion userVersion = new UserVersion();
        userVersion.setVersion(appVersion);
        collectionVersion.add(userVersion);
        return collectionVersion;
    }

    /**
     * 获取所有的过滤包名
     *
     * @param context
     * @return
     */
    public static List<FilterDeviceApp> getFilterDeviceApps(Context context) {
        BaseDao<FilterDeviceApp, Integer> appBaseDao = new BaseDaoImpl<FilterDeviceApp,
                Integer>(context, FilterDeviceApp.class);
        // Fallback value: after a SQLException appList is still this empty list, so the caller
        // gets an empty list instead of null.
        List<FilterDeviceApp> appList = new ArrayList<FilterDeviceApp>();
        try {
            appList = appBaseDao.queryAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return appList;
    }

    /**
     * The article list saveArticles last stored, in its order; empty when none is saved.
     */
    public static List<Article> getSavedArticles(Context context) {
        BaseDao<Article, Integer> articleDao = new BaseDaoImpl<Article, Integer>(context, Article.class);
        try {
            // Returns queryAll's list as is; only the error path substitutes the empty list below.
            return articleDao.queryAll();
        } catch (SQLException e) {
            e.printStackTrace();
            L.d(TAG, "GET SAVED ARTICLES FAILED");
        }
        return new ArrayList<Article>();
    }

    /**
     * Returns the first stored UserBAvailableId, or null when there is none or the query fails.
     * saveAvailableUserId clears the table before saving, so after it runs the table holds just
     * the row it saved.
     */
    public static UserBAvailableId getLastUserBAvailableId(Context context) {
        BaseDao<UserBAvailableId, Integer> mUserBAvailableIdDao = new BaseDaoImpl<UserBAvailableId, Integer>(
                context, UserBAvailableId.class);
        try {
            List<UserBAvailableId> mUserBAvailableIdList = mUserBAvailableIdDao
                    .queryAll();
            if (mUserBAvailableIdList != null && mUserBAvailableIdList.size() > 0) {
                return mUserBAvailableIdList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        L.d(TAG, "fail to get available userB from database");
        return null;
    }

    /**
     * Takes no user id and only delegates to queryAdminFirst, returning the first admin row.
     */
    public static Admin queryAdminByUserId(Context context) {
        return queryAdminFirst(context);
    }

    /**
     * The stored admin whose weProtectUserId is the given one, or null.
     */
    public static Admin queryAdminByUserId(Context context, String weProtectUserId) {
        BaseDao<Admin, Integer> adminDao = new BaseDaoImpl<Admin, Integer>(context, Admin.class);
        try {
            // Single-column form of query: rows whose weProtectUserId equals the argument. Only
            // the first match is returned.
            List<Admin> adminList = adminDao.query("weProtectUserId", weProtectUserId);
            if (! ListUtils.isEmpty(adminList)) {
                return adminList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        L.d(TAG, " QUERY ADMIN BY USER ID FAILED");
        return null;
    }

    /**
     * The stored admin with this username and password (the password as stored, MD5), or null.
     */
    public static Admin queryAdminByUsernameAndPassword(Context context, String username, String password) {
        BaseDao<Admin, Integer> adminDao = new BaseDaoImpl<Admin, Integer>(context, Admin.class);
        try {
            // Both columns must match, passed as parallel arrays. The password is compared exactly
            // as given, with no hashing here, so the caller must pass it in its stored form.
            List<Admin> adminList = adminDao.query(new String[]{"username", "password"},
                    new Object[]{username, password});
            if (! ListUtils.isEmpty(adminList)) {
                return adminList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        L.d(TAG, " QUERY ADMIN BY USERNAME AND PASSWORD FAILED");
        return null;
    }

    /**
     * Returns the first row of the admin table, or null when the table is empty or the query
     * throws.
     */
    public static Admin queryAdminFirst(Context context) {
        Admin admin = null;
        BaseDao<Admin, Integer> adminDao = new BaseDaoImpl<Admin, Integer>(context, Admin.class);
        try {
            List<Admin> adminList = adminDao.queryAll();
            if (! ListUtils.isEmpty(adminList)) {
                admin = adminList.get(0);
                L.d(TAG, " QUERY THE FIRST ADMIN DATA SUCCESSED");
                return admin;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        L.d(TAG, " QUERY THE FIRST ADMIN DATA FAILED");
        return null;
    }

    public static List<EventLog> queryAllEventLogs(Context context) {
        BaseDao<EventLog, Integer> eventLogDao = new BaseDaoImpl<EventLog, Integer>(context,
                EventLog.class);
        try {
            // count() runs only for this log line, so each call queries twice, and a SQLException
            // from count() also makes the method return null.
            L.d("EventLog", "query all EventLog: " + eventLogDao.count());
            return eventLogDao.queryAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the query throws, so callers must handle null here as well as an empty
     * collection.
     */
    public static Collection<UserBLimitTime> queryAllLimitTime(Context context) {
        BaseDao<UserBLimitTime, Integer> limitTimeDao = new BaseDaoImpl<UserBLimitTime, Integer>(
                context, UserBLimitTime.class);
        Collection<UserBLimitTime> userBLimitTimes = null;
        try {
            userBLimitTimes = limitTimeDao.queryAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return userBLimitTimes;
    }

    /**
     * Returns null on a SQLException; queryUserBRule builds on this method and takes null the same
     * way as an empty table.
     */
    public static List<UserBRule> queryAllUserB(Context context) {
        BaseDao<UserBRule, Integer> userBDao = new BaseDaoImpl<UserBRule, Integer>(context,
                UserBRule.class);
        List<UserBRule> userBRuleList = null;
        try {
            userBRuleList = userBDao.queryAll();
        } catch (SQLException e) {
            e.printStackTrace();
            L.d(TAG, " QUERY ALL USER B FAILED");
        }
        return userBRuleList;
    }

    public static List<EventLog> queryEventLogs(Context context, String evType) {
        BaseDao<EventLog, Integer> eventLogDao = new BaseDaoImpl<EventLog, Integer>(context,
                EventLog.class);
        try {
            // Returns the rows whose evType equals the argument, or null on error instead of an
            // empty list.
            return eventLogDao.query("evType", evType);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Never returns null: an empty list comes back both when no time is stored and when the query
     * throws.
     */
    public static List<UserASccodeDate> queryUserASccodeTime(Context context) {
        BaseDao<UserASccodeDate, Integer> userASccodeDateDao = new BaseDaoImpl<UserASccodeDate,
                Integer>(context, UserASccodeDate.class);
        List<UserASccodeDate> userASccodeDateList = null;
        try {
            userASccodeDateList = userASccodeDateDao.queryAll();
            if (! ListUtils.isEmpty(userASccodeDateList)) {
                return userASccodeDateList;
            } else {
                L.d(TAG, "queryUserASccodeTime(),没有缓存的A用户登陆时间");
                return new ArrayList<UserASccodeDate>();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            L.d(TAG, "queryUserASccodeTime(),由于异常而返回false");
        }

        return new ArrayList<UserASccodeDate>();
    }

    public static Collection<UserBApp> queryUserBApps(Context context) {
        BaseDao<UserBApp, Integer> userBAppDao = new BaseDaoImpl<UserBApp, Integer>(context,
                UserBApp.class);
        try {
            // queryAll's list is returned as a Collection. The result is null on error, which
            // deleteAllUserBApps checks for before deleting.
            return (Collection<UserBApp>) userBAppDao.queryAll();
        } catch (SQLException e) {
            e.printStackTrace();
            L.d(TAG, "SAVE USER B APP FAILED");
        }
        return null;
    }

    public static UserBApp queryUserBAppsByPackageName(Context context, String packageName) {
        BaseDao<UserBApp, Integer> userBAppDao = new BaseDaoImpl<UserBApp, Integer>(context,
                UserBApp.class);
        try {
            // Several rows can share a package name. The loop returns the first with a non-empty
            // userId, and when every match lacks one the method falls through to null.
            List<UserBApp> userBAppList = userBAppDao.query("packageName", packageName);
            if (ListUtils.isEmpty(userBAppList)) {
                return null;
            }
            for (UserBApp userBApp : userBAppList) {
                if (! TextUtils.isEmpty(userBApp.getUserId())) {
                    return userBApp;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        L.d(TAG, "SAVE USER B APP FAILED");
        return null;
    }

    /**
     * Takes no user id; returns whatever rule queryUserBRule finds first.
     */
    public static UserBRule queryUserBByUserId(Context context) {
        return queryUserBRule(context);
    }

    /**
     * The stored rule of that protected user, or null.
     */
    public static UserBRule queryUserBByUserId(Context context, String userId) {
        BaseDao<UserBRule, Integer> userBDao = new BaseDaoImpl<UserBRule, Integer>(context,
                UserBRule.class);
        try {
            // Only the first rule with this userId is returned, even when more rows match.
            List<UserBRule> userBRuleList = userBDao.query(new String[]{"userId"}, new Object[]{userId});
            if (! ListUtils.isEmpty(userBRuleList)) {
                return userBRuleList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        L.d(TAG, " QUERY USER B FAILED");
        return null;
    }

    /**
     * Null covers both an empty rule table and a failed query, since queryAllUserB returns null on
     * error.
     */
    public static UserBRule queryUserBRule(Context context) {
        List<UserBRule> userBRuleList = queryAllUserB(context);
        if (! ListUtils.isEmpty(userBRuleList)) {
            return userBRuleList.get(0);
        }
        L.d(TAG, " QUERY ALL USER B FAILED");
        return null;
    }

    /**
     * Replaces the saved article list with the given one, for reading while offline.
     */
    public static boolean saveArticles(Context context, List<Article> articles) {
        BaseDao<Article, Integer> articleDao = new BaseDaoImpl<Article, Integer>(context, Article.class);
        try {
            // Every stored article is deleted before the new list is saved, so old and new lists
            // never mix; if the save throws, the table stays empty.
            articleDao.delete(articleDao.queryAll());
            // True only when the saved count equals the list size, e.g. 10 articles and 10 saved.
            return articleDao.save(articles) == articles.size();
        } catch (SQLException e) {
            e.printStackTrace();
            L.d(TAG, "SAVE ARTICLES FAILED");
        }
        return false;
    }

    /**
     * 保存管理员信息，已存在管理员时不再保存
     *
     * @param context
     * @param admin
     * @return
     */
    public static boolean saveAdmin(Context context, Admin admin) {
        BaseDao<Admin, Integer> adminDao = new BaseDaoImpl<Admin, Integer>(context, Admin.class);
        try {
            List<Admin> admins = adminDao.queryAll();
            // When any admin row already exists, this returns true without saving or updating, so
            // the given admin's data is not stored; updateAdmin changes an existing row.
            if (! ListUtils.isEmpty(admins)) {
                return true;
            }
            L.d(TAG, " EXECUTE SAVE ADMIN ");
            int saveCount = adminDao.save(admin);
            if (1 == saveCount) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            L.d(TAG, " SAVE ADMIN FAILED");
        }
        return false;
    }

    public static boolean saveAppVersionInfo(Context context, UserVersion userVersion) {
        BaseDao<UserVersion, Integer> userVersionDao = new BaseDaoImpl<UserVersion, Integer>(
                context,
                UserVersion.class);
        try {
            // A failure of the database save is only printed. The return value comes from the
            // preference write alone, and findAppVersionInfo reads that preference copy.
            userVersionDao.save(userVersion);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        L.d(TAG, "SAVE USER B APP FAILED");
        return PreferencesUtils.putString(
                context,
                "APP_VERSION_INFO",
                userVersion.getVersion());

    }

    /**
     * 储存一个可用userId到数据库，替换已有记录
     *
     * @param context
     * @param userId
     * @return
     */
    public static synchronized boolean saveAvailableUserId(Context context, String userId,
                                                           boolean isSoftwareUsing) {
        // The method is synchronized on the DataUtils class, the same lock updateUserBApps holds,
        // so two calls cannot interleave their delete and save steps.
        BaseDao<UserBAvailableId, Integer> userBAvailableIdDao = new BaseDaoImpl<UserBAvailableId,
                Integer>
                (context, UserBAvailableId.class);
        try {
            List<UserBAvailableId> userBAvailableIds = userBAvailableIdDao.queryAll();
            if (userBAvailableIds != null && userBAvailableIds.size() > 0) {
                // Every existing row is removed before the new one is saved, so the table ends
                // with only this userId and flag.
                for (int i = 0; i < userBAvailableIds.size(); i++) {
                    userBAvailableIdDao.delete(userBAvailableIds.get(i));
                }
                L.d(TAG, "UserBAvailableId delete num=" + userBAvailableIds.size());
            }
            UserBAvailableId userBAvailableId = new UserBAvailableId();
            userBAvailableId.setUserId(userId);
            userBAvailableId.setFlag(isSoftwareUsing);
            // True only when exactly one new row was saved.
            if (1 == userBAvailableIdDao.save(userBAvailableId)) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            L.d(TAG, "save available fail");
        }
        return false;
    }

    public static boolean saveEventLog(Context context, EventLog eventLog) {
        BaseDao<EventLog, Integer> eventLogDao = new BaseDaoImpl<EventLog, Integer>(context,
                EventLog.class);
        int saveCount;
        // A null event log returns false before any database work; the DAO above has already been
        // built.
        if (eventLog == null) {
            return false;
        }
        try {
            saveCount = eventLogDao.save(eventLog);
            if (1 == saveCount) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            L.d(TAG, "fail to save event log ");
        }

        return false;
    }

    public static boolean saveFilterData(Context context, AdaptionPagesRecord userBfilter) {

        // The record serialises itself with Gson into its own jsonAdaptionSetting field, which
        // findAdaptionSettings parses back. The JSON is taken before the field is assigned, so it
        // holds the field's earlier value, which Gson leaves out when it is null.
        userBfilter.setJsonAdaptionSetting(new Gson().toJson(userBfilter));
        BaseDao<AdaptionPagesRecord, Integer> adaptionPagesRecordDao = new BaseDaoImpl<AdaptionPagesRecord, Integer>(
                context, AdaptionPagesRecord.class);
        try {
            // Any non-zero save count counts as success. Earlier records are not removed here, and
            // findAdaptionSettings reads only the first row queryAll returns.
            int record = adaptionPagesRecordDao.save(userBfilter);
            if (record != 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            L.d(TAG, "SAVE ADAPTION RECORDS FAILED");
            return false;
        }
        return false;
    }

    public static boolean saveFilterDeviceApps(Context context, List<FilterDeviceApp> filterDeviceApps) {
        BaseDao<FilterDeviceApp, Integer> appBaseDao = new BaseDaoImpl<FilterDeviceApp,
                Integer>(context, FilterDeviceApp.class);
        try {
            // Logs how many filter rows are about to be replaced; this count() is an extra query.
            L.d("Filters", "delete saved filters : " + appBaseDao.count());
            // The stored filter list is replaced wholesale; if the save then throws, the table is
            // left empty.
            appBaseDao.delete(appBaseDao.queryAll());
            int save = appBaseDao.save(filterDeviceApps);
            // True only when every given filter was saved, e.g. 5 given and 5 saved.
            if (filterDeviceApps.size() == save) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Replaces the stored protected users with these rules, each with its limit times; true when
     * all were saved.
     */
    public static boolean saveAllUserBRules(Context context, List<UserBRule> userBRules) {
        // Both clearing helpers catch their own errors, so saving goes ahead even when clearing
        // rules or limit times failed.
        deleteAllUserB(context);
        deleteLimitTime(context);
        BaseDao<UserBRule, Integer> userBRuleDao = new BaseDaoImpl<UserBRule, Integer>(context,
                UserBRule.class);
        try {
            for (UserBRule userBRule : userBRules) {
                if (userBRule.getLimitTimeList() != null) {
                    for (UserBLimitTime userBLimitTime : userBRule.getLimitTimeList()) {
                        // Each limit time gets its rule's userId and a reference to the rule
                        // before anything is saved, so the limit-time rows point at their rule.
                        userBLimitTime.setUserId(userBRule.getUserId());
                        userBLimitTime.setUserRule(userBRule);
                    }
                }
                // Stops at the first rule that fails to save or whose limit times fail; rules
                // saved earlier in the loop stay stored. A null or empty limit-time list counts as
                // success in saveUserBLimitTimes.
                if (userBRuleDao.save(userBRule) != 1
                        || !saveUserBLimitTimes(context, userBRule.getLimitTimeList())) {
                    return false;
                }
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        L.d(TAG, "SAVE ALL USER B RULES FAILED");
        return false;
    }

    /**
     * 建立新的userB规则
     *
     * @param context
     * @param userBRule
     * @return
     */
    public static boolean saveNewUserBRules(Context context, UserBRule userBRule) {
        // A null rule is treated as nothing to store and returns true.
        if (userBRule == null) return true;
        BaseDao<UserBRule, Integer> userBRuleDao = new BaseDaoImpl<UserBRule, Integer>(context,
                UserBRule.class);
        BaseDao<Admin, Integer> adminDao = new BaseDaoImpl<Admin, Integer>(context, Admin.class);
        L.d(TAG, userBRule.getContactStatus() + "   " +
                userBRule.getVoiceStatus() + "   " + userBRule.getSmsStatus());
        if (userBRule.getLimitTimeList() != null) {
            for (UserBLimitTime userBLimitTime : userBRule.getLimitTimeList()) {
                // Links each limit time to the rule's userId and to the rule object, as
                // saveAllUserBRules does.
                userBLimitTime.setUserId(userBRule.getUserId());
                userBLimitTime.setUserRule(userBRule);
            }
        }
        try {
            // The rule's admin status is copied onto the first stored admin and written before the
            // old rules are replaced; this update's result is not checked.
            List<Admin> adminList = adminDao.queryAll();
            if (! ListUtils.isEmpty(adminList)) {
                Admin admin = adminList.get(0);
                admin.setAdminStatus(userBRule.getAdminStatus());
                adminDao.update(admin);
            }
            // Every stored rule is deleted so this rule becomes the only one. Limit times of the
            // deleted rules are not removed here.
            List<UserBRule> userBRuleList = userBRuleDao.queryAll();
            if (! ListUtils.isEmpty(userBRuleList)) {
                for (UserBRule userBRule2 : userBRuleList) {
                    userBRuleDao.delete(userBRule2);
                }
            }
            // Limit times are saved only after the rule row is saved, and their result becomes the
            // method's result.
            if (userBRuleDao.save(userBRule) == 1) {
                return saveUserBLimitTimes(context, userBRule.getLimitTimeList());
            } else {
                L.e(TAG, "sqlite保存数据失败");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        L.d(TAG, "SAVE USER B RULE FAILED");
        return false;
    }

    public static boolean saveSoftwareStopFlag(Context context, StopSoftwareService stopSoftwareService) {
        BaseDao<StopSoftwareService, Integer> StopSoftwareServiceDao = new BaseDaoImpl<StopSoftwareService,
                Integer>(context, StopSoftwareService.class);
        try {
            int record = StopSoftwareServiceDao.save(stopSoftwareService);
            // True only when exactly one row was saved.
            if (1 == record) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Keeps one time the parent entered with the security code, until it is uploaded.
     */
    public static boolean saveUserASccodeTime(Context context, UserASccodeDate userASccodeDate) {
        BaseDao<UserASccodeDate, Integer> userASccodeDateDao = new BaseDaoImpl<UserASccodeDate,
                Integer>(context, UserASccodeDate.class);
        try {
            // True only when exactly one row was saved.
            return 1 == userASccodeDateDao.save(userASccodeDate);
        } catch (SQLException e) {
            e.printStackTrace();
            L.d(TAG, "saveUserASccodeTime(),由于异常而返回false");
        }
        return false;
    }

    /**
     * 按包名更新已保存UserBApp的限制类型
     *
     * @param context
     * @param userBApp
     * @return
     */
    public static boolean saveUserBApps(Context context, UserBApp userBApp) {
        // A null app is treated as nothing to update and returns true.
        if (userBApp == null) {
            L.d(TAG, "UserBApp is null");
            return true;
        }

        BaseDao<UserBApp, Integer> userBAppDao = new BaseDaoImpl<UserBApp, Integer>(context,
                UserBApp.class);
        try {
            // Every row with this package name gets the new limitType, and their other fields stay
            // as stored. False when no row has this package.
            List<UserBApp> userBAppList = userBAppDao.query("packageName", userBApp
                    .getPackageName());
            if (ListUtils.isEmpty(userBAppList)) {
                return false;
            }
            for (int i = 0; i < userBAppList.size(); i++) {
                UserBApp updateUserBApp = userBAppList.get(i);
                updateUserBApp.setLimitType(userBApp.getLimitType());
                userBAppDao.update(updateUserBApp);
            }
            // The update counts are not checked, so reaching the end of the loop means true.
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        L.d(TAG, "SAVE USER B APP FAILED");
        return false;
    }

    /**
     * 保存一个UserBAPP表
     *
     * @param context
     * @param userBAppList
     * @return
     */
    public static boolean saveUserBApps(Context context, Collection<UserBApp> userBAppList) {
        // A null or empty collection counts as success. Otherwise any non-zero count counts as
        // success, so saving 3 of 5 apps still returns true.
        if (userBAppList == null || userBAppList.size() == 0) {
            L.d(TAG, "UserBApp is null");
            return true;
        }
        BaseDao<UserBApp, Integer> userBAppDao = new BaseDaoImpl<UserBApp, Integer>(context,
                UserBApp.class);
        try {
            int recordCount = userBAppDao.save(userBAppList);
            if (recordCount == 0) {
                return false;
            } else {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        L.d(TAG, "SAVE USER B APP FAILED");
        return false;
    }

    /**
     * 保存一个UserB的限制时间
     */
    public static boolean saveUserBLimitTimes(Context context, Collection<UserBLimitTime>
            userBLimitTimeList) {
        // A null or empty list counts as success, which lets rules without limit times save.
        // Otherwise any non-zero save count means true.
        if (userBLimitTimeList == null || userBLimitTimeList.size() == 0) {
            L.d(TAG, "UserBApp is null");
            return true;
        }
        BaseDao<UserBLimitTime, Integer> userBLimitTimeDao = new BaseDaoImpl<UserBLimitTime,
                Integer>(context, UserBLimitTime.class);
        try {
            int recordCount = userBLimitTimeDao.save(userBLimitTimeList);
            if (recordCount == 0) {
                return false;
            } else {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        L.d(TAG, "UserBLimitTime save failed");
        return false;
    }

    public static boolean updateAdmin(Context context, Admin admin) {
        BaseDao<Admin, Integer> adminDao = new BaseDaoImpl<Admin, Integer>(context, Admin.class);
        try {
            int updateCount = adminDao.update(admin);
            // True only when exactly one row was updated.
            if (1 == updateCount) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            L.d(TAG, " UPDATE ADMIN FAILED");
        }
        return false;
    }

    /**
     * 更新一条UserB规则及其应用列表
     *
     * @param context
     * @param userBRule
     * @return
     */
    public static boolean updateOneUserBRule(Context context, UserBRule userBRule) {
        BaseDao<UserBRule, Integer> userBRuleDao = new BaseDaoImpl<UserBRule, Integer>(context,
                UserBRule.class);
        BaseDao<UserBApp, Integer> userBAppDao = new BaseDaoImpl<UserBApp, Integer>(context,
                UserBApp.class);

        try {
            int updateCount = 0;
            updateCount = userBRuleDao.update(userBRule);

            // Expects the rule to carry a non-null app list; each app row is updated on its own.
            Collection<UserBApp> userBAppList = userBRule.getUserAppList();
            Iterator<UserBApp> userBAppIt = userBAppList.iterator();
            int updateAppCount = 0;
            while (userBAppIt.hasNext()) {
                UserBApp userBApp = userBAppIt.next();
                L.d(TAG, userBApp.toString());
                // Adds up the per-app update counts for the final check.
                updateAppCount = updateAppCount + userBAppDao.update(userBApp);
            }
            // Both must hold: one rule row updated, and the app updates adding up to the list
            // size, e.g. 4 apps each updating 1 row gives 4 == 4.
            if (updateCount == 1 && updateAppCount == userBRule.getUserAppList().size()) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the protected user's new nickname and grade; true when its rule was updated.
     */
    public static boolean updateUserBNickname(Context context, String userId, String nickname, String grade) {
        BaseDao<UserBRule, Integer> userBRuleDao = new BaseDaoImpl<UserBRule, Integer>(context,
                UserBRule.class);
        // Finds the user's first rule through queryUserBByUserId; the DAO above is used only for
        // the update. Only that one rule changes, whereas updateUserBScCode updates every row with
        // the userId.
        UserBRule userBRule = queryUserBByUserId(context, userId);
        if (userBRule == null) {
            return false;
        }
        userBRule.setNickname(nickname);
        userBRule.setGrade(grade);
        try {
            return 1 == userBRuleDao.update(userBRule);
        } catch (SQLException e) {
            e.printStackTrace();
            L.d(TAG, "UPDATE USER B NICKNAME FAILED");
        }
        return false;
    }

    /**
     * Stores a child user's new security code on its rule rows.
     */
    public static boolean updateUserBScCode(Context context, String userId, String scCode) {
        BaseDao<UserBRule, Integer> userBRuleDao = new BaseDaoImpl<UserBRule, Integer>(context,
                UserBRule.class);
        try {
            // Loads every rule row for this userId and sets the new code on each one.
            List<UserBRule> userBRules = userBRuleDao.query("userId", userId);
            if (ListUtils.isEmpty(userBRules)) {
                L.d(TAG, "updateUserBScCode(), no user " + userId);
                return false;
            }
            int updateCount = 0;
            for (UserBRule userBRule : userBRules) {
                userBRule.setScCode(scCode);
                updateCount += userBRuleDao.update(userBRule);
            }
            // True only when every matched row was updated, e.g. 2 rows but only 1 updated gives
            // false.
            return updateCount == userBRules.size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean updateUserBApp(Context context, UserBApp userBApp) {

        // Every stored app is loaded, and each row whose package name equals the given one takes
        // its limitType; several rows can match.
        Collection<UserBApp> userBAppList = queryUserBApps(context);
        boolean isExist = false;
        for (UserBApp upadteUserBApp : userBAppList) {
            if (upadteUserBApp.getPackageName().equals(userBApp.getPackageName())) {
                isExist = true;
                upadteUserBApp.setLimitType(userBApp.getLimitType());
            }
        }
        // When no row matched, the method returns false and writes nothing; otherwise the whole
        // modified list is rewritten through updateUserBApps.
        if (! isExist) {
            return false;
        }
        return updateUserBApps(context, userBAppList);
    }

    /**
     * 更新UserBApp列表
     *
     * @param context
     * @param userBAppList
     * @return
     */
    public static synchronized boolean updateUserBApps(Context context, Collection<UserBApp> userBAppList) {
        // The MApplication sync flag is set for the delete-then-save and cleared afterwards
        // whether or not the save succeeded. Both helpers catch SQLException, so the reset is
        // reached unless a runtime exception escapes.
        MApplication.setIsSyncRule(true);
        boolean result = false;
        // The new list is saved only when deleteAllUserBApps reported success; otherwise nothing
        // is saved and false is returned.
        if (deleteAllUserBApps(context)) {
            result = saveUserBApps(context, userBAppList);
        }
        MApplication.setIsSyncRule(false);
        return result;
    }
}
