/*
 * Takes the survey list from the task and writes it into the fragment. The three parallel lists
 * are cleared and refilled in one loop, the adapter is told to redraw, and the loading, empty and
 * content views are switched. A failure shows a toast and the empty view.
 */
package com.talvetor.palmHospital.survey;

import android.view.View;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.SurveyEntity;
import com.talvetor.server.entity.SurveyListEntity;

import java.util.HashMap;
import java.util.Map;

class SurveyResultCallback implements Callback<SurveyEntity> {

    final SurveyListFragment fragment;

    SurveyResultCallback(SurveyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SurveyEntity result) {
        fragment.surveyEntity = result;
        // Clearing all three lists before the loop keeps their indexes aligned and drops rows from
        // any earlier load.
        fragment.surveyDisplayData.clear();
        fragment.surveyTexts.clear();
        fragment.surveyUrls.clear();

        for (SurveyListEntity entity : fragment.surveyEntity.getSurveyList()) {
            fragment.surveyTexts.add(entity.getTitle());
            fragment.surveyUrls.add(entity.getUrl());
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("surveytext", entity.getTitle());
            fragment.surveyDisplayData.add(item);
        }
        // The adapter was built on this same list object, so notifying it is enough to show the
        // new rows.
        fragment.adapter.notifyDataSetChanged();

        // Show the list, or the empty view when there are no surveys
        if (fragment.surveyEntity.getSurveyList().size() > 0) {
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.contentLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.loadingView.setVisibility(View.GONE);
            fragment.emptyImageView.setVisibility(View.VISIBLE);
            fragment.contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Exception e) {
        // After the toast, the views end in the same state as an empty result.
        ToastUtils.show(fragment.getActivity(), "获取问卷调查失败");
        fragment.emptyLayout.setVisibility(View.VISIBLE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.emptyImageView.setVisibility(View.VISIBLE);
        fragment.contentLayout.setVisibility(View.GONE);
    }
}
