/*
 * Contact-picking screen for reports, built on ChooseContactActivity with a ReportContactFragment
 * as its list. Picking a verified contact fetches that patient's reports through ReportFetchTask.
 * Picking an unverified contact goes to chooseContact instead.
 */
package com.talvetor.palmHospital.reports;

import com.google.inject.Inject;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.me.contact.ChooseContactActivity;
import com.talvetor.palmHospital.me.contact.ContactSelectFragment;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

public class CheckReportActivity extends ChooseContactActivity {
	@Inject
	ServerApi mStub;

	@Override
	protected void initActionBar() {
		ActionBarHelper.initActionBar(this, getActionBar(),
				R.string.baogaodan);
	}

	@Override
	protected ContactSelectFragment createContactFragment() {
		return new ReportContactFragment();
	}

	@Override
	public void onContactSelected(List<ContactEntity> contacts, int pos) {
		// A null entry at the chosen position is ignored. Only verified contacts trigger a report
		// fetch, keyed by their patient id.
		ContactEntity contact = contacts.get(pos);
		if (contact != null) {
			if (contact.isVerified()) {
				new ReportFetchTask(this, this, contact.getPatientId()).execute();
			} else {
				chooseContact(contact);
			}
		}
	}
	
}
