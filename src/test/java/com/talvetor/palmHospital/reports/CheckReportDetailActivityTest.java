package com.talvetor.palmHospital.reports;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ReportDetailEntity;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportEntity;
import com.talvetor.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class CheckReportDetailActivityTest {

    @Rule
    public StubServer stub = new StubServer();

    private static CheckReportDetailActivity open(ReportDetailInfoEntity detail, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckReportDetailActivity.class)
                .putExtra("com.talvetor.palm.generalhospital.extra.REPORT_DETAIL_INFO_CONTENT", detail)
                .putExtra("reportName", name);
        return Robolectric.buildActivity(CheckReportDetailActivity.class, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String shown(View... views) {
        StringBuilder out = new StringBuilder();
        for (View view : views) {
            out.append(view.getVisibility() == View.VISIBLE ? "+" : "-");
        }
        return out.toString();
    }

    /** The column rows of detail group {@code group}: each "name|info|icons". */
    private static String columns(CheckReportDetailActivity activity, int group) {
        ListView list = ((ListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.report_detail_list_container)).getListView();
        View row = list.getAdapter().getView(group, null, list);
        StringBuilder out = new StringBuilder(text(row, R.id.report_detail_title));
        ViewGroup columns = (ViewGroup) row.findViewById(R.id.report_detail_column);
        for (int i = 0; i < columns.getChildCount(); i++) {
            ViewGroup column = (ViewGroup) columns.getChildAt(i);
            CharSequence info = ((TextView) column.getChildAt(1)).getText();
            int icons = info instanceof Spanned
                    ? ((Spanned) info).getSpans(0, info.length(), ImageSpan.class).length : 0;
            out.append(";").append(((TextView) column.getChildAt(0)).getText()).append("|")
                    .append(info).append("|").append(icons);
        }
        return out.toString();
    }

    @Test
    public void theDetailShowsTheHeaderTheRowsWithMarksAndExpands() throws Exception {
        ReportEntity report = new ReportEntity();
        report.id = "r1";
        CheckReportDetailActivity activity = open(RoboGuice.getInjector(RuntimeEnvironment
                .getApplication()).getInstance(ServerApi.class).fetchReportDetail(report), "血常规");
        View root = activity.getWindow().getDecorView();
        StringBuilder header = new StringBuilder();
        for (int id : new int[] {R.id.actionbar_title, R.id.patient_name, R.id.patient_sex,
                R.id.patient_age, R.id.patient_result, R.id.patient_date,
                R.id.patient_project_name, R.id.attending_doctor}) {
            header.append(text(root, id)).append(" ");
        }
        assertEquals("血常规 姓名：张三 性别：男 年龄：34 检查结果：白细胞偏高 检查日期：2024-03-01 "
                + "检查项目：血常规 主治医生：陈明 ", header.toString());
        assertEquals("白细胞;白细胞计数|11.2 ×10^9/L  reportup|1;中性粒细胞|45%  reportdown|1",
                columns(activity, 0));
        assertEquals("红细胞;红细胞计数|4.8 ×10^12/L|0;血红蛋白|140 g/L  reportpositive|1",
                columns(activity, 1));

        View hidden = root.findViewById(R.id.hide_layout);
        View result = root.findViewById(R.id.patient_result);
        View down = root.findViewById(R.id.slippage_btn_down);
        down.performClick();
        assertEquals("检查结果：白细胞偏高", text(root, R.id.patient_result2));
        assertEquals("+--", shown(hidden, result, down));
        root.findViewById(R.id.slippage_btn_up).performClick();
        assertEquals("-++", shown(hidden, result, down));
    }

    @Test
    public void oneArrowAndOneKeyMarkAtMostAndAMissingDoctorLeavesTheLabel() {
        ReportDetailInfoEntity detail = new ReportDetailInfoEntity();
        ReportDetailEntity group = new ReportDetailEntity();
        group.title = "组";
        for (String mark : new String[] {"arrows_1 arrows_0 key_0", "arrows_0 key_1 key_0", null}) {
            ReportDetailEntity.Column column = new ReportDetailEntity.Column();
            column.name = "项";
            column.info = "1";
            column.mark = mark;
            group.columns.add(column);
        }
        detail.details.add(group);
        CheckReportDetailActivity activity = open(detail, "项目");
        assertEquals("主治医生：", text(activity.getWindow().getDecorView(), R.id.attending_doctor));
        assertEquals("组;项|1  reportup  reportnegative|2;项|1  reportdown  reportpositive|2;项|1|0",
                columns(activity, 0));
    }
}
