/*
 * Serializable report header with patient and result fields as public strings; details starts as
 * an empty list of groups.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 检查报告详情
 */
public class ReportDetailInfoEntity implements Serializable {
    public String patientName;
    public String sex;
    public String age;
    public String result;
    public String date;
    public String doctor;
    public ArrayList<ReportDetailEntity> details = new ArrayList<ReportDetailEntity>();
}
