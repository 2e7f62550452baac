/*
 * Holds one contact's details as a plain Serializable bean with getters and setters. Several
 * getters are second names for one field, and the default flag is kept as an int but read as a
 * boolean.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * 联系人（就诊人）
 */
public class ContactEntity implements Serializable {

    private String id;
    private String name;
    private String mobile;
    private String idCardNo;
    /**
     * Serializing an instance needs the gender and relation values to be serializable as well, and
     * ContactRelation is.
     */
    private Gender gender;
    /**
     * Stays 0 until setAge is called, and no range is checked.
     */
    private int age;
    private ContactRelation relation;
    /**
     * Stored as the raw int from setIsDefault. isDefault() is true only for exactly 1, so 0, 2 or
     * -1 all read as false.
     */
    private int isDefault;
    private String patientId;
    /**
     * verified, pending and selectable start false until their setters run.
     */
    private boolean verified;
    private boolean pending;
    private boolean selectable;

    public String getId() {
        return id;
    }

    /**
     * Returns the same id field as getId under a second name, so setId changes what both return.
     */
    public String getContactId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Returns mobile, the same value as getMobile.
     */
    public String getPhone() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    /**
     * Returns idCardNo, the same value as getIdCardNo.
     */
    public String getCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public ContactRelation getRelation() {
        return relation;
    }

    public void setRelation(ContactRelation relation) {
        this.relation = relation;
    }

    public boolean isDefault() {
        return isDefault == 1;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
