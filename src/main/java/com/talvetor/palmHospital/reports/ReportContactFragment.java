/*
 * Contact list for the report flow. It reuses the prescription module's contact adapter for its
 * rows and puts no items in the options menu.
 */
package com.talvetor.palmHospital.reports;

import android.view.Menu;
import android.view.MenuInflater;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palmHospital.me.contact.ContactSelectFragment;
import com.talvetor.palmHospital.prescription.PrescriptionContactAdapter;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

/**
 * @描述: 报告单联系人的Fragment
 */
public class ReportContactFragment extends ContactSelectFragment {

	@Override
	protected BaseListAdapter<ContactEntity> createAdapter(List<ContactEntity> contactEntities) {
		// Rows are drawn with PrescriptionContactAdapter over the contacts the superclass
		// supplies.
		return new PrescriptionContactAdapter(getActivity(), contactEntities);
	}

	/**
	 * Overridden with an empty body, so the superclass onCreateOptionsMenu is not run here.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}
}
