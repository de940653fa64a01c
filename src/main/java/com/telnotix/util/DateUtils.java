/*
 * Every reading of text goes through parse, which accepts several layouts and Unix times and
 * returns null instead of throwing. The public methods turn that null into "", 0 or a text
 * comparison. Dates are read and written with Locale.US so the digits stay ASCII whatever the
 * device language; only getWeek and formatTime use the device or resource locale. A new
 * SimpleDateFormat is made on each call, so no formatter state is shared between threads.
 */
package com.telnotix.util;

import android.content.res.Resources;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers for the date and time texts of the server and the date pickers, mostly
 * "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" and "HH:mm". Text that cannot be read gives "" or a neutral
 * result instead of an exception.
 */
public class DateUtils {

    /** Status of a date range: not started, running, ended; 0 when a date cannot be read. */
    private static final int RANGE_UNKNOWN = 0;
    /**
     * These are the numbers getDateRangeStatus and getPromoteStatus return, and callers compare
     * against them.
     */
    private static final int RANGE_NOT_STARTED = 1;
    private static final int RANGE_RUNNING = 2;
    private static final int RANGE_ENDED = 3;

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Both patterns are tried for text that is not a bare date. Thanks to the whole-text check in
     * parse, a text with seconds and one without each find the pattern that reads all of it.
     */
    private static final String[] DATE_TIME_PATTERNS = {DATE_TIME, "yyyy-MM-dd HH:mm"};
    private static final String DATE_ONLY = "yyyy-MM-dd";

    private DateUtils() {
    }

    /**
     * Compares two dates, each "yyyy-MM-dd" with an optional time. Returns 1 when a is after b,
     * 0 when they are equal and -1 when a is before b. If either cannot be read, the texts
     * themselves are compared, which orders zero-padded dates correctly.
     */
    public static int compareDate(String a, String b) {
        // When both sides parse, Date order decides, so a 10-digit Unix time can be compared with
        // a "yyyy-MM-dd HH:mm" text.
        Date da = parse(a);
        Date db = parse(b);
        if (da != null && db != null) {
            return sign(da.compareTo(db));
        }
        // sign turns String.compareTo's character difference, which can be any int, into -1, 0 or
        // 1. For example, "c" against "a" gives 2, which becomes 1.
        return sign(nullToEmpty(a).trim().compareTo(nullToEmpty(b).trim()));
    }

    /**
     * Compares two times in the given pattern, for example "HH:mm". Returns -1 only when a is
     * earlier than b, 0 when equal and 1 when later. Text that does not fit the pattern is
     * compared as text.
     */
    public static int compareTimes(String a, String b, String pattern) {
        if (!TextUtils.isEmpty(a) && !TextUtils.isEmpty(b) && !TextUtils.isEmpty(pattern)) {
            try {
                // A pattern that SimpleDateFormat cannot read throws IllegalArgumentException
                // here, and that exception is caught below.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                // With lenient parsing off, an out-of-range field such as minute 75 fails instead
                // of rolling over into the next hour.
                format.setLenient(false);
                // parse(String) throws ParseException when the text does not begin with something
                // the pattern can read.
                return sign(format.parse(a.trim()).compareTo(format.parse(b.trim())));
            } catch (ParseException e) {
                // falls through to the text comparison
            } catch (IllegalArgumentException e) {
                // an invalid pattern; falls through as well
            }
        }
        return sign(nullToEmpty(a).trim().compareTo(nullToEmpty(b).trim()));
    }

    /**
     * Where now lies in the range: 1 before start, 2 between start and end, 3 after end, 0 when
     * either date cannot be read. An end without a time lasts to the end of that day.
     */
    public static int getDateRangeStatus(String start, String end) {
        Date startDate = parse(start);
        Date endDate = parse(end);
        if (startDate == null || endDate == null) {
            return RANGE_UNKNOWN;
        }
        long endMillis = endDate.getTime();
        // Worked example: an end given as a bare day parses to 00:00 of that day. One day is added
        // and 1 ms taken off, so the range ends at 23:59:59.999, and noon of that day still counts
        // as running.
        if (isDateOnly(end)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            // Adding a calendar day, instead of 86,400,000 ms, keeps the result correct across
            // month ends and daylight-saving changes.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            endMillis = calendar.getTimeInMillis() - 1;
        }
        // Both bounds count as running: now equal to the start time, or equal to endMillis, gives
        // 2.
        long now = System.currentTimeMillis();
        if (now < startDate.getTime()) {
            return RANGE_NOT_STARTED;
        }
        if (now > endMillis) {
            return RANGE_ENDED;
        }
        return RANGE_RUNNING;
    }

    /** The promotion status of goods; the same codes as getDateRangeStatus. */
    public static int getPromoteStatus(String start, String end) {
        return getDateRangeStatus(start, end);
    }

    /** The date part of a date-time text: "2017-05-01 12:30:00" gives "2017-05-01". */
    public static String formatDate(String dateTime) {
        // Null or blank input gives "", because splitDateTime always returns two elements.
        return splitDateTime(dateTime)[0];
    }

