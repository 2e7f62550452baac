/*
 * Shows one TextView row per item, with count and text supplied by the subclass; getItem is left
 * to it.
 */
package com.talvetor.common.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 文字列表: one plain text row per item, from getItemText (changeAlpha: the rows are plain either
 * way).
 */
public abstract class SimpleTextAdapter extends BaseAdapter {

    private final Context context;

    /**
     * changeAlpha is not stored.
     */
    public SimpleTextAdapter(Context context, boolean changeAlpha) {
        this.context = context;
    }

    protected abstract int getDataCount();

    protected abstract String getItemText(int index);

    @Override
    public int getCount() {
        return getDataCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row is cast to TextView, which holds because this method only ever makes
        // TextViews.
        TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
        // 12dp in pixels: at density 2.0 the padding is 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        // The text is set on every call, so a reused row never keeps the previous row's text.
        row.setText(getItemText(position));
        return row;
    }
}
