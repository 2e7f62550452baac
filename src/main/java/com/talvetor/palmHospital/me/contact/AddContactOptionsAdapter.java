package com.talvetor.palmHospital.me.contact;

import android.content.Context;

import com.talvetor.common.util.SimpleTextAdapter;

/**
 * Shows the given strings as plain rows. The row count is options.length, and both the item and
 * its text are the raw string.
 */
class AddContactOptionsAdapter extends SimpleTextAdapter
{
    
    final AddContactActivity activity;
    private String options[];
    
    public AddContactOptionsAdapter(AddContactActivity activi, Context context, boolean flag, String as[])
    {
        super(context, flag);
        activity = activi;
        options = as;
    }
    
    @Override
    public Object getItem(int i)
    {
        return options[i];
    }
    
    @Override
    protected int getDataCount()
    {
        return options.length;
    }
    
    @Override
    protected String getItemText(int i)
    {
        return options[i];
    }
    
}
