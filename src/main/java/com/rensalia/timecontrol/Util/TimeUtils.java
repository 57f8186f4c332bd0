package com.rensalia.timecontrol.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time as text, in the forms that the callers slice.
 */
public class TimeUtils {

    /**
     * yyyy-MM-dd HH:mm:ss: month at 5-7, day at 8-10.
     */
    public static String getTime() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * yyyy年MM月dd日 HH:mm:ss: the first 11 characters are the day key.
     */
    public static String getTimeThree() {
        return format("yyyy年MM月dd日 HH:mm:ss");
    }

    /**
     * yyyyMMddHHmmssSSS.
     */
    public static String createID() {
        return format("yyyyMMddHHmmssSSS");
    }

    private static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
