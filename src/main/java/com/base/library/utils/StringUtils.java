package com.base.library.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** Mainland China mobile number, bare or behind the +86 / 86 country code. */
    private static final Pattern MOBILE_CN = Pattern.compile("^(\\+?86)?1[3-9]\\d{9}$");
    /** Any other country: + and country code and number, 7 to 15 digits in all (E.164). */
    private static final Pattern MOBILE_INTERNATIONAL = Pattern.compile("^\\+[1-9]\\d{6,14}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * A number without a leading + must be a mainland China mobile number, and so must one behind
     * +86; behind any other country code it must be a well-formed international number.
     */
    public static boolean isMobileNumber(String number) {
        if (number == null) {
            return false;
        }
        if (MOBILE_CN.matcher(number).matches()) {
            return true;
        }
        return !number.startsWith("+86") && MOBILE_INTERNATIONAL.matcher(number).matches();
    }

    /**
     * Whether the whole input matches the regex.
     */
    public static boolean regxMatch(String input, String regex) {
        return input != null && Pattern.matches(regex, input);
    }

    /**
     * Short form of a count: 999, 1.2k, 12k, 3.4M.
     */
    public static String prettyNumber(int number) {
        if (number < 1000) {
            return String.valueOf(number);
        }
        if (number < 1000000) {
            return oneDecimal(number / 1000f) + "k";
        }
        return oneDecimal(number / 1000000f) + "M";
    }

    private static String oneDecimal(float value) {
        // Rounds down, so 999999 shows as 999k rather than 1000k.
        int tenths = (int) (value * 10);
        return tenths % 10 == 0 || tenths >= 100 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String toMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Age in whole years on today's date. A null or empty format means yyyy-MM-dd (which also
     * reads yyyy-M-d). Returns 0 when the birthday is empty, can't be parsed or is in the future.
     */
    public static int getAgeByBirthDay(String birthday, String format) {
        if (TextUtils.isEmpty(birthday)) {
            return 0;
        }
        Date date;
        try {
            date = new SimpleDateFormat(TextUtils.isEmpty(format) ? "yyyy-MM-dd" : format).parse(birthday);
        } catch (ParseException e) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTime(date);
        Calendar now = Calendar.getInstance();
        if (born.after(now)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
