/*
 * Holds the text views of one contact row and the ContactListAdapter it belongs to; only the
 * adapter is set at construction.
 */
package com.talvetor.palmHospital.me.contact;

import android.widget.TextView;

/**
 * The views of one contact row.
 */
class ContactViewHolder {
    final ContactListAdapter adapter;
    TextView nameText;
    TextView relationText;
    TextView phoneText;
    TextView idText;
    TextView clinicText;
    TextView verifyFlagText;
    TextView sexText;
    TextView ageText;
    TextView defaultText;

    ContactViewHolder(ContactListAdapter adapter) {
        this.adapter = adapter;
    }
}
