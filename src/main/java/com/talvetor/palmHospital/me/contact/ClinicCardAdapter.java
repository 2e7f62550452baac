/*
 * Shows a list of clinic card entities, one row per card, with the card number and a marker for
 * last-used or new cards. When the style given at construction equals
 * ClinicListActivity.HEALTH_CARD_STYLE, each row also gets the health-card background, icon and
 * title.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.ArrayList;

public class ClinicCardAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<JiuZhenKaEntity> cards;
	private int style;

	public ClinicCardAdapter( Context context, ArrayList<JiuZhenKaEntity> cards, int style) {
		this.context = context;
		this.cards = cards;
		this.style = style;
	}

	@Override
	public int getCount() {
		// cards must not be null, because the count, the item lookup and the row binding all read
		// it directly.
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JiuZhenKaEntity card = cards.get(position);
		// A fresh row is inflated on every call and convertView is never reused. Tag visibility
		// set for one card therefore cannot leak onto another card's row.
		View row = LayoutInflater.from(context).inflate(R.layout.clinic_list_adapter_item,null);

		TextView cardNum = (TextView) row.findViewById(R.id.card_num);
		TextView lastUsedTag = (TextView) row.findViewById(R.id.card_lastuse);
		ImageView newTag = (ImageView) row.findViewById(R.id.card_new);

		//修改健康卡显示样式
		if (style == ClinicListActivity.HEALTH_CARD_STYLE){
			RelativeLayout rel = (RelativeLayout)row.findViewById(R.id.item_layout);
			ImageView img = (ImageView)row.findViewById(R.id.item_icon);
			TextView name = (TextView)row.findViewById(R.id.card_name);
			rel.setBackgroundResource(R.drawable.clinic_health_bg);
			img.setBackgroundResource(R.drawable.icon_clinic_health);
			name.setText(R.string.clinic_card_item_health);
		}

		cardNum.setText(card.getCardNo());
		// Last-used takes priority over new: a card flagged as both shows only the last-used tag.
		// Neither tag is set hidden here.
		if (card.isLastUsed()) {
			lastUsedTag.setVisibility(View.VISIBLE);
		} else if (card.isNew()) {
			newTag.setVisibility(View.VISIBLE);
		}
		return row;
	}
}
