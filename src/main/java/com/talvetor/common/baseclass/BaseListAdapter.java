/*
 * Holds the activity, an inflater made from it and the list it was given, and answers count, item
 * and id from that list; getView is left to subclasses.
 */
package com.talvetor.common.baseclass;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类 over the list it is given; subclasses read it as items.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Activity context;
    protected final LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy, so items its owner appends show after
     * notifyDataSetChanged.
     */
    protected final List<T> items;

    public BaseListAdapter(Activity context, List<T> objects) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = objects;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it changes when rows before it do.
        return position;
    }
}
