/*
 * Two constants; any code relying on their ordinals depends on this order.
 */
package com.talvetor.server.entity;

/**
 * 注册方式
 */
public enum RegisterType {
    PHONE, ACCOUNT
}
