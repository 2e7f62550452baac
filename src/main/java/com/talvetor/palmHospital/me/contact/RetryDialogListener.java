/*
 * Dialog button listener that dismisses the dialog and then has UpdateContactActivity run
 * refreshCards again, whichever button it is attached to.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final UpdateContactActivity activity;

    RetryDialogListener(UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.refreshCards();
    }
}