    /** The date as "yyyy-MM-dd HH:mm:ss"; "" for null. */
    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        // The output always has seconds, so parse can read it back with DATE_TIME.
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(date);
    }

    /** The time-of-day part of a date-time text: "2017-05-01 12:30:00" gives "12:30:00". */
    public static String formatClock(String dateTime) {
        // A lone time such as "12:30" gives "12:30", while a lone date gives "".
        return splitDateTime(dateTime)[1];
    }

    /**
     * Splits a date-time text at its first blank into {date, time}. Always two elements: a
     * missing part is "", and a lone time such as "12:30" goes to the second one.
     */
    public static String[] splitDateTime(String dateTime) {
        String text = nullToEmpty(dateTime).trim();
        if (text.length() == 0) {
            return new String[]{"", ""};
        }
        // With a limit of 2, any further blanks stay inside the time part: "a b c" gives {"a", "b
        // c"}.
        String[] parts = text.split("\\s+", 2);
        if (parts.length == 2) {
            return new String[]{parts[0], parts[1]};
        }
        // A single token with a colon and no '-' or '/' is taken as a time, so "12:30" gives {"",
        // "12:30"}. Any other single token is taken as the date.
        if (text.indexOf(':') >= 0 && text.indexOf('-') < 0 && text.indexOf('/') < 0) {
            return new String[]{"", text};
        }
        return new String[]{text, ""};
    }

    /** The two-digit month of a date, for example "05"; "" when it cannot be read. */
    public static String getMonth(String dateTime) {
        Date date = parse(dateTime);
        if (date == null) {
            return "";
        }
        // MM pads the month to two digits, so the fifth month gives "05".
        return new SimpleDateFormat("MM", Locale.US).format(date);
    }

    /** The short weekday name of a date in the device language; "" when it cannot be read. */
    public static String getWeek(String dateTime) {
        Date date = parse(dateTime);
        if (date == null) {
            return "";
        }
        // EEE gives the abbreviated weekday in the device language, which is why the device locale
        // is used here rather than Locale.US.
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(date);
    }

    /**
     * The time elapsed since the given moment as "H:MM:SS" (or "MM:SS" under an hour); a moment in
     * the future counts as no time. "" when it cannot be read.
     */
    public static String getTimeSince(String since) {
        Date date = parse(since);
        if (date == null) {
            return "";
        }
        // Math.max clamps a future moment to 0 seconds, and integer division drops the leftover
        // milliseconds. For example, 3725 s gives 1 h, 2 min and 5 s, which is "1:02:05", and 125
        // s gives "02:05".
        long seconds = Math.max(0, (System.currentTimeMillis() - date.getTime()) / 1000);
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * A time for a message list: relative text ("5 minutes ago", "Yesterday", localised by the
     * system) within the last seven days, else the date in the language of the resources. Text
     * that cannot be read is returned as it is ("" for null).
     */
    public static String formatTime(String time, Resources resources) {
        Date date = parse(time);
        if (date == null) {
            return nullToEmpty(time);
        }
        long now = System.currentTimeMillis();
        long millis = date.getTime();
        // Only past moments less than seven days old get relative text; a future moment, or an
        // older one, falls through to the plain date.
        if (millis <= now && now - millis < 7 * android.text.format.DateUtils.DAY_IN_MILLIS) {
            return android.text.format.DateUtils.getRelativeTimeSpanString(millis, now,
                    android.text.format.DateUtils.SECOND_IN_MILLIS).toString();
        }
        Locale locale = Locale.getDefault();
        // A null resources argument, or a configuration without a locale, falls back to the device
        // default.
        if (resources != null && resources.getConfiguration().locale != null) {
            locale = resources.getConfiguration().locale;
        }
        return new SimpleDateFormat(DATE_ONLY, locale).format(date);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" ("/" may stand for "-"), or
     * a Unix time of 10 (seconds) or 13 (milliseconds) digits. Null when none fits.
     */
    private static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        // Digit-only values are tried before the layouts. Ten digits are seconds, multiplied by
        // 1000 into milliseconds; thirteen digits are taken as milliseconds. Other digit counts
        // fall through and fail every layout.
        if (value.matches("\\d{10}")) {
            return new Date(Long.parseLong(value) * 1000L);
        }
        if (value.matches("\\d{13}")) {
            return new Date(Long.parseLong(value));
        }
        // After normalizing, "/" may stand for "-" and any run of blanks matches the single blank
        // in the patterns.
        value = normalize(value);
        // A bare date is tried only against DATE_ONLY, and anything else only against the
        // date-time patterns. So a date followed by something that is not a time fails to parse.
        String[] patterns = isDateOnly(value) ? new String[]{DATE_ONLY} : DATE_TIME_PATTERNS;
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            // The whole text must fit; a pattern that reads only a prefix does not count.
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

    /** Whether the text is a date with no time of day, such as "2017-05-01". */
    private static boolean isDateOnly(String text) {
        // The text is normalized first, so "/" counts as "-". Month and day may have one or two
        // digits.
        return text != null && normalize(text.trim()).matches("\\d{4}-\\d{1,2}-\\d{1,2}");
    }

    private static String normalize(String text) {
        // replace swaps every '/' for '-', and replaceAll collapses each run of blanks to one
        // space.
        return text.replace('/', '-').replaceAll("\\s+", " ");
    }

    private static int sign(int value) {
        return value > 0 ? 1 : (value < 0 ? -1 : 0);
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
