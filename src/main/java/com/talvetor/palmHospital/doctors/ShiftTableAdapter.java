/*
 * Binds shift entries to list rows showing the date and weekday with the period, the clinic type,
 * the price and a status badge. Rows are recycled through a holder kept in the view's tag. Every
 * field is set on each call, so a reused row never keeps the previous shift's text or colour.
 */
package com.talvetor.palmHospital.doctors;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.util.FormatUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.ShiftTable.Status;

import java.util.List;

public class ShiftTableAdapter extends BaseListAdapter<ShiftTable> {

	public ShiftTableAdapter(Activity context, List<ShiftTable> objects) {
		super(context, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShiftTable shift = items.get(position);
		ScheduleItemHolder holder = null;
		if (convertView == null) {
			holder = new ScheduleItemHolder(this);
			convertView = inflater.inflate(R.layout.doctors__schedule_item, null);
			holder.time = (TextView) convertView
					.findViewById(R.id.doct_schedule_time);
			holder.clinicType = (TextView) convertView
					.findViewById(R.id.doct_schedule_clinic_type);
			holder.price = (TextView) convertView
					.findViewById(R.id.doct_schedule_price);
			holder.status = (TextView) convertView
					.findViewById(R.id.textStatus);
			holder.yuan = (TextView) convertView
					.findViewById(R.id.doct_schedule_yuan);
			convertView.setTag(holder);
		} else {
			holder = (ScheduleItemHolder) convertView.getTag();
		}

		// Date and weekday are separated by a space, but the period follows the weekday directly.
		StringBuilder sb = new StringBuilder();
		sb.append(FormatUtils.formatDate(shift.getStartTime())).append(" ")
				.append(FormatUtils.formatWeekDay(shift.getStartTime()))
				.append(shift.getPeriod());
		holder.time.setText(sb.toString());
		holder.clinicType.setText(shift.getClinicType());
		// A price of zero clears both the amount and the currency label rather than showing 0.
		if (shift.getPrice() == 0) {
			holder.price.setText("");
			holder.yuan.setText("");
		} else {
			holder.price.setText(FormatUtils.formatPrice(shift.getPrice()));
			holder.yuan.setText(R.string.yuan);
		}
		// AVAILABLE gets background level 0, FULL level 1 and any other status level 2; the first
		// two use white text and the last uses black.
		if (shift.getStatus() == Status.AVAILABLE) {
			int textColor = context.getResources().getColor(R.color.white);
			holder.status.setTextColor(textColor);
			holder.status.setText(R.string.flag_schedule_available);
			holder.status.getBackground().setLevel(0);
		} else if (shift.getStatus() == Status.FULL) {
			int textColor = context.getResources().getColor(R.color.white);
			holder.status.setTextColor(textColor);
			holder.status.setText(R.string.flag_schedule_full);
			holder.status.getBackground().setLevel(1);
		} else {
			int textColor = context.getResources().getColor(R.color.black);
			holder.status.setTextColor(textColor);
			holder.status.setText(R.string.flag_schedule_invaliable);
			holder.status.getBackground().setLevel(2);
		}
		return convertView;
	}
}
