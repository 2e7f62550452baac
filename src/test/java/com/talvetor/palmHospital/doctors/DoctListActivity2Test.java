/*
 * Robolectric tests of a department's doctor list on the StubServer, built through controller so a
 * test can either just start the screen or step it through its lifecycle. They cover the first
 * page of ten doctors and the two loaded on reaching the end, a schedule badge read from the yuyue
 * or guahao flag depending on order type, leaving and returning without duplicate rows, destroying
 * the screen while a page is in flight, and an empty department.
 */
package com.talvetor.palmHospital.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.entity.Department;
import com.talvetor.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DoctListActivity2Test {

	@Rule
	public StubServer stub = new StubServer();

	/**
	 * Starts the screen through every lifecycle step up to resume and returns the activity itself.
	 */
	private DoctListActivity2 start(String deptId, Integer orderType, Boolean showFlag) {
		return controller(deptId, orderType, showFlag).setup().get();
	}

	private ActivityController<DoctListActivity2> controller(String deptId, Integer orderType, Boolean showFlag) {
		// Only id and name are set; the action bar title shows the name.
		Department dept = new Department();
		dept.setId(deptId);
		dept.setName("内科");
		// This plain host activity only provides a Context for newIntent.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// A null showFlag selects the newIntent overload without the flag, so the screen's own
		// default applies.
		Intent intent = showFlag == null ? DoctListActivity2.newIntent(host, dept, orderType)
				: DoctListActivity2.newIntent(host, dept, orderType, showFlag);
		// Returned unstarted so each test can drive create, pause, stop and restart itself.
		return Robolectric.buildActivity(DoctListActivity2.class, intent);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a fresh row on each call with no convertView, so it reflects the adapter's data at
	 * that moment.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void listsTheDepartmentsDoctorsPageByPageAndOpensOne() throws Exception {
		// Department 101 with order type 1 holds twelve doctors, and the first page shows ten of
		// them.
		DoctListActivity2 activity = start("101", 1, null);
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		StubServer.waitUntil(() -> list.getAdapter().getCount() == 10);
		TextView title = (TextView) activity.getActionBar().getCustomView().findViewById(R.id.actionbar_title);
		assertEquals("内科", title.getText().toString());
		// The count label is checked with contains because it wraps the total of 12 in other text.
		assertTrue(((TextView) activity.findViewById(R.id.textCount)).getText().toString().contains("12"));
		View first = row(list, 0);
		assertEquals("陈明", text(first, R.id.doct_list_item_name));
		assertEquals("主任医师", text(first, R.id.doct_list_item_tech_title));
		assertEquals("教授", text(first, R.id.doct_list_item_academic_title));
		assertEquals("从事中医内科临床工作三十年。", text(first, R.id.doct_list_item_intro));
		assertEquals("广东省中医院（总院）", text(first, R.id.doct_list_item_hospital));
		assertEquals("内科", text(first, R.id.doct_list_item_dept));
		assertEquals("有排班", text(first, R.id.flagSchedule));
		// A doctor with a schedule gets a badge background at level 1; one without gets level 2.
		assertEquals(1, first.findViewById(R.id.flagSchedule).getBackground().getLevel());
		// d3 has no yuyue schedule (only a guahao one)
		assertEquals("无排班", text(row(list, 2), R.id.flagSchedule));
		assertEquals(2, row(list, 2).findViewById(R.id.flagSchedule).getBackground().getLevel());

		// the user scrolls to the end of the list: the last 2 load
		assertEquals(10, list.getAdapter().getCount());
		// Selecting the last loaded row counts as reaching the end and loads the next page, taking
		// the list from 10 rows to 12.
		list.setSelection(9);
		StubServer.waitUntil(() -> list.getAdapter().getCount() == 12);
		assertEquals("胡军", text(row(list, 11), R.id.doct_list_item_name));

		// With order type 1, the tapped doctor's home gets shiftType 0, along with the row's
		// doctor id and the department id.
		list.performItemClick(row(list, 1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DoctHomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("d2", next.getStringExtra("expertId"));
		assertEquals("101", next.getStringExtra("hospDeptId"));
		assertEquals(0, next.getIntExtra("shiftType", -1));
	}

	@Test
	public void backOnTheListEachDoctorShowsOnce() throws Exception {
		// Uses the controller so the screen can be stopped and restarted as if a doctor's home had
		// covered it.
		ActivityController<DoctListActivity2> c = controller("101", 1, null).setup();
		ListView list = (ListView) c.get().findViewById(android.R.id.list);
		View progress = c.get().findViewById(R.id.progress_container);
		StubServer.waitUntil(() -> list.getAdapter().getCount() == 10);
		// a doctor's home opened and closed
		c.pause().stop();
		// Idles the main looper so work posted during stop runs before the restart.
		shadowOf(Looper.getMainLooper()).idle();
		c.restart().start().resume();
		// Waits a full second so that any reload set off by the restart has time to append rows
		// before the count is checked.
		long end = System.currentTimeMillis() + 1000;
		StubServer.waitUntil(() -> System.currentTimeMillis() > end);
		assertEquals(10, list.getAdapter().getCount());
		// the end reached, and the screen left while the next page loads
		list.setSelection(9);
		// The progress view showing means the request for page two has been sent when the screen
		// is left.
		StubServer.waitUntil(() -> progress.getVisibility() == View.VISIBLE);
		c.pause().stop();
		// The page arrives while the screen is stopped; after the restart it must appear only
		// once, giving 12 rows rather than 14.
		StubServer.waitUntil(() -> list.getAdapter().getCount() == 12);
		c.restart().start().resume();
		StubServer.waitUntil(() -> progress.getVisibility() == View.GONE);
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("胡军", text(row(list, 11), R.id.doct_list_item_name));
	}

	@Test
	public void goingBackWhileAPageLoadsLeavesTheCountUnshown() throws Exception {
		ActivityController<DoctListActivity2> c = controller("101", 1, null).setup();
		ListView list = (ListView) c.get().findViewById(android.R.id.list);
		StubServer.waitUntil(() -> list.getAdapter().getCount() == 10);
		// the server holds the next page until the list has asked for it
		synchronized (stub.server) {
			list.setSelection(9);
			// Idling inside the block runs the scroll handling on the main thread while the
			// server's monitor is still held.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// the count is on its way to the screen when the user goes back
		long deadline = System.currentTimeMillis() + 10000;
		// Polls for up to ten seconds until something is queued on the main looper, taken as the
		// page result waiting to be delivered.
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		// Fails if the deadline passed with nothing queued, since then the race below would not be
		// exercised.
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		// Destroys the screen before the queued result runs. Idling afterwards delivers the result
		// to the destroyed screen, and the test passes only if that throws nothing.
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(c.get().isDestroyed());
	}

	@Test
	public void guahaoOrderReadsTheGuahaoFlagAndCanHideTheBadge() throws Exception {
		// Order type 2 with showFlag false: badges follow the guahao flag and stay hidden.
		DoctListActivity2 activity = start("101", 2, false);
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		StubServer.waitUntil(() -> list.getAdapter().getCount() == 10);
		// d2 has a yuyue schedule but no guahao one; d3 the other way round
		assertEquals("无排班", text(row(list, 1), R.id.flagSchedule));
		assertEquals("有排班", text(row(list, 2), R.id.flagSchedule));
		// The badge text is still set even though showFlag false hides the view.
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.flagSchedule).getVisibility());
		list.performItemClick(row(list, 2), 2, 2);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("d3", next.getStringExtra("expertId"));
		// Order type 2 maps to shiftType 1 on the doctor's home, just as type 1 maps to 0.
		assertEquals(1, next.getIntExtra("shiftType", -1));
	}

	@Test
	public void departmentWithoutDoctorsShowsTheEmptyText() throws Exception {
		// Department 103 returns no doctors, so the list stays at zero rows.
		DoctListActivity2 activity = start("103", 1, null);
		TextView empty = (TextView) activity.findViewById(R.id.empty);
		// Waits on the empty view itself, because an empty adapter gives no count change to wait
		// for.
		StubServer.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("该科室暂无医生", empty.getText().toString());
		assertEquals(0, ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getCount());
		// The count label still shows a total, in this case 0.
		assertTrue(((TextView) activity.findViewById(R.id.textCount)).getText().toString().contains("0"));
	}
}
