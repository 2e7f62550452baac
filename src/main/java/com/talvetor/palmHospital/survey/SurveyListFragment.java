/*
 * Lists survey titles and opens the one tapped. onViewCreated shows the loading view, binds a
 * SimpleAdapter to surveyDisplayData and starts GetSurveyListTask with the account token. When the
 * result arrives, SurveyResultCallback fills the three parallel lists and switches the loading,
 * empty and content views. surveyTexts, surveyUrls and surveyDisplayData share indexes, so a
 * tapped position picks the matching title and URL. The fields are package-visible because the
 * callback writes them directly.
 */
package com.talvetor.palmHospital.survey;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.Callback;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.palmHospital.task.GetSurveyListTask;
import com.talvetor.server.entity.SurveyEntity;
import com.talvetor.server.entity.SurveyListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.fragment.RoboFragment;

public class SurveyListFragment extends RoboFragment
        implements AdapterView.OnItemClickListener{

    /**
     * Last result stored by the callback; if it already holds data when the view is rebuilt, the
     * lists are refilled from it before the new request.
     */
    SurveyEntity surveyEntity;
    SimpleAdapter adapter;
    @Inject Application application;

    /**
     * Row maps read by the adapter under the key "surveytext"; entry i matches surveyTexts and
     * surveyUrls at index i.
     */
    List<Map<String, Object>> surveyDisplayData = new ArrayList<Map<String, Object>>();
    List<String> surveyTexts = new ArrayList<String>();
    List<String> surveyUrls = new ArrayList<String>();

    /**
     * Holds this fragment so it can update fields and views when the task finishes.
     */
    Callback<SurveyEntity> surveyCallback = new SurveyResultCallback(this);
    private ListView surveyListView;
    View emptyImageView;
    View emptyLayout;
    View loadingView;
    View contentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.survey_home_center, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadSurveys(savedInstanceState);
    }

    private void initViews() {
        surveyListView = (ListView) getView().findViewById(R.id.surveyListMenu);
        loadingView = getView().findViewById(R.id.paged_loading);
        emptyImageView = getView().findViewById(R.id.surveyImg);
        emptyLayout = getView().findViewById(R.id.suLayout1);
        contentLayout = getView().findViewById(R.id.suLayout3);
        // Starts in the loading state; the callback changes the views once the task reports.
        loadingView.setVisibility(View.VISIBLE);
        emptyImageView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }

    private void loadSurveys(Bundle savedInstanceState) {

        if (surveyEntity != null) {
            for (SurveyListEntity entity : surveyEntity.getSurveyList()) {
                surveyTexts.add(entity.getTitle());
                surveyUrls.add(entity.getUrl());
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("surveytext", entity.getTitle());
                surveyDisplayData.add(item);
            }
        }

        // Binds each row's "surveytext" value to the surveytext TextView in
        // survey_home_center_item.
        adapter = new SimpleAdapter(getActivity(), surveyDisplayData,
                R.layout.survey_home_center_item, new String[]{"surveytext"},
                new int[] {R.id.surveytext});

        surveyListView.setAdapter(adapter);
        surveyListView.setOnItemClickListener(this);

        // The cast and getToken run unchecked, so the injected Application must be a
        // PalmHospitalApplication with an account set.
        String token = ((PalmHospitalApplication) application).getAccount().getToken();
        // The task's own loading and error UI are turned off; this fragment's views and the
        // callback cover both cases.
        new GetSurveyListTask(getActivity(), surveyCallback, token, 0, 0, 20).showLoading(false)
                .showError(false).execute();
    }

    /**
     * Passes title and URL under the "text" and "url" keys that DetailsSurveryActivity reads.
     */
    private void openSurvey(String text, String url) {
        Intent intent = new Intent(getActivity(), DetailsSurveryActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the parallel lists, which stay aligned with the adapter rows because
        // all three are filled in the same loop.
        String text = surveyTexts.get(position);
        String url = surveyUrls.get(position);
        openSurvey(text, url);
    }
}
