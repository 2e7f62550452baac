package com.talvetor.common.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public final class ValidateUtils {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern CHINESE_NAME = Pattern.compile("[\\u4e00-\\u9fa5·]{2,15}");
    private static final Pattern ID_CARD = Pattern.compile("\\d{15}|\\d{17}[\\dXx]");

    private ValidateUtils() {
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /**
     * 2 to 15 Chinese characters; the middle dot of minority names is allowed.
     */
    public static boolean isChineseName(String text) {
        return text != null && CHINESE_NAME.matcher(text).matches();
    }

    /**
     * The 15-digit card, or the 18-character one whose last character may be X.
     */
    public static boolean isIdCardNo(String text) {
        return text != null && ID_CARD.matcher(text).matches();
    }
}
