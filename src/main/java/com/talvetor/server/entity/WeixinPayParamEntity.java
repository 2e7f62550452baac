/*
 * Declares an empty entity type with no fields or methods.
 */
package com.talvetor.server.entity;

public class WeixinPayParamEntity {
}
