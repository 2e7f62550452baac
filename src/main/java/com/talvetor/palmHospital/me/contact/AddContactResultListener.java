package com.talvetor.palmHospital.me.contact;

/**
 * Receives the add-contact result and hands the new contact id to the activity through
 * access$2700; errors are ignored.
 */
class AddContactResultListener implements AddContactCallback
{
    
    private final AddContactActivity activity;
    
    AddContactResultListener(AddContactActivity activi)
    {
        activity = activi;
    }
    
    @Override
    public void onSuccess(Long contactId)
    {
        AddContactActivity.access$2700(activity,contactId);
    }
    
    @Override
    public void onError(Exception e)
    {
    }
    
}
