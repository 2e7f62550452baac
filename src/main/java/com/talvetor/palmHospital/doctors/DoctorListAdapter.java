/*
 * Binds brief doctor entries to list rows showing name, titles, introduction, photo, hospital,
 * department and a schedule flag. The order type decides which of the doctor's two flags marks the
 * doctor as having a schedule, and showFlag decides whether the flag view is shown. All three
 * constructors end in the three-argument one, which sets the department, the shared image loader
 * and the display options. The other two constructors then set showFlag and orderType.
 */
package com.talvetor.palmHospital.doctors;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.util.BitmapUtil;
import com.talvetor.common.util.ImageUtils;
import com.talvetor.common.util.ViewUtil;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.entity.Department;
import com.talvetor.server.entity.DoctorBriefEntity;

import java.util.List;

public class DoctorListAdapter extends BaseListAdapter<DoctorBriefEntity> {
	
	protected ImageLoader imageLoader;
	
	protected DisplayImageOptions imageOptions;
	
	private Department department;
	
	boolean showFlag = true;
	
	/**
	 * Defaults to 1, the value for which hasSchedule reads the yuyue flag.
	 */
	int orderType = 1;

	public DoctorListAdapter(Activity context,
			List<DoctorBriefEntity> objects,int orderType) {
		// This constructor passes a null department, and showFlag keeps its default of true.
		this(context, objects,null);
		this.orderType = orderType;
	}

	public DoctorListAdapter(Activity context,
			List<DoctorBriefEntity> objects,Department department,boolean showFlag,int orderType) {
		this(context, objects, department);
		this.showFlag = showFlag;
		this.orderType = orderType;
	}
	
	public DoctorListAdapter(Activity context,
			List<DoctorBriefEntity> objects, Department department) {
		super(context, objects);
		this.department = department;
		imageLoader = ImageLoader.getInstance();
		imageOptions = ImageUtils.getDisplayOptions(context);
	}
	
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		DoctorBriefEntity doctor = items.get(position);
		DoctorItemHolder holder = null;
		// Rows are recycled. A new row is inflated and its views are cached in a holder stored as
		// the tag, while a reused row takes the holder from its tag. Every field below must
		// therefore be set on each call, or the row keeps the previous doctor's values.
		if(convertView == null) {
			holder = new DoctorItemHolder(this);
			convertView = inflater.inflate(R.layout.doctors_guahao_doctor_item, null);
			bindViews(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder= (DoctorItemHolder) convertView.getTag();
		}
		
		holder.name.setText(doctor.getName());
		holder.academicTitle.setText(doctor.getAcademicTitle());
		holder.techTitle.setText(doctor.getTechTitle());
		holder.intro.setText(doctor.getIntro());
		
		holder.academicTitle.setText(doctor.getAcademicTitle());
		// The default photo is decoded from resources and passed through BitmapUtil.transform on
		// every call, before the loader is asked for the doctor's own photo.
		Bitmap bitmapDefault = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.icon_doctor_default_photo)).getBitmap();
		Bitmap bitmap = BitmapUtil.transform(bitmapDefault);
		holder.avatar.setImageBitmap(bitmap);
		imageLoader.displayImage(doctor.getPhotoUrl(), holder.avatar, imageOptions);
		
		if (showFlag) {
			ViewUtil.setGone(holder.scheduleFlag, false);
			} else {
			ViewUtil.setGone(holder.scheduleFlag, true);
		}
		// Background level 1 with the doct_schedulr_you string marks a doctor with a schedule;
		// level 2 with doct_schedulr_wu marks one without.
		if (hasSchedule(doctor)) {
			holder.scheduleFlag.getBackground().setLevel(1);
			holder.scheduleFlag.setText(R.string.doct_schedulr_you);
		} else {
			holder.scheduleFlag.getBackground().setLevel(2);
			holder.scheduleFlag.setText(R.string.doct_schedulr_wu);
		}
		
		holder.hospital.setText(doctor.getHospitalName());
		holder.dept.setText(doctor.getDeptName());
		return convertView;
	}

	private boolean hasSchedule(DoctorBriefEntity doctor) {
		boolean hasSchedule = false;
		// Order type 1 reads the yuyue flag and any other value reads the guahao flag, and any
		// nonzero flag counts. For example, orderType 2 with a guahao flag of 0 gives false.
		if(orderType == 1) {
			if (doctor.getYuyueFlag() != 0) {
				hasSchedule = true;
			} 
		} else {
			doctor.getGuahaoFlag();
			if (doctor.getGuahaoFlag() != 0) {
				hasSchedule = true;
			}
		}
		return hasSchedule;
	}
	private void bindViews(View view, DoctorItemHolder holder) {
		holder.name = (TextView) view.findViewById(R.id.doct_list_item_name);
		holder.techTitle = (TextView) view.findViewById(R.id.doct_list_item_tech_title);
		holder.academicTitle = (TextView) view.findViewById(R.id.doct_list_item_academic_title);
		holder.intro = (TextView) view.findViewById(R.id.doct_list_item_intro);
		holder.avatar = (ImageView) view.findViewById(R.id.doct_list_item_avatar);
		holder.scheduleFlag = (TextView) view.findViewById(R.id.flagSchedule);
		holder.hospital = (TextView) view.findViewById(R.id.doct_list_item_hospital);
		holder.dept = (TextView) view.findViewById(R.id.doct_list_item_dept);
	}

}
