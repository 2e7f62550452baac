package com.talvetor.palmHospital.me.contact;

import static com.talvetor.palmHospital.me.contact.ContactManageTest.api;
import static com.talvetor.palmHospital.me.contact.ContactManageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.view.SelectDialog;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.Gender;
import com.talvetor.testing.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactEditTest {

    @Rule
    public StubServer stub = new StubServer();

    @Before
    public void logIn() {
        StubServer.logIn("s-10001");
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).get();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void pick(int position) {
        ((SelectDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    static void finishedOk(Activity activity) throws Exception {
        StubServer.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void addsAContactFromTheMenu() throws Exception {
        ContactManageActivity manage = Robolectric.buildActivity(ContactManageActivity.class).setup().get();
        shadowOf(manage).clickMenuItem(R.id.menu_add_contact);
        Intent intent = shadowOf(manage).getNextStartedActivity();
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();
        type(add, R.id.name, "王五");
        type(add, R.id.cardNo, "440101200001011111");
        type(add, R.id.phone, "13700137000");
        click(add, R.id.sex);
        pick(1);
        assertEquals("女", text(add.getWindow().getDecorView(), R.id.sex));
        click(add, R.id.actionbar_next_step);
        finishedOk(add);
        assertEquals("添加就诊人成功，同步就诊卡成功", ShadowToast.getTextOfLatestToast());
        ContactEntity added = api().listContacts().get(2);
        assertEquals("王五", added.getName());
        assertEquals(Gender.FEMALE, added.getGender());
        assertEquals("0001005", api().listJiuZhenKa(null, Long.parseLong(added.getId())).get(0).getCardNo());

        shadowOf(manage).receiveResult(intent, Activity.RESULT_OK, null);
        ListView list = (ListView) manage.findViewById(android.R.id.list);
        StubServer.waitUntil(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void completesTheGenderOfTheIncompleteContact() throws Exception {
        Intent intent = PerfectContactActivity.createIntent(host(), api().fetchContact("2"));
        PerfectContactActivity perfect = Robolectric.buildActivity(PerfectContactActivity.class, intent).setup().get();
        click(perfect, R.id.actionbar_next_step);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        click(perfect, R.id.sex);
        pick(0);
        click(perfect, R.id.actionbar_next_step);
        finishedOk(perfect);
        assertEquals(Gender.MALE, api().fetchContact("2").getGender());
    }

    private UpdateContactActivity update(String id, String standby) throws Exception {
        Intent intent = UpdateContactActivity.createIntent(host(), api().fetchContact(id), standby);
        UpdateContactActivity activity = Robolectric.buildActivity(UpdateContactActivity.class, intent).setup().get();
        StubServer.waitUntil(() -> activity.clinicText.length() > 0 && activity.patientCardText.length() > 0);
        return activity;
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void updateScreenSetsDefaultDeletesAndOpensTheEditors() throws Exception {
        UpdateContactActivity first = update("1", "2");
        assertEquals("张三", text(first.getWindow().getDecorView(), R.id.name));
        assertEquals("1张就诊卡", first.clinicText.getText().toString());
        assertEquals("P1001", first.patientCardText.getText().toString());
        assertEquals(View.GONE, first.setDefaultButton.getVisibility());
        click(first, R.id.name_layout);
        Intent name = shadowOf(first).getNextStartedActivity();
        assertEquals(0, name.getIntExtra("UpdatePersonalInfoActivity.type", -1));
        click(first, R.id.phone_layout);
        assertEquals(1, shadowOf(first).getNextStartedActivity().getIntExtra("UpdatePersonalInfoActivity.type", -1));

        click(first, R.id.delete_contact);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, api().listContacts().size());
        click(first, R.id.delete_contact);
        answer(DialogInterface.BUTTON_POSITIVE);
        finishedOk(first);
        assertEquals(1, api().listContacts().size());
        assertEquals(true, api().fetchContact("2").isDefault());
    }

    @Test
    public void setDefaultMakesTheContactTheOnlyDefault() throws Exception {
        UpdateContactActivity second = update("2", "1");
        click(second, R.id.set_default);
        finishedOk(second);
        assertEquals(true, api().fetchContact("2").isDefault());
        assertFalse(api().fetchContact("1").isDefault());
    }

    @Test
    public void aNewPhoneIsCheckedSavedAndItsCardsSynced() throws Exception {
        UpdateContactActivity first = update("1", "2");
        String[][] cases = { { "", "手机号码不可以为空" }, { "13800138000", "手机号码未修改" },
                { "1380013800", "手机号码格式不正确" }, { "23800138000", "手机号码格式不正确" } };
        for (String[] c : cases) {
            type(first, R.id.phone_edit, c[0]);
            assertEquals(c[0].isEmpty(), first.phoneEditDelete.getVisibility() == View.GONE);
            click(first, R.id.actionbar_next_step);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        type(first, R.id.phone_edit, "13700137000");
        assertEquals(View.VISIBLE, first.phoneEditDelete.getVisibility());
        click(first, R.id.actionbar_next_step);
        answer(DialogInterface.BUTTON_POSITIVE);
        finishedOk(first);
        assertEquals("更新成功，已重新同步就诊卡", ShadowToast.getTextOfLatestToast());
        assertEquals("13700137000", api().fetchContact("1").getMobile());
        assertEquals(1, api().listJiuZhenKa(null, 1).size());
        assertEquals("0001005", api().listJiuZhenKa(null, 1).get(0).getCardNo());
    }

    @Test
    public void clinicCardsShowTheirTagsAndRefreshOnPull() throws Exception {
        Intent intent = ClinicListActivity.createIntent(host(), api().fetchContact("1"), null, "P1001");
        ClinicListActivity cards = Robolectric.buildActivity(ClinicListActivity.class, intent).setup().get();
        ListView list = cards.listView;
        StubServer.waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("0001001", text(row, R.id.card_num));
        assertEquals("健康卡", text(row, R.id.card_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.card_lastuse).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.card_new).getVisibility());

        api().listJiuZhenKaByTime(null, 1);
        PullToRefreshForClinic pull = cards.refreshView;
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] e : new int[][] { { 0, 10 }, { 2, 200 }, { 2, 600 }, { 1, 600 } }) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
        StubServer.waitUntil(() -> list.getAdapter().getCount() == 2);
        View added = list.getAdapter().getView(1, null, list);
        assertEquals("0001004", text(added, R.id.card_num));
        assertEquals(View.VISIBLE, added.findViewById(R.id.card_new).getVisibility());
        assertFalse(pull.isRefreshing());
    }
}
