/*
 * Plain mutable bean with a hospital's name, type, contact details, icon link, introduction and
 * map position, and one unchecked getter and setter per field. Because it is Serializable, a whole
 * instance can be put into an Intent extra or a Bundle.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing fields changes it.
 */
public class HospitalDetailEntity implements Serializable {

    private String name;
    private String type;
    private String address;
    private String phone;
    private String iconUrl;
    private String introduction;
    /**
     * The coordinates are primitives, so an instance that was never given a position reports 0.0
     * for both instead of null.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
