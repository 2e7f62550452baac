/*
 * Pull-to-refresh listener that passes each pull to the activity's refresher field. The pulled
 * view argument is not used.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.palmHospital.view.OnRefreshListener;
import com.talvetor.palmHospital.view.PullToRefreshView2;

class ClinicListRefreshHandler implements OnRefreshListener    {
    
    private final ClinicListActivity activity;
    ClinicListRefreshHandler( ClinicListActivity activity) {
    	this.activity = activity;
    }
    
    @Override
    public void onRefresh(PullToRefreshView2 view) {
    	activity.refresher.refresh();
    }
    
}
