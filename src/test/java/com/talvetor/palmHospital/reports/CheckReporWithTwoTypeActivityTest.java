package com.talvetor.palmHospital.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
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

    private CheckReporWithTwoTypeActivity query(String name, String card) {
        CheckReporWithTwoTypeActivity activity =
                Robolectric.buildActivity(CheckReporWithTwoTypeActivity.class).setup().get();
        ((AutoCompleteTextView) activity.findViewById(R.id.cardHolder)).setText(name);
        ((AutoCompleteTextView) activity.findViewById(R.id.cardnum)).setText(card);
        activity.findViewById(R.id.button1).performClick();
        return activity;
    }

    private static String history(String key) {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("historyReportSearch", Context.MODE_PRIVATE).getString(key, "");
    }

    @Test
    public void aRightPairFromTheHomeScreenOpensItsReports() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_report_by_name).performClick();
        assertEquals(CheckReporWithTwoTypeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        CheckReporWithTwoTypeActivity activity = query("张三", "0001001");
        StubServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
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
        CheckReporWithTwoTypeActivity empty = query("张三", "");
        assertEquals("姓名和就诊卡号不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals("", history("historyNameValue"));
        assertNull(shadowOf(empty).getNextStartedActivity());

        CheckReporWithTwoTypeActivity wrong = query("张三", "0001003");
        StubServer.waitUntil(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertFalse(wrong.progressDialog.isShowing());
    }

    @Test
    public void theHistoryKeepsEachValueOnceNewestFirstAndPrefillsTenAtMost() throws Exception {
        for (String[] pair : new String[][] {{"王五", "0001003"}, {"张三", "0001001"}, {"王五", "0001003"}}) {
            CheckReporWithTwoTypeActivity activity = query(pair[0], pair[1]);
            StubServer.waitUntil(() -> !activity.progressDialog.isShowing());
        }
        assertEquals("张三,王五,", history("historyNameValue"));
        assertEquals("0001001,0001003,", history("historyNumValue"));

        CheckReporWithTwoTypeActivity next =
                Robolectric.buildActivity(CheckReporWithTwoTypeActivity.class).setup().get();
        AutoCompleteTextView name = (AutoCompleteTextView) next.findViewById(R.id.cardHolder);
        assertEquals("张三", name.getText().toString());
        assertEquals("0001001",
                ((AutoCompleteTextView) next.findViewById(R.id.cardnum)).getText().toString());
        assertEquals(2, name.getAdapter().getCount());

        StringBuilder many = new StringBuilder();
        for (int i = 12; i > 0; i--) {
            many.append("n").append(i).append(",");
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("historyReportSearch",
                Context.MODE_PRIVATE).edit().putString("historyNameValue", many.toString()).commit();
        next = Robolectric.buildActivity(CheckReporWithTwoTypeActivity.class).setup().get();
        name = (AutoCompleteTextView) next.findViewById(R.id.cardHolder);
        assertEquals("n12", name.getText().toString());
        assertEquals(10, name.getAdapter().getCount());
        assertEquals("n3", name.getAdapter().getItem(9));
    }
}
