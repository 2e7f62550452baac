/*
 * Dialog button listener that only dismisses the dialog; UpdatePersonalInfoActivity uses it as the
 * cancel button of its name-change confirmation.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
    final UpdatePersonalInfoActivity activity;

    CancelDialogListener(UpdatePersonalInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
