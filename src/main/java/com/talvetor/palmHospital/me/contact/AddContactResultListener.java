package com.talvetor.palmHospital.me.contact;

/**
 * Receives the add-contact result and hands the new contact id to the activity through
 * dropOldCards; errors are ignored.
 */
class AddContactResultListener implements AddContactCallback
{
    
    private final AddContactActivity activity;
    
    AddContactResultListener(AddContactActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Long contactId)
    {
        AddContactActivity.dropOldCards(activity,contactId);
    }
    
    @Override
    public void onError(Exception e)
    {
    }
    
}
