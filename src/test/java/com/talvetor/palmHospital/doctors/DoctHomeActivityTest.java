/*
 * Robolectric tests that run the doctor home screen against the StubServer rule. The open helper
 * builds the screen for a doctor and shift type, waits for its loading layout to hide, and checks
 * the shift count. The tap helper clicks a row and returns the intent that was started, or null if
 * nothing was started. Together the tests cover the doctor's details, ordering an available shift,
 * the refusals for full or stopped shifts, the login and real-name gates, surviving recreation,
 * and the placeholders a bare doctor gets.
 */
package com.talvetor.palmHospital.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.guahao.OrderForGuahaoActivity;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.RealNameVerifyActivity;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoctHomeActivityTest {

	@Rule
	public StubServer stub = new StubServer();

	/**
	 * The application object holds the cached personal info that the login and real-name tests
	 * wait on.
	 */
	private final PalmHospitalApplication app =
			(PalmHospitalApplication) RuntimeEnvironment.getApplication();

	/** Logs in as the user of the session, the launcher loading the personal info. */
	private void logIn(String session) throws Exception {
		StubServer.logIn(session);
		Robolectric.buildActivity(HomeActivity.class).setup();
		// Returns only once the application has cached the user's info, so later taps see a loaded
		// user instead of racing the fetch.
		StubServer.waitUntil(() -> app.getPersonalInfo() != null);
	}

	/**
	 * The department id is always "101", and the order intent and recreation assertions expect
	 * that value back.
	 */
	private ActivityController<DoctHomeActivity> open(String expertId, int shiftType, int shifts)
			throws Exception {
		// This set-up plain activity only provides the Context for newIntent.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityController<DoctHomeActivity> c = Robolectric.buildActivity(DoctHomeActivity.class,
				DoctHomeActivity.newIntent(host, expertId, "101", shiftType)).setup();
		// Waits for the loading layout to hide, which is taken as the end of the load, before the
		// row count is trusted.
		StubServer.waitUntil(() -> c.get().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		assertEquals(shifts, shiftList(c.get()).getAdapter().getCount());
		return c;
	}

	private static ListView shiftList(Activity a) {
		return (ListView) a.findViewById(R.id.shift_table);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * getView with a null convertView builds a fresh row for the click. getNextStartedActivity
	 * takes the started intent off the queue, so a null return means this tap started nothing.
	 */
	private static Intent tap(Activity a, int position) {
		ListView list = shiftList(a);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void showsTheDoctorAndHisShiftsAndOrdersAnAvailableOne() throws Exception {
		// Logged in and loaded first, so tapping an available shift goes straight to ordering.
		logIn("s-10001");
		// Shift type 0 for doctor d1 gives two shifts: row 0 is available and row 1 is full.
		ActivityController<DoctHomeActivity> c = open("d1", 0, 2);
		DoctHomeActivity a = c.get();
		assertEquals("陈明", text(a.getWindow().getDecorView(), R.id.doct_name));
		assertEquals("主任医师", text(a.getWindow().getDecorView(), R.id.doct_tech_title));
		assertEquals("教授", text(a.getWindow().getDecorView(), R.id.doct_academic_title));
		// The hospital name and the department share one label, separated by a space.
		assertEquals("广东省中医院（总院） 内科", text(a.getWindow().getDecorView(), R.id.doct_hosp_name));
		assertEquals("从事中医内科临床工作三十年。", text(a.getWindow().getDecorView(), R.id.doct_intro_content));
		assertEquals("高血压、冠心病的中西医结合治疗", text(a.getWindow().getDecorView(), R.id.doct_good_at));
		ListView list = shiftList(a);
		View row = list.getAdapter().getView(0, null, list);
		// Row 0 shows date, weekday and period in one string and the price with two decimals; the
		// available status draws its background at level 0.
		assertEquals("2030-01-10 星期四上午", text(row, R.id.doct_schedule_time));
		assertEquals("专家门诊", text(row, R.id.doct_schedule_clinic_type));
		assertEquals("50.00", text(row, R.id.doct_schedule_price));
		assertEquals("元", text(row, R.id.doct_schedule_yuan));
		assertEquals("可预约", text(row, R.id.textStatus));
		assertEquals(0, row.findViewById(R.id.textStatus).getBackground().getLevel());
		assertEquals(View.GONE, a.findViewById(R.id.no_shift_tip).getVisibility());

		Intent order = tap(a, 0);
		assertEquals(OrderForGuahaoActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("上午", ((ShiftTable) order.getSerializableExtra("shift")).getPeriod());
		assertEquals("陈明", ((DoctorDetailEntity) order.getSerializableExtra("doctor")).getName());
		// Opened with shift type 0, the screen passes scheduleType 1 on to the order screen, and
		// this assertion pins that mapping.
		assertEquals(1, order.getIntExtra("scheduleType", -1));
		assertEquals("101", order.getStringExtra("hospDeptId"));

		// the second shift is full
		assertNull(tap(a, 1));
		// Tapping the full shift starts nothing; the refusal appears only as this toast.
		assertEquals("该班次已约满", ShadowToast.getTextOfLatestToast());

		// recreated, the screen keeps its fragment and what it shows
		c.recreate();
		// The recreated activity is a new instance, so the wait is on its own list reaching two
		// rows.
		StubServer.waitUntil(() -> shiftList(c.get()).getAdapter().getCount() == 2);
		DoctorInfoFragment fragment = (DoctorInfoFragment) c.get().getSupportFragmentManager()
				.findFragmentByTag("doctorInfoFragment");
		// The fragment found by its tag must be the one the new activity holds, so it was
		// reattached and not duplicated. The fragment keeps the expert id and shift type, and the
		// activity keeps the department id.
		assertSame(fragment, c.get().infoFragment);
		assertEquals("d1", fragment.expertId);
		assertEquals("101", c.get().hospDeptId);
		assertEquals(0, fragment.shiftType);
	}

	@Test
	public void aShiftTappedBeforeLoggingInOpensTheLogin() throws Exception {
		// There is no login here, so tapping an available shift must open the login screen instead
		// of an order.
		DoctHomeActivity a = open("d1", 0, 2).get();
		assertEquals(LoginActivity.class.getName(), tap(a, 0).getComponent().getClassName());
	}

	@Test
	public void anUnverifiedUserWithNoCachedInfoIsSentToTheRealNameVerification() throws Exception {
		// Logs in without launching HomeActivity, so no personal info is cached when the doctor
		// screen opens.
		StubServer.logIn("s-10002");
		DoctHomeActivity a = open("d1", 0, 2).get();
		// Taps only after the info has been cached, so the gate judges the loaded user, who is not
		// verified.
		StubServer.waitUntil(() -> app.getPersonalInfo() != null);
		Intent next = tap(a, 0);
		assertEquals(RealNameVerifyActivity.class.getName(), next.getComponent().getClassName());
		// The verification screen receives an empty realName and a from value of 2 for this entry
		// point.
		assertEquals("", next.getStringExtra("realName"));
		assertEquals(2, next.getIntExtra("from", -1));
	}

	@Test
	public void guahaoShiftsShowFreeAndInvalidOnes() throws Exception {
		// Shift type 1 for d1 lists three shifts: row 1 is stopped and row 2 is free of charge.
		logIn("s-10001");
		DoctHomeActivity a = open("d1", 1, 3).get();
		ListView list = shiftList(a);
		View invalid = list.getAdapter().getView(1, null, list);
		assertEquals("停诊", text(invalid, R.id.textStatus));
		// A stopped shift's status background is at level 2, against level 0 for an available one.
		assertEquals(2, invalid.findViewById(R.id.textStatus).getBackground().getLevel());
		View free = list.getAdapter().getView(2, null, list);
		// A free shift leaves both the price and the currency label empty instead of showing a
		// zero price.
		assertEquals("", text(free, R.id.doct_schedule_price));
		assertEquals("", text(free, R.id.doct_schedule_yuan));
		// Like a full shift, a stopped one starts nothing and only shows a toast.
		assertNull(tap(a, 1));
		assertEquals("该班次已停诊", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDoctorWithoutIntroOrShiftsShowsThePlaceholders() throws Exception {
		// No login: doctor d5's details and empty shift list still load.
		DoctHomeActivity a = open("d5", 0, 0).get();
		assertEquals("周敏", text(a.getWindow().getDecorView(), R.id.doct_name));
		// A missing intro and a missing specialty both fall back to the same placeholder text.
		assertEquals("暂无介绍", text(a.getWindow().getDecorView(), R.id.doct_intro_content));
		assertEquals("暂无介绍", text(a.getWindow().getDecorView(), R.id.doct_good_at));
		// With zero shifts, open has already checked for an empty adapter, and the no-shift tip is
		// shown.
		assertEquals(View.VISIBLE, a.findViewById(R.id.no_shift_tip).getVisibility());
	}
}
