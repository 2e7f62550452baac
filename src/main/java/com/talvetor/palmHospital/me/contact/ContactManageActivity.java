package com.talvetor.palmHospital.me.contact;

import android.content.Intent;
import android.os.Bundle;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.guangdongzhongyiyuan.R;

/**
 * 就诊人管理: hosts ContactManageFragment and hands it the results of the screens it opens.
 */
public class ContactManageActivity extends BaseActivity {

    private final ContactManageFragment fragment = new ContactManageFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarHelper.initActionBar(this, getActionBar(), R.string.contact_manage);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment opens the contact screens through this activity, with request code 11.
        if (requestCode == 11) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
