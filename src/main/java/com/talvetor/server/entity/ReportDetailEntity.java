/*
 * Serializable group of report rows, each a Column with name, info and mark; columns starts empty,
 * not null.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 检查报告的一组明细
 */
public class ReportDetailEntity implements Serializable {
    public String title;
    public ArrayList<Column> columns = new ArrayList<Column>();

    public static class Column implements Serializable {
        public String name;
        public String info;
        public String mark;
    }
}
