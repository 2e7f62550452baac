/*
 * Turns dates, prices and numbers into display text in Chinese format, and masks phone and ID card
 * numbers by keeping a head and a tail.
 */
package com.talvetor.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 显示格式
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    public static String formatDate(Date date) {
        // A new formatter on each call, so no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 星期一 .. 星期日
     */
    public static String formatWeekDay(Date date) {
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(date);
    }

    public static String formatPrice(double price) {
        // Two decimals, rounded: 12.5 gives "12.50", 3.456 gives "3.46".
        return String.format(Locale.CHINA, "%.2f", price);
    }

    /**
     * The first 3 and last 4 digits shown, the middle masked: 138****8000.
     */
    public static String formatPhone(String phone) {
        return mask(phone, 3, 4);
    }

    /**
     * The first 4 and last 4 characters shown, the middle masked.
     */
    public static String formatIdCard(String idCard) {
        return mask(idCard, 4, 4);
    }

    private static String mask(String text, int head, int tail) {
        // Null, or text no longer than head plus tail, comes back unchanged: a 7-digit phone with
        // 3 + 4 has nothing to mask.
        if (text == null || text.length() <= head + tail) {
            return text;
        }
        StringBuilder masked = new StringBuilder(text.substring(0, head));
        // One star for each hidden character: 11 digits minus 3 minus 4 gives 4, and an
        // 18-character card gives 10.
        for (int i = head + tail; i < text.length(); i++) {
            masked.append('*');
        }
        return masked.append(text.substring(text.length() - tail)).toString();
    }
}
