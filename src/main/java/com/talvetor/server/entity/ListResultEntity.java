/*
 * Generic holder that pairs a list of items with separate totals of items and pages; it serializes
 * only when the list and its elements do.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.List;

public class ListResultEntity<T> implements Serializable {

    private List<T> list;
    /**
     * Both totals are stored as given and are not checked against the list's size.
     */
    private int totalCount;
    private int totalPage;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
