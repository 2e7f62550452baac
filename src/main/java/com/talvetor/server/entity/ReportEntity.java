/*
 * Serializable list item with public id, title and subtitle strings.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * 检查报告条目
 */
public class ReportEntity implements Serializable {
    public String id;
    public String title;
    public String subtitle;
}
