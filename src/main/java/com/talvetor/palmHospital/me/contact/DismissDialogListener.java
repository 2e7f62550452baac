/*
 * Dialog button listener that only closes the dialog, whichever button is pressed, and takes no
 * further action on UpdateContactActivity.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
    final UpdateContactActivity activity;

    DismissDialogListener(UpdateContactActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
