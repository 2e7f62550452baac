package com.talvetor.palmHospital.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class CheckReportListActivityTest {

    @Rule
    public StubServer stub = new StubServer();

    private static CheckReportListActivity open(ReportInfoEntity info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckReportListActivity.class)
                .putExtra("com.talvetor.palm.generalhospital.extra.REPORT_INFO_CONTENT", info);
        return Robolectric.buildActivity(CheckReportListActivity.class, intent).setup().get();
    }

    @Test
    public void theListShowsEachReportAndATapOpensItsDetail() throws Exception {
        ReportInfoEntity info = RoboGuice.getInjector(RuntimeEnvironment.getApplication())
                .getInstance(ServerApi.class).queryReportInfo("P1001");
        CheckReportListActivity activity = open(info);
        assertEquals("张三的检查报告", ((TextView) activity.getActionBar().getCustomView()
                .findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tip_container).getVisibility());

        ListView list = ((ListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.report_list_container)).getListView();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("尿常规", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("2024-03-02", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        list.performItemClick(row, 1, 1);
        StubServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("尿常规", detail.getStringExtra("reportName"));
        assertEquals("林华", ((ReportDetailInfoEntity) detail.getSerializableExtra(
                "com.talvetor.palm.generalhospital.extra.REPORT_DETAIL_INFO_CONTENT")).doctor);
    }

    @Test
    public void noReportsShowsTheTipAndNoList() {
        ReportInfoEntity info = new ReportInfoEntity();
        info.title = "李四的检查报告";
        CheckReportListActivity activity = open(info);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_container).getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.report_list_container));
    }
}
