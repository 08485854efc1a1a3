package com.zalvedex.oneheartb.utils;

import android.content.Context;

import backend.BackendAddress;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;


public class TimeUtils {

    private static final String TAG = "TimeUtils";

    /**
     * Any page of the console host; only the Date header of its answer is read. Asked through the
     * backend setting like every other request of the app.
     */
    private static final String TIME_URL = "https://console.example/console/v3/ws/";

    private static final long INTERNET_TIME_TIMEOUT = 5000;

    public static String getTime(long timeInMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeInMillis));
    }

    /** The day of a time stamp, e.g. "2024-03-01". */
    public static String getDate(long timeInMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeInMillis));
    }

    /**
     * Half of the day of an "HHmm" time, as {@link Calendar#AM_PM} counts it: 0 before noon, 1
     * from noon on.
     */
    public static int getTimeFlag(String time) {
        return Integer.parseInt(time.substring(0, 2)) < 12 ? Calendar.AM : Calendar.PM;
    }

    /** Calendar's day of week (Sunday 1 ... Saturday 7) as the rules number it: Monday 1 ... Sunday 7. */
    public static int getDayOfWeek(int calendarDayOfWeek) {
        return calendarDayOfWeek == Calendar.SUNDAY ? 7 : calendarDayOfWeek - 1;
    }

    /** "HHmm" as "HH:mm", e.g. "0730" gives "07:30"; other text is returned unchanged. */
    public static String getStandardTime(String time) {
        if (time == null || time.length() != 4 || !time.matches("\\d{4}")) {
            return time;
        }
        return time.substring(0, 2) + ":" + time.substring(2);
    }

    /** Today's 00:00 local time in milliseconds. */
    public static long getTodayZeroClockStamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The time the server's Date header gives, asked on a worker thread and waited for up to five
     * seconds. Offline, on failure or on timeout the given local time is returned.
     */
    public static long getTimeFromInternet(long localTime, Context context) {
        if (!NetworkUtils.isConnected(context)) {
            return localTime;
        }
        final long[] serverTime = {0};
        Thread request = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(BackendAddress.rewrite(TIME_URL)).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout((int) INTERNET_TIME_TIMEOUT);
                    connection.setReadTimeout((int) INTERNET_TIME_TIMEOUT);
                    connection.connect();
                    serverTime[0] = connection.getDate();
                } catch (Exception e) {
                    L.e(TAG, "getTimeFromInternet failed: " + e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        request.start();
        try {
            request.join(INTERNET_TIME_TIMEOUT);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return serverTime[0] > 0 ? serverTime[0] : localTime;
    }
}
