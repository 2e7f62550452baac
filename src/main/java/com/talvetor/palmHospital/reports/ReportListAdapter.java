/*
 * Shows each ReportEntity as a two-line row, title over subtitle. Row views are inflated once and
 * reused: their two TextViews are cached in a holder kept as the view's tag.
 */
package com.talvetor.palmHospital.reports;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.entity.ReportEntity;

import java.util.List;

public class ReportListAdapter extends BaseListAdapter<ReportEntity> {

	/**
	 * 构造
	 */
	public ReportListAdapter(Activity context, List<ReportEntity> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReportListViewHolder viewholder = null;
		// Only a newly inflated row looks up its text views. A recycled row gets them from its
		// tag, which assumes every convertView came from this adapter.
		if (convertView == null) {
			viewholder = new ReportListViewHolder(this);
			convertView = inflater.inflate(R.layout.reports_list_item, null);
			viewholder.titleView = (TextView) convertView
					.findViewById(android.R.id.text1);
			viewholder.subtitleView = (TextView) convertView
					.findViewById(android.R.id.text2);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ReportListViewHolder) convertView.getTag();
		}

		viewholder.titleView.setText(items.get(position).title);
		viewholder.subtitleView.setText(items.get(position).subtitle);

		return convertView;
	}
}
