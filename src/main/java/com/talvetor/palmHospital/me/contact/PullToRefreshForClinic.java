/*
 * Pull-to-refresh container whose header is the clinic list header layout, with a title that
 * setClinicNum fills with a count and a name. getHeaderView keeps a reference to that title view
 * so it can be updated later.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.view.PullToRefreshView2;

public class PullToRefreshForClinic extends PullToRefreshView2 {

    private TextView clinicNumText;

    @Override
    protected View getHeaderView() {
        // Inflated with a null parent, so the header root's XML layout params are not applied.
        View header = LayoutInflater.from(getContext()).inflate(
                R.layout.clinic_list_header_layout, null);
        clinicNumText = (TextView) header.findViewById(R.id.title_clinic_num);
        return header;
    }

    public PullToRefreshForClinic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshForClinic(Context context) {
        super(context);
    }

    public void setClinicNum(int clinicNum, String name) {
        // The title view exists only once getHeaderView has run; before that, the call has no
        // effect.
        if (null != clinicNumText) {
            clinicNumText.setText(getContext().getString(
                    R.string.clinic_list_title_hite1, clinicNum, name));

        }
    }

}
