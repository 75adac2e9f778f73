/*
 * Date parsing helper. parseTime turns a text date into epoch milliseconds, using a
 * caller-supplied pattern and Locale.CHINA. Any failure, such as unparseable text or a bad
 * pattern, is printed and reported as 0L rather than thrown.
 */
package com.bralanix.accountBase.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class DateUtil {

    public static final DateUtil INSTANCE = new DateUtil();

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private static final SimpleDateFormat formatter = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);

    private static final GregorianCalendar calendar = new GregorianCalendar();


    public static final long parseTime(String text, String pattern){
        try {
            // A new formatter is built on each call, so the pattern can differ per call.
            SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
            Date date = formatter.parse(text);
            return date.getTime();
        } catch (Exception e){
            e.printStackTrace();
        }

        return 0L;
    }

    private DateUtil() {
    }

}
