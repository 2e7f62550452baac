/*
 * Draws one list row per ReportDetailEntity: a title plus one line for each of its columns,
 * showing name, value and optional marker icons. Column rows are built in code inside the row's
 * column layout. They are rebuilt on every getView call, so a recycled row never keeps another
 * entry's columns. A second pass fills the texts and adds image spans based on each column's mark
 * string.
 */
package com.talvetor.palmHospital.reports;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.entity.ReportDetailEntity;

import java.util.List;

/**
 * 检查报告单详细内容的BaseAdapter
 */

public class ReportDetailAdapter extends BaseListAdapter<ReportDetailEntity> {

	/**
	 * 构造
	 */
	public ReportDetailAdapter(Activity context,
			List<ReportDetailEntity> datas) {
		// BaseListAdapter holds the items, context and inflater that getView reads.
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on each call and never stored as a tag, so the view lookups below
		// run on every call.
		ViewHolder holder = new ViewHolder(this);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.reports_detail_list_item,
					null);
		}
		holder.titleView = (TextView) convertView
				.findViewById(R.id.report_detail_title);

		holder.columnLayout = (LinearLayout) convertView
				.findViewById(R.id.report_detail_column);
		// Clearing is required because a recycled convertView still holds the columns of whatever
		// entry it last showed. Without it, rows would pile up.
		holder.columnLayout.removeAllViews();

		for (int i = 0; i < items.get(position).columns.size(); i++) {
			LinearLayout item = new LinearLayout(context);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			item.setLayoutParams(params);
			item.setOrientation(LinearLayout.HORIZONTAL);

			TextView nameView = new TextView(context);
			nameView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			nameView.setTextColor(context.getResources().getColor(
					R.color.report_list_gray));
			item.addView(nameView);

			TextView infoView = new TextView(context);
			infoView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			infoView.setTextColor(context.getResources().getColor(
					R.color.report_list_gray));

			item.addView(infoView);

			holder.columnLayout.addView(item);
		}

		holder.titleView.setText(items.get(position).title);

		// Depends on the first loop: one child per column, in order, with the name view at child 0
		// and the value view at child 1.
		for (int i = 0; i < holder.columnLayout.getChildCount(); i++) {
			LinearLayout item = (LinearLayout) holder.columnLayout.getChildAt(i);
			TextView nameView = (TextView) item.getChildAt(0);
			nameView.setText(items.get(position).columns.get(i).name);

			TextView infoView = (TextView) item.getChildAt(1);
			// setText replaces any old text first, so the icons appended below land after the
			// value and never build up.
			infoView.setText(items.get(position).columns.get(i).info);
			String mark = items.get(position).columns.get(i).mark;

			// Arrow and key markers are checked on their own. A mark containing both "arrows_1"
			// and "key_0" gets an up icon and then a negative icon. If both arrows appear, only
			// the up arrow is shown, since it is checked first.
			if (mark != null && !"".equals(mark)) {
				if (mark.contains("arrows_1")) {
					Bitmap bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.report_up);
					SpannableString s = new SpannableString("  reportup");
					ImageSpan span = new ImageSpan(context, bitmap,
							DynamicDrawableSpan.ALIGN_BASELINE);
					// "  reportup" has 10 chars. The span over 2 to 10 draws the image in place of
					// "reportup", and the two leading spaces separate it from the value.
					s.setSpan(span, 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					infoView.append(s);

				} else if (mark.contains("arrows_0")) {
					Bitmap bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.report_down);
					SpannableString s = new SpannableString("  reportdown");
					ImageSpan span = new ImageSpan(context, bitmap,
							DynamicDrawableSpan.ALIGN_BASELINE);
					// "  reportdown" has 12 chars, so 2 to 12 covers the word after the spaces.
					s.setSpan(span, 2, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					infoView.append(s);
				}
				if (mark.contains("key_1")) {
					Bitmap bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.report_positive);
					SpannableString s = new SpannableString("  reportpositive");
					ImageSpan span = new ImageSpan(context, bitmap,
							DynamicDrawableSpan.ALIGN_BASELINE);
					s.setSpan(span, 2, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					infoView.append(s);
				} else if (mark.contains("key_0")) {
					Bitmap bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.report_negative);
					SpannableString s = new SpannableString("  reportnegative");
					ImageSpan span = new ImageSpan(context, bitmap,
							DynamicDrawableSpan.ALIGN_BASELINE);
					// "  reportnegative" has 16 chars, the same as "  reportpositive", so both use
					// 2 to 16.
					s.setSpan(span, 2, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					infoView.append(s);
				}
			}
		}
		return convertView;

	}

}
