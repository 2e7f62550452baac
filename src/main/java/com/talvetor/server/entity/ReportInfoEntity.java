/*
 * Serializable titled list of report items; reports starts empty, not null.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个病人的检查报告
 */
public class ReportInfoEntity implements Serializable {
    public String title;
    public ArrayList<ReportEntity> reports = new ArrayList<ReportEntity>();
}
