/*
 * Extends the doctor brief with one extra text field, goodAt, which stays null until set.
 */
package com.talvetor.server.entity;

public class DoctorDetailEntity extends DoctorBriefEntity {

    private String goodAt;

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }
}
