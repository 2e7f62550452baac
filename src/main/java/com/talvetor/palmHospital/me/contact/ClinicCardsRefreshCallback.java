package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Same as the initial load callback but without the onCardsLoaded step. A null result or an error
 * clears cardList.
 */
class ClinicCardsRefreshCallback implements Callback<List<JiuZhenKaEntity>> {
    private final ClinicListActivity activity;
    
    ClinicCardsRefreshCallback( ClinicListActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onSuccess(List<JiuZhenKaEntity> cards) {
        if( cards != null ) {
        	activity.cardList = (ArrayList<JiuZhenKaEntity>)cards;
            activity.showCardList();
        } else { // 空数据
        	activity.cardList = null;
            activity.showCardList();
        }
    }

    @Override
    public void onFailure(Exception e) {
    	activity.cardList = null;
        activity.showCardList();
    }

}
