package com.talvetor.common.baseclass;

/**
 * 分页: the last page loaded and the number of pages the server has.
 */
public class PageInfo {

    private int currentPage;
    private int totalPageNumber;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setTotalPageNumber(int totalPageNumber) {
        this.totalPageNumber = totalPageNumber;
    }

    void nextPage() {
        currentPage++;
    }

    boolean hasMore() {
        return currentPage < totalPageNumber;
    }
}
