package com.sydalio.android.Utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date labels for posts and notifications. Every input is epoch milliseconds (callers multiply
 * stored seconds by 1000).
 */
public class Operation {
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /**
     * Relative label: "Just now", "5m", "3h", "Yesterday", then "12 Jan" this year or "12 Jan 2021"
     * for older dates. A time in the future counts as now.
     */
    public static String postDateCompare(Context context, long epochMillis) {
        long diff = System.currentTimeMillis() - epochMillis;
        if (diff < MINUTE) return "Just now";
        if (diff < HOUR) return (diff / MINUTE) + "m";
        if (diff < DAY && daysAgo(epochMillis) == 0) return (diff / HOUR) + "h";
        if (daysAgo(epochMillis) == 1) return "Yesterday";
        return format(sameYear(epochMillis) ? "d MMM" : "d MMM yyyy", epochMillis);
    }

    /**
     * The time of day of a row, e.g. "3:45 PM".
     */
    public static String getTimeOfDay(long epochMillis) {
        return format("h:mm a", epochMillis);
    }

    /**
     * Day label used as a list header: "Today", "Yesterday", else "12 January 2023". Equal days give
     * equal labels.
     */
    public static String getDayLabel(long epochMillis) {
        int days = daysAgo(epochMillis);
        if (days == 0) return "Today";
        if (days == 1) return "Yesterday";
        return format("d MMMM yyyy", epochMillis);
    }

    /**
     * Whole calendar days between the given day and today (0 = today, 1 = yesterday).
     */
    private static int daysAgo(long epochMillis) {
        Calendar then = startOfDay(epochMillis), today = startOfDay(System.currentTimeMillis());
        return (int) Math.round((today.getTimeInMillis() - then.getTimeInMillis()) / (double) DAY);
    }

    private static Calendar startOfDay(long epochMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(epochMillis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static boolean sameYear(long epochMillis) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(epochMillis);
        return c.get(Calendar.YEAR) == year;
    }

    private static String format(String pattern, long epochMillis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(epochMillis));
    }
}
