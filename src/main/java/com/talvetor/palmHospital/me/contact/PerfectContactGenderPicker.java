/*
 * Click handler for the gender dialog on PerfectContactActivity. It writes the chosen gender code
 * into the activity's gender field, puts that gender's display name into sexEdit, and closes the
 * dialog.
 */
package com.talvetor.palmHospital.me.contact;

import android.view.View;
import android.widget.AdapterView;

import com.talvetor.server.entity.Gender;
import com.talvetor.palmHospital.view.SelectDialog;

class PerfectContactGenderPicker implements AdapterView.OnItemClickListener
{
    
    private final SelectDialog dialog;
    private final String genderOptions[];
    
    final PerfectContactActivity activity;
    
    PerfectContactGenderPicker(PerfectContactActivity activity, String genderOptions[], SelectDialog dialog)
    {
        this.activity = activity;
        this.genderOptions = genderOptions;
        this.dialog = dialog;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The row after the last option, at index genderOptions.length, acts as cancel and changes
        // nothing.
        if (position == genderOptions.length) { //取消
            dialog.close();
        } else {// 选择了条目
            // Gender codes start at one: tapping index 0 stores 1 and index 1 stores 2, and that
            // code is what Gender.fromValue receives.
            activity.gender = position + 1;
            activity.sexEdit.setText(Gender.fromValue(activity.gender).getDisplayName(null));
            dialog.close();
        }
        
    }
    
}
