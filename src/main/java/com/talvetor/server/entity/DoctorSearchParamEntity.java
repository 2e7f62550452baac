/*
 * Carries the inputs of a doctor search. ServerApiImpl.searchDoctors reads each field once to
 * build its request.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class DoctorSearchParamEntity implements Serializable {

    private String departmentId;
    /**
     * page and pageSize default to 0 and are handed unchanged to buildPageParams. Nothing here
     * checks their range.
     */
    private int page;
    private int pageSize;
    /**
     * businessType and searchType go into the request as JSON numbers.
     */
    private int businessType;
    private int searchType;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
