/*
 * Robolectric tests that drive the report screens against the stub server: the contact picker, the
 * name-and-card query screen with its saved search history, the report list and the report detail.
 * Each flow step takes the Intent the current screen started, checks its target class, and builds
 * the next activity from it, so home screen, query, list and detail are tested as one path. The
 * StubServer rule serves the data the injected ServerApi reads, and tests that need contacts log a
 * session in first. The query screen's history is read back from the "historyReportSearch" shared
 * preferences, where names and card numbers are stored as comma-terminated lists.
 */
package com.talvetor.palmHospital.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.ReportDetailEntity;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportEntity;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * Extra keys for the serialized report list (INFO) and one report's detail (DETAIL). open()
     * passes data under them, and tests read a started Intent's payload back with them.
     */
    private static final String INFO = "com.talvetor.palm.generalhospital.extra.REPORT_INFO_CONTENT";
    private static final String DETAIL = "com.talvetor.palm.generalhospital.extra.REPORT_DETAIL_INFO_CONTENT";

    @Rule
    public StubServer stub = new StubServer();

    /**
     * This is the preferences file the query screen keeps its history in, under historyNameValue
     * and historyNumValue. A value such as "张三,王五," is newest first, and each entry ends with a
     * comma.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("historyReportSearch", Context.MODE_PRIVATE);

    private static ServerApi api() {
        // The app's own injector is used, so setup calls in a test, such as adding a contact or
        // fetching report data, reach the same stub server the screens query.
        return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class);
    }

    private static <A extends Activity> A open(Class<A> type, String key, java.io.Serializable extra,
            String name) {
        // setup() runs create, start and resume, so the screen has already read both extras when
        // this returns. name may be null, as the list tests pass it.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(key, extra).putExtra("reportName", name)).setup().get();
    }

    private static String text(View root, int id) {
        // The cast throws if the id is not a TextView, and the call fails with a null pointer if
        // the id is absent from root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next screen the activity starts (waited for), checked by its class name. */
    private static Intent started(Activity activity, String name) throws Exception {
        // The start can follow an asynchronous server reply, so the helper waits on peek, which
        // leaves the Intent queued, and then takes it. Taking it means a later call sees the
        // following start, not this one.
        StubServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The regex drops everything up to the last dot, so ".reports.CheckReportListActivity" and
        // the fully qualified form both reduce to "CheckReportListActivity".
        assertEquals(name, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return intent;
    }

    private static ListView list(FragmentActivity activity, int container) {
        // This casts the fragment in the container straight away. If nothing is there it fails
        // with a null pointer, which is why the empty-report case checks findFragmentById directly
        // instead.
        return ((ListFragment) activity.getSupportFragmentManager().findFragmentById(container))
                .getListView();
    }

    /**
     * Each call builds a new query screen, so history saved by earlier calls is already prefilled
     * before setText overwrites both fields.
     */
    private static CheckReporWithTwoTypeActivity query(String name, String card) throws Exception {
        CheckReporWithTwoTypeActivity activity =
                Robolectric.buildActivity(CheckReporWithTwoTypeActivity.class).setup().get();
        ((AutoCompleteTextView) activity.findViewById(R.id.cardHolder)).setText(name);
        ((AutoCompleteTextView) activity.findViewById(R.id.cardnum)).setText(card);
        // button1 submits the query. A null progressDialog means the screen refused the input
        // before sending, for example on an empty field. Otherwise the helper waits until the
        // dialog closes, that is, until the request has finished.
        activity.findViewById(R.id.button1).performClick();
        if (activity.progressDialog != null) {
            StubServer.waitUntil(() -> !activity.progressDialog.isShowing());
        }
        return activity;
    }

    @Test
    public void aVerifiedContactsReportsOpenAnIncompleteOneGetsTheToast() throws Exception {
        // In this session's stub data, contact 0 (张三) is complete and contact 1 (李四) is not.
        StubServer.logIn("s-10001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_report_by_contact).performClick();
        CheckReportActivity activity = Robolectric.buildActivity(CheckReportActivity.class,
                started(home, "CheckReportActivity")).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Contacts load asynchronously, so the adapter is null or short until the reply arrives.
        StubServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("李四", text(list.getAdapter().getView(1, null, list), R.id.contact_item_name));

        // performItemClick takes a view, a position and a row id. No row view is needed here, so
        // null is passed.
        list.performItemClick(null, 1, 1);
        assertEquals("就诊人信息不完整，请先完善", ShadowToast.getTextOfLatestToast());
        // A tap on an incomplete contact only shows the toast and starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.performItemClick(null, 0, 0);
        assertEquals("张三的检查报告", ((ReportInfoEntity) started(activity, "CheckReportListActivity")
                .getSerializableExtra(INFO)).title);
    }

    @Test
    public void anUnverifiedContactIsChosen() throws Exception {
        StubServer.logIn("s-10001");
        ContactEntity added = new ContactEntity();
        added.setName("王五");
        added.setIdCardNo("440101197001013456");
        // The contact is added through the API before the screen opens, so it appears as the third
        // row after the session's two.
        api().addContact(added);
        CheckReportActivity activity = Robolectric.buildActivity(CheckReportActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        StubServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // When the screen is launched with a plain Intent, a tap sets RESULT_OK and returns the
        // chosen contact under "contact" instead of opening the report list.
        list.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("王五", ((ContactEntity) shadowOf(activity).getResultIntent()
                .getSerializableExtra("contact")).getName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRightPairFromTheHomeScreenOpensItsReports() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_report_by_name).performClick();
        started(home, "CheckReporWithTwoTypeActivity");

        // The card 0001001 belongs to 张三 in the stub data, and that patient has two reports.
        CheckReporWithTwoTypeActivity activity = query("张三", "0001001");
        ReportInfoEntity info = (ReportInfoEntity) started(activity, "CheckReportListActivity")
                .getSerializableExtra(INFO);
        assertEquals("张三的检查报告", info.title);
        assertEquals(2, info.reports.size());
        // The up (home) menu item finishes the query screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefusedAndAWrongPairFails() throws Exception {
        // With an empty card field the screen shows a toast, creates no progress dialog and saves
        // nothing to history.
        CheckReporWithTwoTypeActivity activity = query("张三", "");
        assertEquals("姓名和就诊卡号不能为空!", ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);
        assertEquals("", prefs.getString("historyNameValue", ""));

        // 0001003 is not 张三's card, so the server's error text is shown as a toast and no list
        // opens.
        activity = query("张三", "0001003");
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theHistoryKeepsEachValueOnceNewestFirstAndPrefillsTenAtMost() throws Exception {
        // This query fails, yet its values are still saved. Trace: after it the lists are "王五,"
        // and "0001003,". The second query prepends, giving "张三,王五," and "0001001,0001003,". The
        // repeat finds 王五 and 0001003 already present and neither adds nor moves them.
        query("王五", "0001003");
        query("张三", "0001001");
        query("王五", "0001003");
        assertEquals("张三,王五,", prefs.getString("historyNameValue", ""));
        assertEquals("0001001,0001003,", prefs.getString("historyNumValue", ""));
        View next = Robolectric.buildActivity(CheckReporWithTwoTypeActivity.class).setup().get()
                .getWindow().getDecorView();
        // A new screen prefills each field with the first, newest history entry.
        assertEquals("0001001", text(next, R.id.cardnum));

        // With twelve stored names, the field is prefilled with the first (n12) and the
        // suggestions hold only the first ten, n12 down to n3.
        prefs.edit().putString("historyNameValue", "n12,n11,n10,n9,n8,n7,n6,n5,n4,n3,n2,n1,").commit();
        AutoCompleteTextView name = (AutoCompleteTextView) Robolectric.buildActivity(
                CheckReporWithTwoTypeActivity.class).setup().get().findViewById(R.id.cardHolder);
        assertEquals("n12", name.getText().toString());
        assertEquals(10, name.getAdapter().getCount());
        assertEquals("n3", name.getAdapter().getItem(9));
    }

    @Test
    public void aValueInsideAnEntryIsStillSaved() throws Exception {
        // 0001001 is a substring of the stored "X0001001,", yet it is still saved. The duplicate
        // check therefore compares whole entries.
        query("张三", "X0001001");
        query("张三", "0001001");
        assertEquals("0001001,X0001001,", prefs.getString("historyNumValue", ""));
    }

    @Test
    public void theListShowsEachReportAndATapOpensItsDetail() throws Exception {
        // P1001 is 张三's patient id, and its two reports match the name-and-card query.
        CheckReportListActivity activity = open(CheckReportListActivity.class, INFO,
                api().queryReportInfo("P1001"), null);
        View root = activity.getWindow().getDecorView();
        assertEquals("张三的检查报告", text(root, R.id.actionbar_title));
        // tip_container is the empty-state area, so it stays hidden while reports exist.
        assertEquals(View.GONE, root.findViewById(R.id.tip_container).getVisibility());
        ListView list = list(activity, R.id.report_list_container);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        // text1 holds the report name and text2 its date.
        assertEquals("尿常规 2024-03-02",
                text(row, android.R.id.text1) + " " + text(row, android.R.id.text2));

        list.performItemClick(row, 1, 1);
        Intent detail = started(activity, "CheckReportDetailActivity");
        // The tapped report's name goes along as "reportName", and its detail is fetched before
        // the detail screen starts, so the payload already names the doctor.
        assertEquals("尿常规", detail.getStringExtra("reportName"));
        assertEquals("林华", ((ReportDetailInfoEntity) detail.getSerializableExtra(DETAIL)).doctor);

        ReportInfoEntity none = new ReportInfoEntity();
        // A new ReportInfoEntity carries no reports, so the screen shows the tip and adds no list
        // fragment.
        activity = open(CheckReportListActivity.class, INFO, none, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_container).getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.report_list_container));
    }

    /** Detail group {@code group}: title, then each column as ";name|info|number of icons". */
    private static String columns(CheckReportDetailActivity activity, int group) {
        // Each list row is one detail group, and its report_detail_column holds one two-child view
        // per column: name, then value.
        ListView list = list(activity, R.id.report_detail_list_container);
        View row = list.getAdapter().getView(group, null, list);
        StringBuilder out = new StringBuilder(text(row, R.id.report_detail_title));
        ViewGroup columns = (ViewGroup) row.findViewById(R.id.report_detail_column);
        for (int i = 0; i < columns.getChildCount(); i++) {
            ViewGroup column = (ViewGroup) columns.getChildAt(i);
            CharSequence info = ((TextView) column.getChildAt(1)).getText();
            // A mark appears both as a word in the value text and as one ImageSpan. Counting the
            // spans shows how many images are attached. Plain, non-Spanned text counts 0.
            int icons = info instanceof Spanned
                    ? ((Spanned) info).getSpans(0, info.length(), ImageSpan.class).length : 0;
            out.append(";").append(((TextView) column.getChildAt(0)).getText()).append("|")
                    .append(info).append("|").append(icons);
        }
        return out.toString();
    }

    private static String shown(View... views) {
        StringBuilder out = new StringBuilder();
        for (View view : views) {
            // Anything not VISIBLE, whether GONE or INVISIBLE, gives "-". So "+--" means only the
            // first view is shown.
            out.append(view.getVisibility() == View.VISIBLE ? "+" : "-");
        }
        return out.toString();
    }

    @Test
    public void theDetailShowsTheHeaderTheRowsWithMarksAndExpands() throws Exception {
        ReportEntity report = new ReportEntity();
        // r1 is the stub report whose detail is fetched here.
        report.id = "r1";
        CheckReportDetailActivity activity = open(CheckReportDetailActivity.class, DETAIL,
                api().fetchReportDetail(report), "血常规");
        View root = activity.getWindow().getDecorView();
        StringBuilder header = new StringBuilder();
        for (int id : new int[] {R.id.actionbar_title, R.id.patient_name, R.id.patient_sex,
                R.id.patient_age, R.id.patient_result, R.id.patient_date,
                R.id.patient_project_name, R.id.attending_doctor}) {
            header.append(text(root, id)).append(" ");
        }
        assertEquals("血常规 姓名：张三 性别：男 年龄：34 检查结果：白细胞偏高 检查日期：2024-03-01 "
                + "检查项目：血常规 主治医生：陈明 ", header.toString());
        // In each column the mark's word follows the value after two spaces. A column without a
        // mark, such as 红细胞计数, has plain text and 0 images.
        assertEquals("白细胞;白细胞计数|11.2 ×10^9/L  reportup|1;中性粒细胞|45%  reportdown|1",
                columns(activity, 0));
        assertEquals("红细胞;红细胞计数|4.8 ×10^12/L|0;血红蛋白|140 g/L  reportpositive|1",
                columns(activity, 1));

        View hidden = root.findViewById(R.id.hide_layout);
        View result = root.findViewById(R.id.patient_result);
        View down = root.findViewById(R.id.slippage_btn_down);
        // The down button shows hide_layout with the full result copied into patient_result2, and
        // hides the short result and itself. The up button reverses this.
        down.performClick();
        assertEquals("检查结果：白细胞偏高", text(root, R.id.patient_result2));
        assertEquals("+--", shown(hidden, result, down));
        root.findViewById(R.id.slippage_btn_up).performClick();
        assertEquals("-++", shown(hidden, result, down));
    }

    @Test
    public void oneArrowAndOneKeyMarkAtMostAndAMissingDoctorLeavesTheLabel() {
        // The detail is built locally, so no server data is involved and the doctor field stays
        // null.
        ReportDetailInfoEntity detail = new ReportDetailInfoEntity();
        ReportDetailEntity group = new ReportDetailEntity();
        group.title = "组";
        // In the marks, arrows_1 gives reportup, arrows_0 gives reportdown, key_0 gives
        // reportnegative and key_1 gives reportpositive. Only the first token of each kind is
        // applied: "arrows_1 arrows_0 key_0" gives up and negative, "arrows_0 key_1 key_0" gives
        // down and positive. A null mark gives plain text.
        for (String mark : new String[] {"arrows_1 arrows_0 key_0", "arrows_0 key_1 key_0", null}) {
            ReportDetailEntity.Column column = new ReportDetailEntity.Column();
            column.name = "项";
            column.info = "1";
            column.mark = mark;
            group.columns.add(column);
        }
        detail.details.add(group);
        CheckReportDetailActivity activity = open(CheckReportDetailActivity.class, DETAIL, detail, "项目");
        // A null doctor leaves only the label in the view.
        assertEquals("主治医生：", text(activity.getWindow().getDecorView(), R.id.attending_doctor));
        assertEquals("组;项|1  reportup  reportnegative|2;项|1  reportdown  reportpositive|2;项|1|0",
                columns(activity, 0));
    }
}
