package com.talvetor.palmHospital.reports;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palmHospital.me.contact.ContactSelectFragment;
import com.talvetor.palmHospital.prescription.PrescriptionContactAdapter;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

/**
 * @描述: 报告单联系人的Fragment
 */
public class ReportContactFragment extends ContactSelectFragment {

	/**
	 * Report contacts use the same row adapter as prescriptions.
	 */
	@Override
	protected BaseListAdapter<ContactEntity> createAdapter(List<ContactEntity> contactEntities) {
		return new PrescriptionContactAdapter(getActivity(), contactEntities);
	}

	/**
	 * Overridden with an empty body, so the superclass a is not run here.
	 */
	@Override
	public void a(com.actionbarsherlock.b.f inflater,
			com.actionbarsherlock.b.g item) {
	}
}
