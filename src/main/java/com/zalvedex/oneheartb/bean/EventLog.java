/*
 * Records one event for the ORMLite table EventLog: a short type code, a time string and free text
 * in ext, optionally linked to a UserBLogInfo row. The constants define the type codes, and
 * convertEventTypeToMsg maps a code back to its constant's name. toString combines that with
 * formatEvTime to print a readable entry.
 */
package com.zalvedex.oneheartb.bean;

import com.zalvedex.oneheartb.base.BaseEntity;
import com.zalvedex.oneheartb.utils.TimeUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "EventLog")
public class EventLog extends BaseEntity implements Serializable {

    /**
     * Each code is stored in evType. Where a switch case exists, convertEventTypeToMsg returns the
     * constant's name for it.
     */
    public static final String DEVICE_START = "DS";

    public static final String DEVICE_END = "DE";

    public static final String MC_START = "MS";

    public static final String MC_END = "ME";

    public static final String MC_NET_NO = "ND";

    public static final String MC_ALIVE = "MA";

    public static final String MC_BEYOND = "MB";

    public static final String MC_STOP_SELF = "SS";

    public static final String ALIVE_SIGNAL = "AS";

    public static final String APP_START = "PS";
    public static final String APP_END = "PE";

    public static final String APP_RULES = "PR";

    public static final String APP_APPLY = "PA";

    public static final String APP_NONE = "PN";

    public static final String TEMP_FREE = "TF";
    public static final String TIME_RULES = "TR";
    public static final String SYSTEM_INTERACTION = "SI";

    public static final String SCREEN_ON = "SO";
    public static final String SCREEN_UNLOCK = "SU";
    public static final String SCREEN_LOCK = "SL";
    public static final String END_OF_DAY = "EOD";

    public static final String CONTINUE_USE = "CU";

    public static final String CONTINUE_PREVIOUS_DAY = "CPD";
    public static final String USER_INTERACTION = "UI";

    public static final String B_LOGIN = "BI";

    public static final String ADMIN_LOGIN = "AI";

    public static final String CONFIGURATION_CHANGE = "CC";

    public static final String B_CHECK_RULES = "BR";

    public static final String B_CHECK_LOG = "BL";
    public static final String LIMIE_MODE = "LM";

    /**
     * Equals the evType field's name, which ORMLite uses as the column name when none is given, so
     * queries can filter by this constant.
     */
    public final static String EVENT_TYPE = "evType";

    @DatabaseField
    private String evType; //事件类型
    /**
     * Stored as text; toString passes it through TimeUtils.getTime only when it parses as a long.
     */
    @DatabaseField
    private String evTime;//发生时间
    @DatabaseField
    private String ext;//事件内容

    /**
     * ORMLite stores only the linked row's id in this column. foreignAutoRefresh loads the rest of
     * UserBLogInfo whenever an EventLog is read, which costs an extra query per row.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private UserBLogInfo userBLogInfo;

    /**
     * ORMLite needs a no-argument constructor to build the rows it reads.
     */
    public EventLog() {
    }

    /**
     * Leaves userBLogInfo null; call setUserBLogInfo before saving if the event belongs to a log.
     */
    public EventLog(String evType, String evTime, String ext) {
        this.evType = evType;
        this.evTime = evTime;
        this.ext = ext;
    }

    public String getEvTime() {
        return evTime;
    }

    public String getEvType() {
        return evType;
    }

    public String getExt() {
        return ext;
    }

    public void setEvTime(String evTime) {
        this.evTime = evTime;
    }

    public void setEvType(String evType) {
        this.evType = evType;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public UserBLogInfo getUserBLogInfo() {
        return userBLogInfo;
    }

    public void setUserBLogInfo(UserBLogInfo userBLogInfo) {
        this.userBLogInfo = userBLogInfo;
    }

    /**
     * Maps a code to its constant's name, so "MS" gives "MC_START". ND, PN, SI, EOD, CPD, UI and
     * CC have no case, and like unknown codes they return null. A null evt throws
     * NullPointerException from the string switch.
     */
    public static String convertEventTypeToMsg(String evt) {
        switch (evt) {
            case DEVICE_START:
                return "DEVICE_START";
            case DEVICE_END:
                return "DEVICE_END";
            case MC_START:
                return "MC_START";
            case MC_END:
                return "MC_END";
            case MC_ALIVE:
                return "MC_ALIVE";
            case MC_BEYOND:
                return "MC_BEYOND";
            case MC_STOP_SELF:
                return "MC_STOP_SELF";
            case ALIVE_SIGNAL:
                return "ALIVE_SIGNAL";
            case APP_START:
                return "APP_START";
            case APP_END:
                return "APP_END";
            case APP_RULES:
                return "APP_RULES";
            case APP_APPLY:
                return "APP_APPLY";
            case TIME_RULES:
                return "TIME_RULES";
            case SCREEN_ON:
                return "SCREEN_ON";
            case SCREEN_LOCK:
                return "SCREEN_LOCK";
            case SCREEN_UNLOCK:
                return "SCREEN_UNLOCK";
            case CONTINUE_USE:
                return "CONTINUE_USE";
            case TEMP_FREE:
                return "TEMP_FREE";
            case ADMIN_LOGIN:
                return "ADMIN_LOGIN";
            case B_CHECK_RULES:
                return "B_CHECK_RULES";
            case B_LOGIN:
                return "B_LOGIN";
            case B_CHECK_LOG:
                return "B_CHECK_LOG";
            case LIMIE_MODE:
                return "LIMIE_MODE";
            default:
                return null;
        }
    }

    /**
     * If evTime does not hold a decimal long, including when evTime is null, it is shown as stored.
     */
    @Override
    public String toString() {
        // evType is checked for null first because the switch would throw on it. A code with no
        // case prints as null inside the quotes.
        return "EventLog{" +
                "evType='" + (evType == null ? null : convertEventTypeToMsg(evType)) + '\'' +
                ", format evTime=" + formatEvTime() + '\'' +
                ", ext='" + ext + '\'' +
                ", userBLogInfo=" + userBLogInfo +
                '}';
    }

    private String formatEvTime() {
        try {
            // Only a parse failure is caught here; any exception from TimeUtils.getTime propagates
            // out of toString.
            return String.valueOf(TimeUtils.getTime(Long.parseLong(evTime)));
        } catch (NumberFormatException e) {
            return evTime;
        }
    }
}
