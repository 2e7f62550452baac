package com.talvetor.palmHospital.me.report;

public class MyReportListEntity {
}
