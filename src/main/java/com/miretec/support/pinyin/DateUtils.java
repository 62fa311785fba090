/*
 * Formats a timestamp for display and computes day-aligned time ranges in the default time zone.
 * formatTime first tests the time against today's range, then against the range of the previous
 * seven days, and picks its pattern from the result.
 */
package com.miretec.support.pinyin;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {
    /**
     * For example, a time today at 09:05 prints "09:05", and three days ago prints the weekday and
     * time. Anything older prints month, day and time.
     */
    public static String formatTime(Date date) {
        String pattern = "M月d日 HH:mm";
        long time = date.getTime();

        if (isToday(time)) {
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour > 17) {
                pattern = "HH:mm";
            } else if (hour >= 0 && hour <= 6) {
                pattern = "HH:mm";
            } else if (hour > 11 && hour <= 17) {
                pattern = "HH:mm";
            } else {
                pattern = "HH:mm";
            }
        } else if (isWithinLastWeek(time)) {
            // With Locale.CHINA the E field prints the weekday name in Chinese.
            pattern = "E HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static boolean isToday(long time) {
        TimeRange range = getTodayRange();
        // Both bounds are exclusive, so a time of exactly 00:00:00.000 today is not counted as
        // today.
        return (time > range.getStart() && time < range.getEnd());
    }

    public static TimeRange getTodayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTime().getTime();

        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 23);
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 59);
        instance.set(Calendar.MILLISECOND, 999);

        long end = instance.getTime().getTime();

        TimeRange range = new TimeRange();
        range.setStart(start);
        range.setEnd(end);
        return range;
    }

    private static boolean isWithinLastWeek(long time) {
        TimeRange range = getDaysAgoRange(7);
        return (time > range.getStart() && time < range.getEnd());
    }

    /**
     * For days = 7 on a Wednesday, the range runs from the previous Wednesday 00:00:00.000 to
     * Tuesday 23:59:59.999, so it never includes today. With days = 0 the end falls before the
     * start, so no time matches.
     */
    public static TimeRange getDaysAgoRange(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTime().getTime();

        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_MONTH, -1);
        instance.set(Calendar.HOUR_OF_DAY, 23);
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 59);
        instance.set(Calendar.MILLISECOND, 999);

        long end = instance.getTime().getTime();

        TimeRange range = new TimeRange();
        range.setStart(start);
        range.setEnd(end);
        return range;
    }

    public static boolean isNearby(long date1, long date2) {
        // True when the two millisecond times are less than 30 seconds apart, in either order.
        return Math.abs(date1 - date2) < 30 * 1000;
    }
}
