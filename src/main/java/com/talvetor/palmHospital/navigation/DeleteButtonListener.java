/*
 * Forwards a click on the delete button to its owning hospital plan fragment, which then clears
 * the saved search result.
 */
package com.talvetor.palmHospital.navigation;

import android.view.View;

class DeleteButtonListener implements View.OnClickListener {
	final PlanGraphHospitalFragment owner;

	DeleteButtonListener(PlanGraphHospitalFragment planGraphHospitalFragment) {
		owner = planGraphHospitalFragment;
	}

	@Override
	public void onClick(View v) {
		owner.resetSearch();
	}

}
