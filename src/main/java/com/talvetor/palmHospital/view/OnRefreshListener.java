package com.talvetor.palmHospital.view;

/**
 * Called once when a PullToRefreshView2 is pulled down past its header and released.
 */
public interface OnRefreshListener {

    void onRefresh(PullToRefreshView2 view);
}
