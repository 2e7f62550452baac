/*
 * Serializable bean for one bookable slot: start time, period label, clinic type, price and a
 * status of AVAILABLE, FULL or INVALID.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.Date;

public class ShiftTable implements Serializable {

    /**
     * The Date is stored and returned as the same object, so changing it through either reference
     * also changes this shift.
     */
    private Date startTime;
    private String period;
    private String clinicType;
    /**
     * As a primitive double, the price is 0.0 until set.
     */
    private double price;
    private Status status;

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getClinicType() {
        return clinicType;
    }

    public void setClinicType(String clinicType) {
        this.clinicType = clinicType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public enum Status {
        AVAILABLE, FULL, INVALID
    }
}
