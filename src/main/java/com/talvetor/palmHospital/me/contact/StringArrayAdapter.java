package com.talvetor.palmHospital.me.contact;

import android.content.Context;

import com.talvetor.common.util.SimpleTextAdapter;

/**
 * Fixed text list for SimpleTextAdapter. Positions index straight into the array, so they must lie
 * between 0 and length minus 1. The array is held by reference, not copied.
 */
class StringArrayAdapter extends SimpleTextAdapter {

    final PerfectPresonalInfoActivity activity;
    private String[] items;

    public StringArrayAdapter(PerfectPresonalInfoActivity activity, Context context,
                              boolean changeAlpha, String[] items) {
        super(context, changeAlpha);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    protected int getDataCount() {
        return items.length;
    }

    @Override
    protected String getItemText(int index) {
        return items[index];
    }
}
