/*
 * Feeds a fixed array of option strings to SimpleTextAdapter for AddContactActivity. Each row's
 * item object and its displayed text are the same array element.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.Context;

import com.talvetor.common.util.SimpleTextAdapter;

class AddContactOptionsAdapter extends SimpleTextAdapter
{
    
    final AddContactActivity activity;
    private String options[];
    
    public AddContactOptionsAdapter(AddContactActivity activity, Context context, boolean changeAlpha, String options[])
    {
        super(context, changeAlpha);
        this.activity = activity;
        this.options = options;
    }
    
    @Override
    public Object getItem(int position)
    {
        return options[position];
    }
    
    @Override
    protected int getDataCount()
    {
        // The row count is the array length. A null options array throws here, and so does any
        // other access.
        return options.length;
    }
    
    @Override
    protected String getItemText(int position)
    {
        return options[position];
    }
    
}
