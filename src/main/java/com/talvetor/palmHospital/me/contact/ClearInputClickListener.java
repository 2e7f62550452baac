/*
 * Click listener that empties UpdatePersonalInfoActivity's package-private contentEdit field;
 * populateViews attaches it to the delete button.
 */
package com.talvetor.palmHospital.me.contact;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final UpdatePersonalInfoActivity activity;

    ClearInputClickListener(UpdatePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.contentEdit.setText(null);
    }
}
