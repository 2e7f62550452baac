/*
 * Binds ContactEntity items to contact rows: name, relation, formatted phone and ID card number,
 * age, gender and a default marker. Rows are recycled through convertView, with a
 * ContactViewHolder kept as the view tag. Child views are looked up by id only when a row is first
 * inflated.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.util.FormatUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.ContactRelation;
import com.talvetor.server.entity.Gender;

import java.util.List;

public class ContactListAdapter extends BaseListAdapter<ContactEntity>
{

	public ContactListAdapter(Activity activity, List<ContactEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// items and inflater are inherited from BaseListAdapter, and items is read by position
		// without a bounds check.
		ContactEntity curContact = items.get(position);

		ContactViewHolder holder = null;

		if (convertView == null) {
			holder = new ContactViewHolder(this);
			convertView = inflater.inflate(R.layout.personal_contacts_list_item, null);
			holder.nameText = (TextView)convertView.findViewById(R.id.contact_item_name);
			holder.relationText = (TextView)convertView.findViewById(R.id.contact_item_relation);
			holder.phoneText = (TextView)convertView.findViewById(R.id.contact_item_phone);
			holder.idText = (TextView)convertView.findViewById(R.id.contact_item_id);
			holder.clinicText = (TextView)convertView.findViewById(R.id.contact_item_clinic);
			holder.verifyFlagText = (TextView)convertView.findViewById(R.id.textVerifyFlag);
			holder.sexText = (TextView)convertView.findViewById(R.id.sex);
			holder.ageText = (TextView)convertView.findViewById(R.id.age);
			holder.defaultText = (TextView)convertView.findViewById(R.id.def_contact);
			convertView.setTag(holder);
		} else {
			// A recycled row gets back the holder stored when it was inflated, so the tag must
			// stay a ContactViewHolder.
			holder = (ContactViewHolder)convertView.getTag();
		}
		holder.nameText.setText(curContact.getName());
		ContactRelation relation = curContact.getRelation();
		if (relation != null) {
			holder.relationText.setText(relation.getName());
			holder.relationText.setVisibility(View.GONE);
		}

		// Phone and ID card values pass through FormatUtils before display; the raw values are
		// never shown.
		holder.phoneText.setText(FormatUtils.formatPhone(curContact.getPhone()));
		holder.idText.setText(FormatUtils.formatIdCard(curContact.getIdCardNo()));
		// Age gets the 岁 suffix by string concatenation, so an age of 30 shows as "30岁".
		holder.ageText.setText(curContact.getAge() + "岁");
		Gender gender = curContact.getGender();
		// A missing gender clears the text, so a recycled row never shows the previous contact's
		// gender.
		if (gender != null) {
			holder.sexText.setText(gender.getDisplayName(context));
		} else {
			holder.sexText.setText("");
		}
		// Both branches set visibility and tag, so a recycled row never keeps the previous
		// contact's default marker. The tag records whether this contact is the default.
		if (curContact.isDefault()) {
			holder.defaultText.setVisibility(View.VISIBLE);
			holder.defaultText.setTag(true);
		} else {
			holder.defaultText.setVisibility(View.GONE);
			holder.defaultText.setTag(false);
		}
		return convertView;
	}
}
