/*
 * Declares an empty generic type with no fields or methods.
 */
package com.talvetor.server.entity;

public class PageResultEntity<T> {
}
