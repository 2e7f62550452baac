/*
 * Dialog button listener that dismisses the dialog and then calls deleteContact on
 * UpdateContactActivity; the which argument is ignored, so any button it is attached to deletes.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.DialogInterface;

class ContactDeleteDialogListener implements
        DialogInterface.OnClickListener {
    final UpdateContactActivity activity;

    ContactDeleteDialogListener(UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // delete case
        dialog.dismiss();
        activity.deleteContact();
    }
}
