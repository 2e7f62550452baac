package com.talvetor.palmHospital.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list of choices shown at the bottom of the screen as soon as it is built. The rows come from
 * the adapter, followed by one cancel row, so the cancel row's position equals the adapter's
 * count. The caller sets the item click listener on getListView() and calls close().
 */
public class SelectDialog extends Dialog {

    private final ListView listView;

    public SelectDialog(Context context, ListAdapter adapter) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView cancelRow = new TextView(context);
        cancelRow.setText("取消");
        cancelRow.setGravity(Gravity.CENTER);
        cancelRow.setPadding(padding, padding, padding, padding);

        listView = new ListView(context);
        // The footer must be added before the adapter is set.
        listView.addFooterView(cancelRow);
        listView.setAdapter(adapter);
        setContentView(listView);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
        show();
    }

    public ListView getListView() {
        return listView;
    }

    public void close() {
        dismiss();
    }
}
