package com.talvetor.palmHospital.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.AutoCompleteTextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckReporWithTwoTypeActivityTest {

    @Rule
    public StubServer stub = new StubServer();

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("historyReportSearch", Context.MODE_PRIVATE);

    private static CheckReporWithTwoTypeActivity open() {
        return Robolectric.buildActivity(CheckReporWithTwoTypeActivity.class).setup().get();
    }

    private static CheckReporWithTwoTypeActivity query(String name, String card) throws Exception {
        CheckReporWithTwoTypeActivity activity = open();
        ((AutoCompleteTextView) activity.findViewById(R.id.cardHolder)).setText(name);
        ((AutoCompleteTextView) activity.findViewById(R.id.cardnum)).setText(card);
        activity.findViewById(R.id.button1).performClick();
        if (activity.progressDialog != null) {
            StubServer.waitUntil(() -> !activity.progressDialog.isShowing());
        }
        return activity;
    }

    @Test
    public void aRightPairFromTheHomeScreenOpensItsReports() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_report_by_name).performClick();
        assertEquals(CheckReporWithTwoTypeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        CheckReporWithTwoTypeActivity activity = query("张三", "0001001");
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckReportListActivity.class.getName(), list.getComponent().getClassName());
        ReportInfoEntity info = (ReportInfoEntity) list.getSerializableExtra(
                "com.talvetor.palm.generalhospital.extra.REPORT_INFO_CONTENT");
        assertEquals("张三的检查报告", info.title);
        assertEquals(2, info.reports.size());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefusedAndAWrongPairFails() throws Exception {
        CheckReporWithTwoTypeActivity activity = query("张三", "");
        assertEquals("姓名和就诊卡号不能为空!", ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);
        assertEquals("", prefs.getString("historyNameValue", ""));

        activity = query("张三", "0001003");
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theHistoryKeepsEachValueOnceNewestFirstAndPrefillsTenAtMost() throws Exception {
        query("王五", "0001003");
        query("张三", "0001001");
        query("王五", "0001003");
        assertEquals("张三,王五,", prefs.getString("historyNameValue", ""));
        assertEquals("0001001,0001003,", prefs.getString("historyNumValue", ""));
        CheckReporWithTwoTypeActivity next = open();
        assertEquals("0001001",
                ((AutoCompleteTextView) next.findViewById(R.id.cardnum)).getText().toString());

        prefs.edit().putString("historyNameValue", "n12,n11,n10,n9,n8,n7,n6,n5,n4,n3,n2,n1,").commit();
        next = open();
        AutoCompleteTextView name = (AutoCompleteTextView) next.findViewById(R.id.cardHolder);
        assertEquals(10, name.getAdapter().getCount());
        assertEquals("n3", name.getAdapter().getItem(9));
    }
}
