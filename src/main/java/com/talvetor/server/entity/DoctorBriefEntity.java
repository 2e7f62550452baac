/*
 * Holds a doctor's short profile, mostly text fields plus two int flags, as a Serializable bean
 * with a getter and setter per field. DoctorDetailEntity extends it, so the detail returned by
 * fetchDoctorDetail carries all of these fields too.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * Serializable passes on to DoctorDetailEntity through extension.
 */
public class DoctorBriefEntity implements Serializable {

    private String id;
    private String name;
    private String academicTitle;
    private String techTitle;
    private String intro;
    /**
     * Kept only as a string, and nothing here checks or loads it.
     */
    private String photoUrl;
    private String hospitalName;
    private String deptName;
    /**
     * yuyueFlag and guahaoFlag are plain ints that default to 0. Nothing here limits their values
     * or links one to the other.
     */
    private int yuyueFlag;
    private int guahaoFlag;

    public String getId() {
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

    public String getAcademicTitle() {
        return academicTitle;
    }

    public void setAcademicTitle(String academicTitle) {
        this.academicTitle = academicTitle;
    }

    public String getTechTitle() {
        return techTitle;
    }

    public void setTechTitle(String techTitle) {
        this.techTitle = techTitle;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getYuyueFlag() {
        return yuyueFlag;
    }

    public void setYuyueFlag(int yuyueFlag) {
        this.yuyueFlag = yuyueFlag;
    }

    public int getGuahaoFlag() {
        return guahaoFlag;
    }

    public void setGuahaoFlag(int guahaoFlag) {
        this.guahaoFlag = guahaoFlag;
    }
}
