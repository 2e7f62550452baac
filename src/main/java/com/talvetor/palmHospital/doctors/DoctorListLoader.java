/*
 * Fetches one page of a department's doctors for DoctorListFragment, reading the fragment's fields
 * and writing the total page count and result count back to it.
 */
package com.talvetor.palmHospital.doctors;

import android.content.Context;
import android.util.Log;

import com.talvetor.common.baseclass.BaseListLoader;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.DoctorSearchParamEntity;
import com.talvetor.server.entity.ListResultEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

class DoctorListLoader extends BaseListLoader {
	
	final DoctorListFragment fragment;

	DoctorListLoader(DoctorListFragment fragment, Context context, List result) {
		super(context, result);
		this.fragment = fragment;
	}

	@Override
	public Object loadData() throws OperationFailedException, JSONException {
		return loadDoctors();
	}
	
	public List<DoctorBriefEntity> loadDoctors() throws OperationFailedException,
	JSONException {
		// With no department, nothing is requested and null is returned.
		if (fragment.department == null) {
			return null;
		} else {
			Log.i("======", "getDoctorList;orderType(2-guahao;1-yuyue;0-all):" + fragment.orderType);
			DoctorSearchParamEntity params = new DoctorSearchParamEntity();
			// Pages are requested one past the current page, ten at a time; for example, current
			// page 0 asks for page 1.
			params.setPage(fragment.getPages().getCurrentPage() + 1);
			params.setPageSize(10);
			params.setDepartmentId(fragment.department.getId());
			// Order type 1 sends business type 2 and order type 2 sends 10, both with search type
			// 1; any other order type sets neither field.
			switch (fragment.orderType) {
			case 1:
				params.setBusinessType(2);
				params.setSearchType(1);
				break;
			case 2:
				Log.i("liucheng", "orderType:" + fragment.orderType);
				params.setBusinessType(10);
				params.setSearchType(1);
				break;
			default:
				// nothing to do
				break;
			}
			ListResultEntity<DoctorBriefEntity> result = fragment.mStub.searchDoctors(params);
			fragment.getPages().setTotalPageNumber(result.getTotalPage());
			fragment.showTotalCount(result.getTotalCount());
			return result.getList();
	}
	}
}
