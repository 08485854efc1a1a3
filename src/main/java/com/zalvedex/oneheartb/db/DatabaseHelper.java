/*
 * Wraps the app's one ORMLite SQLite database: a process-wide helper obtained through
 * OpenHelperManager, a static list of entity classes that drives table creation and bulk clearing,
 * and a per-helper cache of DAOs keyed by simple class name. The list starts empty; initTables
 * appends the default entity classes and runs from onCreate, and from clearAllTableData when the
 * list is empty, while registerTables lets other code add more. Transaction helpers work on a
 * connection from getConnection plus a savepoint, and closeConnection closes it afterwards. Most
 * failures are only logged; onCreate and commit rethrow them unchecked and getDao rethrows the
 * SQLException.
 */
package com.zalvedex.oneheartb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.zalvedex.oneheartb.bean.ActivateDeviceRecord;
import com.zalvedex.oneheartb.bean.Admin;
import com.zalvedex.oneheartb.bean.AppInstallNotice;
import com.zalvedex.oneheartb.bean.Article;
import com.zalvedex.oneheartb.bean.DateRecord;
import com.zalvedex.oneheartb.bean.DisconnectBean;
import com.zalvedex.oneheartb.bean.EventLog;
import com.zalvedex.oneheartb.bean.Feature;
import com.zalvedex.oneheartb.bean.FilterApp;
import com.zalvedex.oneheartb.bean.FilterDeviceApp;
import com.zalvedex.oneheartb.bean.StopSoftwareService;
import com.zalvedex.oneheartb.bean.UserASccodeDate;
import com.zalvedex.oneheartb.bean.UserBApp;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.bean.UserBLimitMode;
import com.zalvedex.oneheartb.bean.UserBLimitTime;
import com.zalvedex.oneheartb.bean.UserBLog;
import com.zalvedex.oneheartb.bean.UserBLogInfo;
import com.zalvedex.oneheartb.bean.UserBRule;
import com.zalvedex.oneheartb.bean.UserBRuleMode;
import com.zalvedex.oneheartb.bean.UserBTempTime;
import com.zalvedex.oneheartb.bean.UserVersion;
import com.zalvedex.oneheartb.utils.L;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private final static String logTag = DatabaseHelper.class.getSimpleName();

    /**
     * Filled by getDao and keyed by getSimpleName, so two entity classes with the same simple name
     * would share one cached DAO.
     */
    private final Map<String, Dao> daoCache = new HashMap<String, Dao>();

    /**
     * Shared by getHelper and getInstance, set by the first call to either, and cleared only by
     * releaseAll.
     */
    private static DatabaseHelper helperInstance = null;

    /**
     * Static, so it outlives any helper instance; nothing removes duplicates, and each initTables
     * call appends the full default set again.
     */
    private static final List<Class<? extends BaseEntity>> registeredTables = new ArrayList<Class<? extends BaseEntity>>();

    @Deprecated
    public DatabaseHelper(Context context) {
        // SQLite compares this schema version with the stored one to choose onCreate or onUpgrade;
        // raising it runs onUpgrade on devices that already have the database.
        super(context, "oneheart_b_database", null, 14);

    }

    /**
     * Only the first call asks OpenHelperManager for the helper, so its usage count goes up once
     * and a single releaseAll is enough to let it close. The application context is used for that
     * first lookup.
     */
    public static DatabaseHelper getHelper(Context context) {
        synchronized (DatabaseHelper.class) {
            context = context.getApplicationContext();
            if (helperInstance == null) {
                synchronized (DatabaseHelper.class) {
                    if (helperInstance == null) {
                        helperInstance = OpenHelperManager.getHelper(context,
                                DatabaseHelper.class);
                    }
                }
            }
            return helperInstance;
        }
    }

    /**
     * Same as getHelper but passes the context unchanged; whichever of the two runs first decides
     * which context creates the helper.
     */
    public static DatabaseHelper getInstance(Context context) {
        synchronized (DatabaseHelper.class) {
            if (helperInstance == null) {
                synchronized (DatabaseHelper.class) {
                    if (helperInstance == null) {
                        helperInstance = OpenHelperManager.getHelper(context,
                                DatabaseHelper.class);
                    }
                }
            }
            return helperInstance;
        }
    }

    /**
     * Appends without a duplicate check; a class registered after onCreate has run gets no table
     * until createTable is called for it.
     */
    public static void registerTables(Class<? extends BaseEntity> clazz) {
        registeredTables.add(clazz);
    }

    public void clearAllTableData() {
        L.d(logTag, "------START-----");
        try {

            // Fills the list with the defaults when nothing is registered yet, for example in a
            // process where onCreate did not run because the database already existed.
            if (registeredTables == null || registeredTables.size() == 0) {
                initTables();
            }

            for (Class<?> table : registeredTables) {
                // Deletes the rows but keeps the table; an SQLException on one table ends the
                // loop, so the tables after it keep their rows, and a class listed twice is
                // cleared twice.
                int number = TableUtils
                        .clearTable(getConnectionSource(), table);
                L.d(logTag, table.getSimpleName() + " DELETE NUMBER:"
                        + number);
            }
        } catch (SQLException e) {
            Log.e(logTag, "Unable to clear table", e);
        }
        L.d(logTag, "------end-------");
    }

    public void clearTableData(Class<? extends BaseEntity> clazz) {
        try {
            TableUtils.clearTable(getConnectionSource(), clazz);
        } catch (SQLException e) {
            Log.e(logTag, "Unable to clear table data for -->"
                    + clazz.getSimpleName(), e);
        }
    }

    @Override
    public void close() {
        super.close();

        for (String key : daoCache.keySet()) {
            @SuppressWarnings("rawtypes")
            Dao dao = daoCache.get(key);
        }
    }

    /**
     * Does nothing for a null or already closed connection; a failure while closing is only
     * logged.
     */
    public void closeConnection(DatabaseConnection connection) {
        try {
            if (connection != null && !connection.isClosed())
                connection.close();
        } catch (SQLException e) {
            Log.e(logTag, "关闭数据库失败，原因：" + e.getMessage());
        }
    }

    /**
     * Failures are logged and rethrown unchecked, so the caller can tell the commit did not happen.
     * Rollback failures are only logged.
     */
    public void commit(DatabaseConnection connection, Savepoint savepoint) {
        try {
            connection.commit(savepoint);
        } catch (SQLException e) {
            Log.e(logTag, "提交事务失败，原因：" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * create new table for the given table name only when it is new comers
     */
    public void createTable(Class<? extends BaseEntity> clazz) {
        try {
            TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
        } catch (SQLException e) {
            // Only logged, so the caller cannot tell whether the table exists.
            Log.e(logTag,
                    "Unable to create table-->" + clazz.getSimpleName(), e);
        }
    }

    public void dropTable(Class<? extends BaseEntity> clazz) {
        try {
            // The true flag makes ORMLite ignore errors from the drop, such as a table that does
            // not exist.
            TableUtils.dropTable(getConnectionSource(), clazz, true);
        } catch (SQLException e) {
            Log.e(logTag,
                    "Unable to drop tables-->" + clazz.getSimpleName(), e);
        }
    }

    /**
     * While the helper is open, the connection comes from the ORMLite connection source; otherwise
     * getWritableDatabase opens the file, running onCreate or onUpgrade if needed, and the second
     * argument marks the wrapped connection read-write.
     */
    public DatabaseConnection getConnection() throws SQLException {
        if (isOpen()) {
            return getConnectionSource().getReadWriteConnection();
        }
        return new AndroidDatabaseConnection(this.getWritableDatabase(), true);

    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz)
            throws SQLException {
        try {
            String className = clazz.getSimpleName();
            @SuppressWarnings("rawtypes")
            Dao dao = null;
            // On a miss ORMLite builds the DAO and it is stored, so later calls for the same class
            // get the same object; the method is synchronized so two threads cannot build it twice
            // for one key.
            if (daoCache.containsKey(className)) {
                dao = daoCache.get(className);
            }

            if (dao == null) {
                dao = super.getDao(clazz);
                daoCache.put(className, dao);
            }

            return (D) dao;

        } catch (SQLException e) {
            Log.e(logTag, "Unable to getDao", e);
            throw e;
        }

    }

    public void initTables() {
        registeredTables.add(Admin.class);
        registeredTables.add(UserBApp.class);
        registeredTables.add(UserBLimitTime.class);
        registeredTables.add(UserBRule.class);
        registeredTables.add(UserBAvailableId.class);
        registeredTables.add(AppInstallNotice.class);
        registeredTables.add(EventLog.class);
        registeredTables.add(UserBLogInfo.class);
        registeredTables.add(UserBLog.class);
        registeredTables.add(DisconnectBean.class);
        registeredTables.add(UserBTempTime.class);
        registeredTables.add(UserBLimitMode.class);
        registeredTables.add(UserBRuleMode.class);
        registeredTables.add(DateRecord.class);
        registeredTables.add(ActivateDeviceRecord.class);
        registeredTables.add(StopSoftwareService.class);
        registeredTables.add(UserASccodeDate.class);
        registeredTables.add(Article.class);
        registeredTables.add(UserVersion.class);
        registeredTables.add(FilterApp.class);
        registeredTables.add(FilterDeviceApp.class);
        registeredTables.add(Feature.class);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

        // Appends the defaults after whatever registerTables already added, and the loop below
        // creates every class in the list.
        initTables();

        try {
            // createTableIfNotExists makes duplicate list entries harmless here. The exception is
            // rethrown, so SQLite does not record the new version when some tables were not
            // created.
            for (Class<?> table : registeredTables) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }

        } catch (SQLException e) {
            Log.e(logTag, "Unable to create datbases", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        // Only the UserASccodeDate table is created, and the other tables keep their old schema;
        // for example an upgrade from 13 to 14 adds that table if it is missing. Unlike onCreate,
        // errors are swallowed here, so SQLite still records the new version after a failure.
        if (oldVersion < newVersion) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, UserASccodeDate.class);
            } catch (Exception e) {
                Log.e(logTag, "Unable to upgrade database from version "
                        + oldVersion + " to new " + newVersion, e);
            }
        }
    }

    /**
     * Hands the helper back to OpenHelperManager, which closes it once its usage count drops to
     * zero, and clears the static reference so the next getHelper or getInstance fetches a fresh
     * helper.
     */
    public void releaseAll() {
        if (helperInstance != null) {
            OpenHelperManager.releaseHelper();
        }
        helperInstance = null;
    }

    /**
     * The caller gets no sign of a failed rollback and still has to close the connection itself.
     */
    public void rollback(DatabaseConnection connection, Savepoint savepoint) {
        try {
            connection.rollback(savepoint);
        } catch (SQLException e) {
            Log.e(logTag, "回滚事务失败，原因：" + e.getMessage());
        }
    }

}
