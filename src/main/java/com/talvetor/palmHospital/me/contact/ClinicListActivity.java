/*
 * Shows a contact's cards at once from the intent's list (empty if none was passed), then reloads
 * them with ClinicCardListTask using the key and the contact's id. Pulling the list runs
 * Refresher, which repeats the same request without the progress dialog. showCardList ends any
 * pull and rebuilds the adapter over cardList, so it can be called again after cardList changes.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.task.ClinicCardListTask;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 就诊卡: the cards of a contact in the health-card style, loaded again on pull.
 */
@ContentView(R.layout.clinic_list_activity)
public class ClinicListActivity extends BaseActivity {
    private static final String CONTACT = "ClinicListActivity.contact";
    private static final String CARDS = "ClinicListActivity.cards";
    private static final String KEY = "ClinicListActivity.key";
    /** ClinicCardAdapter's health-card style. */
    static final int HEALTH_CARD_STYLE = 2;

    @InjectExtra(CONTACT)
    ContactEntity contact;
    /**
     * When the extra is absent this stays null until showCardList swaps in an empty list.
     */
    @Nullable
    @InjectExtra(value = CARDS, optional = true)
    ArrayList<JiuZhenKaEntity> cardList;
    @InjectExtra(value = KEY, optional = true)
    String key;
    @InjectView(R.id.clinic_refresh)
    PullToRefreshForClinic refreshView;
    @InjectView(R.id.clinic_list)
    ListView listView;
    final Refresher refresher = new Refresher();

    public static Intent createIntent(Context context, ContactEntity contact,
                                      ArrayList<JiuZhenKaEntity> cards, String key) {
        return new Intent(context, ClinicListActivity.class).putExtra(CONTACT, contact)
                .putExtra(CARDS, cards).putExtra(KEY, key);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarHelper.initActionBar(this, getActionBar(), R.string.clinic_list_title);
        refreshView.setOnRefreshListener(new ClinicListRefreshHandler(this));
        showCardList();
        // Long.parseLong needs the contact's id to be a decimal string; this first load shows the
        // progress dialog.
        new ClinicCardListTask(this, key, Long.parseLong(contact.getId()),
                new ClinicCardsLoadCallback(this)).execute();
    }

    void showCardList() {
        // Ends any pull that is running before the list is redrawn; it is harmless on the first
        // display.
        refreshView.onRefreshComplete();
        if (cardList == null) {
            cardList = new ArrayList<JiuZhenKaEntity>();
        }
        listView.setAdapter(new ClinicCardAdapter(this, cardList, HEALTH_CARD_STYLE));
        // The header gets the count and the contact's name, for example 0 for an empty list.
        refreshView.setClinicNum(cardList.size(), contact.getName());
    }

    /**
     * The first load's cards: RESULT_OK, so the contact screen loads its card count again.
     */
    static void onCardsLoaded(ClinicListActivity activity, List<JiuZhenKaEntity> cards) {
        // Only the result code is set, and it is returned whenever the screen later finishes.
        activity.setResult(RESULT_OK);
    }

    /**
     * An inner class, so each refresh reads this screen's current key and contact.
     */
    class Refresher {
        void refresh() {
            new ClinicCardListTask(ClinicListActivity.this, key, Long.parseLong(contact.getId()),
                    new ClinicCardsRefreshCallback(ClinicListActivity.this)).setShowProgress(false).execute();
        }
    }
}
