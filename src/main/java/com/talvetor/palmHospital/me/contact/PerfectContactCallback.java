/*
 * Update listener for PerfectContactActivity. On success it sets RESULT_OK and closes the screen.
 * On failure it leaves the screen open and does nothing.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

class PerfectContactCallback implements ContactUpdateListener
{
    
    private final PerfectContactActivity activity;
    PerfectContactCallback(PerfectContactActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess()
    {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
    
    @Override
    public void onFailure(Exception ex)
    {
    }
    
}
