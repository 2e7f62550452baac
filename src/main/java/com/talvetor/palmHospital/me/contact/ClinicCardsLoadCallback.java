/*
 * Handles the first load of clinic cards for ClinicListActivity. It stores the list in the
 * activity's cardList field and redraws with showCardList. A null result and a failure both set
 * cardList to null before the redraw.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.ArrayList;
import java.util.List;

class ClinicCardsLoadCallback implements Callback<List<JiuZhenKaEntity>> {
    
    private final ClinicListActivity activity;
    ClinicCardsLoadCallback( ClinicListActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onSuccess(List<JiuZhenKaEntity> cards) {
        if( cards != null ) {
        	// onCardsLoaded gets the cards before they replace cardList. The cast requires an
        	// ArrayList.
        	ClinicListActivity.onCardsLoaded(activity,cards);
        	activity.cardList = (ArrayList<JiuZhenKaEntity>) cards;
            activity.showCardList();
        } else { // 空数据
        	activity.cardList = null;
            activity.showCardList();
        }
    }

    @Override
    public void onFailure(Exception e) {
    	// The exception is dropped. The screen is redrawn with cardList null, exactly as for a
    	// null result.
    	activity.cardList = null;
        activity.showCardList();
    }
}
