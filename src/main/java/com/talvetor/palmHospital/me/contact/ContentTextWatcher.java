/*
 * Listens to a text field on UpdatePersonalInfoActivity and toggles that activity's deleteButton
 * after each change: visible while any text is left, gone when the field is empty.
 */
package com.talvetor.palmHospital.me.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the field's delete icon while the field has text.
 */
class ContentTextWatcher implements TextWatcher {
    final UpdatePersonalInfoActivity activity;

    ContentTextWatcher(UpdatePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this hook acts, and it sees the final text, so a field emptied by any means hides
        // the button.
        activity.deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
