/*
 * Hosts the survey list. It sets the survey_home layout, sets up the action bar title and places a
 * new SurveyListFragment in the surveyHome container. The action bar home button finishes the
 * activity.
 */
package com.talvetor.palmHospital.survey;

import android.os.Bundle;
import android.view.View;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.guangdongzhongyiyuan.R;

public class SurveyActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
        setupTitleBar();
        showSurveyFragment();
    }

    private void setupLayout() {
        setContentView(R.layout.survey_home);
    }

    private void setupTitleBar() {
        ActionBarHelper.initActionBar(this, getActionBar(), R.string.manyidu);
    }

    private void showSurveyFragment() {
        SurveyListFragment fragment = new SurveyListFragment();
        // replace removes any fragment already in surveyHome, so each onCreate installs a fresh
        // list fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.surveyHome, fragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }
}
