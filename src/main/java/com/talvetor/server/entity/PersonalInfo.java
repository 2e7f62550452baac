/*
 * Serializable bean for the user's profile: identity, contact, gender, real-name state,
 * registration kind and two tip texts, each with a plain accessor and no validation.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * 用户个人信息。A field left null is one that an update doesn't change.
 */
public class PersonalInfo implements Serializable {

    private String userId;
    private String name;
    /**
     * The ID number has two names: getIdCard and getCardNo both read this one field, and setIdCard
     * and setCardNo both write it.
     */
    private String idCard;
    private String mobile;
    /**
     * Gender is the raw server int, not the Gender enum. Gender.fromValue maps 1 and 2, and maps
     * the default 0 of an instance never given a gender to null.
     */
    private int gender;
    private String realName;
    /**
     * Defaults to false, so an info object that has not been filled in reads as unverified.
     */
    private boolean realNameVerified;
    /**
     * Null until set; otherwise one of PHONE or ACCOUNT.
     */
    private RegisterType registerType;
    private String nameTip;
    private String mobileTip;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getCardNo() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setCardNo(String cardNo) {
        this.idCard = cardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean isRealNameVerified() {
        return realNameVerified;
    }

    public void setRealNameVerified(boolean realNameVerified) {
        this.realNameVerified = realNameVerified;
    }

    public RegisterType getRegisterType() {
        return registerType;
    }

    public void setRegisterType(RegisterType registerType) {
        this.registerType = registerType;
    }

    public String getNameTip() {
        return nameTip;
    }

    public void setNameTip(String nameTip) {
        this.nameTip = nameTip;
    }

    public String getMobileTip() {
        return mobileTip;
    }

    public void setMobileTip(String mobileTip) {
        this.mobileTip = mobileTip;
    }
}
