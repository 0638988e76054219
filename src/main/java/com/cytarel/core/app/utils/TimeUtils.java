package com.cytarel.core.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The server sends times as Unix seconds; these turn them into text and back. */
public final class TimeUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /** Seconds since the epoch, formatted with the pattern. */
    public static String LongTime2StingAll(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** The date text read with the pattern, in seconds since the epoch. */
    public static long StringDateToStamp(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime() / 1000;
    }

    /**
     * Text in "yyyy-MM-dd HH:mm:ss", or a date alone as "yyyy-MM-dd" or the eight digits
     * "yyyyMMdd", as milliseconds since the epoch; -1 when it is in none of these forms.
     */
    public static long string2Millis(String time) {
        try {
            String pattern = time == null ? DEFAULT_PATTERN : time.matches("\\d{8}") ? "yyyyMMdd"
                    : time.matches("\\d{4}-\\d{2}-\\d{2}") ? "yyyy-MM-dd" : DEFAULT_PATTERN;
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * How long ago a "yyyy-MM-dd HH:mm:ss" time was: 刚刚 under a minute, then minutes, hours and
     * days (up to 30), and the date itself after that.
     */
    public static String CalculateTime(String time) {
        long then = string2Millis(time);
        if (then < 0) {
            return time;
        }
        long diff = (System.currentTimeMillis() - then) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400L * 30) {
            return diff / 86400 + "天前";
        }
        return time.substring(0, 10);
    }
}
