/*
 * Contact list used to pick a contact. A tap either reports the list and position to the
 * registered ContactSelectListener or shows why the contact can't be picked. onSelectUnavailable
 * handles two cases: selection disabled, or a contact that is not selectable and pending. A
 * contact that is not selectable and not pending shows a toast that its information is incomplete.
 */
package com.talvetor.palmHospital.me.contact;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.personalCenter.ContactListBaseFragment;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

public class ContactSelectFragment extends ContactListBaseFragment
{

	private ContactSelectListener<ContactEntity> selectListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onListItemClick(ListView listView, View v, int position, long id)
	{
		super.onListItemClick(listView, v, position, id);

		if (!isSelectEnabled()) {
			onSelectUnavailable();
		} else {
			// The contact is read by position directly from the base fragment's items list.
			ContactEntity curContact = items.get(position);
			if (!curContact.isSelectable()) {
				if (curContact.isPending())
				{
					onSelectUnavailable();
				} else {
					ToastUtils.show(getActivity(), getResources().getString(
							R.string.person_center_contact_contectinfo_uncompletion));
				}
			} else {
				// With no listener set, a tap on a selectable contact does nothing.
				if (selectListener != null) {
					// The whole list is passed, so the listener finds the chosen contact by
					// position.
					selectListener.onContactSelected(items, position);
				}
			}
		}
	}

	public void setSelectListener(ContactSelectListener<ContactEntity> selectListener) {
		this.selectListener = selectListener;
	}

	@Override
	public void onLoadFinished(Loader<List<ContactEntity>> loader, List<ContactEntity> result)
	{
		super.onLoadFinished(loader, result);
	}
}
