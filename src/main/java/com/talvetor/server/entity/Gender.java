package com.talvetor.server.entity;

import android.content.Context;

/**
 * 性别，value 是服务器端的取值
 */
public enum Gender {
    MALE(1, "男"), FEMALE(2, "女");

    private final int value;
    private final String displayName;

    Gender(int value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public int getValue() {
        return value;
    }

    /**
     * The context may be null: the name doesn't depend on it.
     */
    public String getDisplayName(Context context) {
        return displayName;
    }

    /**
     * Null for a value that is neither gender.
     */
    public static Gender fromValue(int value) {
        for (Gender gender : values()) {
            if (gender.value == value) {
                return gender;
            }
        }
        return null;
    }
}
