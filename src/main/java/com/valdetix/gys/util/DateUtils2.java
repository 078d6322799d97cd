package com.valdetix.gys.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期解析与格式化
 */
public class DateUtils2 {

    /** "yyyy-MM-dd HH:mm:ss" → 毫秒；无法解析时为0 */
    public static long parseDateTime(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 毫秒（文本）按 pattern 格式化 */
    public static String formatTimestampString(String pattern, String millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /** 符合 pattern 时原样返回，否则返回 null */
    public static String validateDateFormat(String date, String pattern) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        // A parse that stops before the end leaves trailing text, which does not fit the pattern.
        ParsePosition pos = new ParsePosition(0);
        if (format.parse(date, pos) == null || pos.getIndex() != date.length()) {
            return null;
        }
        return date;
    }
}
