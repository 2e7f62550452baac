/*
 * Contact list fragment for managing contacts. It swaps between the progress view, the list and a
 * no-contact view, and opens an edit screen when a contact is tapped. A contact missing its name,
 * ID card number, phone or gender goes to PerfectContactActivity. A complete contact goes to
 * UpdateContactActivity, together with the id of another contact in the list. Both screens are
 * started from the host activity with request code 11.
 */
package com.talvetor.palmHospital.me.contact;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.common.baseclass.BaseListFragment;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.personalCenter.ContactListBaseFragment;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

public class ContactManageFragment extends ContactListBaseFragment
{
    /**
     * Looked up in onViewCreated, and used by setListShown only while isViewReady holds.
     */
    View emptyView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        
        return inflater.inflate(R.layout.contact_manage_list, container, false);
    }
    
    /**
     * shown true means show the list or, when items is empty, the no-contact view; false
     * means show progress. listShown tracks the last state.
     */
    @Override
    public BaseListFragment<ContactEntity> setListShown(boolean shown, boolean animate)
    {
        
        // The base class sets visibility first, and the branches below then override it to take in
        // emptyView.
        super.setListShown(shown, animate);
        
        if (isViewReady()) {
            
            // Same state as the last call: for true, only the choice between list and no-contact
            // view is redone, so a change in items between calls still flips it. A repeated false
            // changes nothing here.
            if (shown == listShown) {
                if (shown) {
                    if (items.isEmpty()) {
                        hide(listContainer).hide(emptyContainer).show(emptyView);
                    } else {
                        hide(emptyContainer).hide(emptyView).show(listContainer);
                    }
                    
                }
            } else {
                
                // State changed: record it first, then leave the progress view, or return to it
                // when shown is false.
                this.listShown = shown;
                if (shown) {
                    if (!items.isEmpty()) {
                        hide(progressContainer).hide(emptyContainer).hide(emptyView).show(listContainer, animate).show(listContainer);
                    } else {
                        // When items is empty, the visible end state is emptyView alone, with the
                        // progress view, list container and empty container all hidden.
                        hide(progressContainer).hide(listContainer).show(emptyContainer, animate).hide(emptyContainer).show(emptyView);
                    }
                } else {
                    // Going back to loading hides the list, the empty container and the no-contact
                    // view, then shows only the progress view.
                    hide(listContainer).hide(emptyContainer).hide(emptyView).show(progressContainer);
                }
            }
            
        }
        return this;
    }
    
    @Override
    public void onLoadFinished(Loader<List<ContactEntity>> loader, List<ContactEntity> data)
    {
        
        super.onLoadFinished(loader, data);
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the host's options menu.
        setHasOptionsMenu(true);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.noContact);
        
    }
    
    /**
     * A contact is complete when its name, ID card number, phone and gender display name are all
     * non-blank. The gender name is read with a null context.
     */
    private boolean isInfoComplete(ContactEntity contact)
    {
        String contactName = contact.getName();
        String cardNo = contact.getIdCardNo();
        String phoneNo = contact.getPhone();
        String sex = contact.getGender() == null ? null : contact.getGender().getDisplayName(null);
        
        return !isBlank(contactName) && !isBlank(cardNo) && !isBlank(phoneNo) && !isBlank(sex);
        
    }
    
    private boolean isBlank(String string)
    {
        // Only null and zero length count as blank. A whitespace-only value like " " counts as
        // filled.
        return string == null || string.length() < 1;
    }
    
    @Override
    public void onListItemClick(ListView listView, View v, int position, long id)
    {
        
        super.onListItemClick(listView, v, position, id);
        // Taps at or beyond items.size() are ignored, so no screen opens for them.
        if (items.size() > position) {
            
            ContactEntity curContact = items.get(position);
            
            if (!isInfoComplete(curContact)) {
                // The result is delivered to the host activity's onActivityResult, not this
                // fragment's, because startActivityForResult is called on getActivity().
                getActivity().startActivityForResult(PerfectContactActivity.createIntent(getActivity(),
                    curContact), 11);
            } else {
                
                String standbyContactId = null;
                //take the id of another contact in the list
                if(items.size() > 1){
                      // Takes the id of a different contact. With 3 items, tapping index
                      // 0 uses index 1 and tapping index 2 uses index 0. With a single item it
                      // stays null.
                      if(position == 0){
                          standbyContactId = items.get(1).getId();
                      }else{
                         standbyContactId = items.get(0).getId();
                      }
                        
                    }
                        
                    
                getActivity().startActivityForResult(UpdateContactActivity.createIntent(getActivity(),curContact, standbyContactId),
                    11);
                
            }
        }
        
    }
}
