/*
 * Robolectric tests of the contact screens on the StubServer, driven by shared static helpers.
 * open starts a screen from an intent, type and click act on views, pick and answer work the
 * latest dialog, started and toast read what a step produced, and finishedOk waits for a screen to
 * close with RESULT_OK. Tests set up or check server state directly through the injected
 * ServerApi, then hand results back with receiveResult to see how the calling screen reacts.
 */
package com.talvetor.palmHospital.me.contact;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.view.SelectDialog;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.Gender;
import com.talvetor.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Rule
    public StubServer stub = new StubServer();

    /**
     * Takes the ServerApi from the application's RoboGuice injector, so calls here reach the same
     * stub data the screens load.
     */
    static ServerApi api() {
        return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class);
    }

    /**
     * Built without setup, this activity is never created; it is used only as a Context for
     * createIntent.
     */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).get();
    }

    /**
     * setup takes the screen through create, start and resume before it is returned, so its loads
     * have already begun.
     */
    static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Accepts either an activity or a row view, so screens and list rows share one lookup.
     */
    static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Sets the text directly instead of sending key events.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Idles the main looper after the click so handlers and anything they post, such as dialogs
     * and toasts, finish before the test reads them.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks an item of the most recent selection dialog by position alone, passing no row view.
     */
    static void pick(int position) {
        ((SelectDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    /**
     * Presses one button, such as BUTTON_POSITIVE, of the most recently shown alert dialog.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /**
     * Joins the started screen's short class name with its editor type extra, or -1 if absent. For
     * example, the name editor yields one ending in UpdatePersonalInfoActivity0, and the
     * completion screen one ending in PerfectContactActivity-1.
     */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getShortClassName() + intent.getIntExtra("UpdatePersonalInfoActivity.type", -1);
    }

    /**
     * Reads only the most recent toast, so a check right after an action sees the message that
     * action produced.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits until the screen is finishing, then requires RESULT_OK as its result code.
     */
    static void finishedOk(Activity activity) throws Exception {
        StubServer.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Waits for the adapter, the expected row count and a hidden progress view together, because a
     * stale count can match while a reload is still running.
     */
    private ListView contacts(ContactManageActivity activity, int count) throws Exception {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        StubServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count
                && activity.findViewById(R.id.progress_container).getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void manageListsTheContactsAndOpensTheirScreens() throws Exception {
        StubServer.logIn("s-10001");
        // Starts from the launcher so the contact screen opens with the exact intent its entry
        // point builds.
        HomeActivity home = open(HomeActivity.class, null);
        click(home, R.id.home_contacts);
        ContactManageActivity activity = open(ContactManageActivity.class, shadowOf(home).getNextStartedActivity());
        ListView list = contacts(activity, 2);
        View first = list.getAdapter().getView(0, null, list);
        // The first contact's row shows a masked phone number, a masked ID number and a gender
        // label.
        assertEquals("张三 138****8000 4401**********1234 男", text(first, R.id.contact_item_name) + " "
                + text(first, R.id.contact_item_phone) + " " + text(first, R.id.contact_item_id) + " " + text(first, R.id.sex));
        // Only the unit suffix of the age is checked, not the number.
        assertTrue(text(first, R.id.age).endsWith("岁"));
        // Only the first, default contact shows the default badge.
        assertEquals(View.VISIBLE, first.findViewById(R.id.def_contact).getVisibility());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, second.findViewById(R.id.def_contact).getVisibility());

        list.performItemClick(second, 1, 1);
        // Contact 2 has no gender, so tapping it opens the completion screen with no editor type
        // extra.
        assertTrue(started(activity).endsWith("PerfectContactActivity-1"));
        list.performItemClick(first, 0, 0);
        Intent update = shadowOf(activity).getNextStartedActivity();
        // Tapping the default contact opens its update screen, with the other contact, 2, passed
        // as the standby id.
        assertEquals("2", update.getStringExtra("standby_contact_id"));

        // Deletes contact 2 directly through the API; the OK result from the update screen then
        // makes the list reload to one row.
        api().deleteContact("2");
        shadowOf(activity).receiveResult(update, Activity.RESULT_OK, null);
        contacts(activity, 1);

        // Switching to a session with no contacts shows the no-contact view, not the list's
        // generic empty view.
        StubServer.logIn("s-10002");
        ContactManageActivity none = open(ContactManageActivity.class, null);
        contacts(none, 0);
        assertEquals(View.VISIBLE, none.findViewById(R.id.noContact).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void aRecycledRowOfAContactWithoutGenderShowsNone() throws Exception {
        StubServer.logIn("s-10001");
        ListView list = contacts(open(ContactManageActivity.class, null), 2);
        // Row 1 is built by recycling row 0's view, which showed a gender, so the blank gender
        // text proves the old value is cleared.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("李四", text(row, R.id.contact_item_name));
        assertEquals("", text(row, R.id.sex));
    }

    @Test
    public void whileTheListReloadsOnlyTheProgressShows() throws Exception {
        // Session s-10002 starts with no contacts.
        StubServer.logIn("s-10002");
        ContactManageActivity manage = open(ContactManageActivity.class, null);
        contacts(manage, 0);
        View noContact = manage.findViewById(R.id.noContact);
        assertEquals(View.VISIBLE, noContact.getVisibility());
        shadowOf(manage).clickMenuItem(R.id.menu_add_contact);
        Intent intent = shadowOf(manage).getNextStartedActivity();
        ContactEntity added = new ContactEntity();
        added.setName("王五");
        added.setIdCardNo("440101197001013456");
        // The contact is added through the API and the add screen is never opened, so only the OK
        // result triggers the reload.
        api().addContact(added);
        shadowOf(manage).receiveResult(intent, Activity.RESULT_OK, null);
        // Right after the result, before the reload returns, only the progress view shows, and the
        // no-contact view is already hidden.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.progress_container).getVisibility());
        assertEquals(View.GONE, noContact.getVisibility());
        contacts(manage, 1);
        // After the reload it stays hidden, since there is now one contact.
        assertEquals(View.GONE, noContact.getVisibility());
    }

    @Test
    public void addsAContactFromTheMenu() throws Exception {
        StubServer.logIn("s-10001");
        ContactManageActivity manage = open(ContactManageActivity.class, null);
        shadowOf(manage).clickMenuItem(R.id.menu_add_contact);
        Intent intent = shadowOf(manage).getNextStartedActivity();
        // Opens the add screen with the exact intent the menu started, so its result can later be
        // handed back to the manage screen.
        AddContactActivity add = open(AddContactActivity.class, intent);
        type(add, R.id.name, "王五");
        type(add, R.id.cardNo, "440101200001011111");
        type(add, R.id.phone, "13700137000");
        click(add, R.id.sex);
        // Position 1 in the gender picker is female, as the fetched contact confirms below.
        pick(1);
        click(add, R.id.actionbar_next_step);
        finishedOk(add);
        assertEquals("添加就诊人成功，同步就诊卡成功", toast());
        // The new contact gets id 3, and adding it also synced one card, numbered 0001005.
        assertEquals(Gender.FEMALE, api().fetchContact("3").getGender());
        assertEquals("0001005", api().listJiuZhenKa(null, 3).get(0).getCardNo());
        shadowOf(manage).receiveResult(intent, Activity.RESULT_OK, null);
        // Handing the add screen's OK result to the manage screen reloads the list to three
        // contacts.
        contacts(manage, 3);
    }

    @Test
    public void completesTheGenderOfTheIncompleteContact() throws Exception {
        StubServer.logIn("s-10001");
        // Contact 2 is the one without a gender.
        PerfectContactActivity perfect = open(PerfectContactActivity.class,
                PerfectContactActivity.createIntent(host(), api().fetchContact("2")));
        // Submitting before a gender is picked is refused with a toast.
        click(perfect, R.id.actionbar_next_step);
        assertEquals("请选择性别", toast());
        click(perfect, R.id.sex);
        // Position 0 in the picker selects male.
        pick(0);
        click(perfect, R.id.actionbar_next_step);
        finishedOk(perfect);
        assertEquals(Gender.MALE, api().fetchContact("2").getGender());
    }

    /**
     * Logs in, opens the update screen for one contact with the other as standby, and waits for
     * the card count text, the patient card text and the cached personal info to be loaded.
     */
    private UpdateContactActivity update(String id, String standby) throws Exception {
        StubServer.logIn("s-10001");
        UpdateContactActivity activity = open(UpdateContactActivity.class,
                UpdateContactActivity.createIntent(host(), api().fetchContact(id), standby));
        StubServer.waitUntil(() -> activity.clinicText.length() > 0 && activity.patientCardText.length() > 0
                && ((PalmHospitalApplication) activity.getApplication()).getPersonalInfo() != null);
        return activity;
    }

    @Test
    public void updateShowsTheContactSetsDefaultDeletesAndOpensTheEditors() throws Exception {
        UpdateContactActivity second = update("2", "1");
        // Contact 2 has one card and patient id P1002, shown next to its name.
        assertEquals("李四 1张就诊卡 P1002", text(second, R.id.name) + " "
                + second.clinicText.getText() + " " + second.patientCardText.getText());
        // Making contact 2 the default closes the screen with OK and removes the default flag from
        // contact 1.
        click(second, R.id.set_default);
        finishedOk(second);
        assertTrue(api().fetchContact("2").isDefault());
        assertFalse(api().fetchContact("1").isDefault());

        UpdateContactActivity again = update("2", "1");
        // The name row and the phone row open the same editor, with type 0 and type 1
        // respectively.
        click(again, R.id.name_layout);
        assertTrue(started(again).endsWith("UpdatePersonalInfoActivity0"));
        click(again, R.id.phone_layout);
        assertTrue(started(again).endsWith("UpdatePersonalInfoActivity1"));
        click(again, R.id.delete_contact);
        // Confirms the deletion in the alert; afterwards the one remaining contact, 1, is the
        // default again.
        answer(AlertDialog.BUTTON_POSITIVE);
        finishedOk(again);
        assertEquals(1, api().listContacts().size());
        assertTrue(api().fetchContact("1").isDefault());
    }

    @Test
    public void theNameRowAfterAPhoneChangeOpensTheEditorWithThePersonalInfo() throws Exception {
        UpdateContactActivity first = update("1", "2");
        click(first, R.id.phone_layout);
        // Handing back an OK result from the phone editor leaves the application without cached
        // personal info.
        shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivity(), Activity.RESULT_OK, null);
        PalmHospitalApplication app = (PalmHospitalApplication) first.getApplication();
        assertNull(app.getPersonalInfo());
        // Reopening waits for the info to be fetched again, so the name editor then gets the
        // user's current name.
        UpdateContactActivity again = update("1", "2");
        click(again, R.id.name_layout);
        UpdatePersonalInfoActivity editor = open(UpdatePersonalInfoActivity.class,
                shadowOf(again).getNextStartedActivity());
        assertEquals("张三", text(editor, R.id.editContent));
    }

    @Test
    public void aNameSavedFromTheOwnContactShowsOnIt() throws Exception {
        UpdateContactActivity own = update("1", "2");
        click(own, R.id.name_layout);
        Intent intent = shadowOf(own).getNextStartedActivity();
        UpdatePersonalInfoActivity name = open(UpdatePersonalInfoActivity.class, intent);
        type(name, R.id.editContent, "张三丰");
        // Submitting asks for confirmation; after it is accepted, the editor closes with OK.
        click(name, R.id.contact_submit_btn);
        answer(AlertDialog.BUTTON_POSITIVE);
        finishedOk(name);
        // Handing back that result makes the contact screen refresh its name, and the wait polls
        // until the new name shows.
        shadowOf(own).receiveResult(intent, Activity.RESULT_OK, null);
        StubServer.waitUntil(() -> "张三丰".equals(text(own, R.id.name)));
    }

    @Test
    public void aNewPhoneIsCheckedSavedAndItsCardsSynced() throws Exception {
        UpdateContactActivity first = update("1", "2");
        // Each pair is an input and the toast it must produce: empty, unchanged from the current
        // 13800138000, ten digits instead of eleven, and a leading 2.
        String[][] cases = { { "", "手机号码不可以为空" }, { "13800138000", "手机号码未修改" },
                { "1380013800", "手机号码格式不正确" }, { "23800138000", "手机号码格式不正确" } };
        for (String[] c : cases) {
            type(first, R.id.phone_edit, c[0]);
            click(first, R.id.actionbar_next_step);
            assertEquals(c[1], toast());
        }
        type(first, R.id.phone_edit, "");
        // With the field empty, the clear button hides.
        assertEquals(View.GONE, first.phoneEditDelete.getVisibility());
        type(first, R.id.phone_edit, "13700137000");
        click(first, R.id.actionbar_next_step);
        // The new number is saved only after the confirmation is accepted.
        answer(AlertDialog.BUTTON_POSITIVE);
        finishedOk(first);
        assertEquals("更新成功，已重新同步就诊卡", toast());
        assertEquals("13700137000", api().fetchContact("1").getMobile());
        // After the re-sync, contact 1 has exactly one card, the new 0001005.
        assertEquals(1, api().listJiuZhenKa(null, 1).size());
        assertEquals("0001005", api().listJiuZhenKa(null, 1).get(0).getCardNo());
    }

    @Test
    public void clinicCardsShowTheirTagsAndRefreshOnPull() throws Exception {
        StubServer.logIn("s-10001");
        // Opens contact 1's card list with patient id P1001 and a null third argument.
        ClinicListActivity cards = open(ClinicListActivity.class,
                ClinicListActivity.createIntent(host(), api().fetchContact("1"), null, "P1001"));
        ListView list = cards.listView;
        StubServer.waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("健康卡 0001001", text(row, R.id.card_name) + " " + text(row, R.id.card_num));
        // The single card is marked as last used and not as new.
        assertEquals(View.VISIBLE, row.findViewById(R.id.card_lastuse).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.card_new).getVisibility());

        api().listJiuZhenKaByTime(null, 1);
        long t = SystemClock.uptimeMillis();
        // A down at y 10, moves to 200 and then 600, and an up at 600 form one downward pull on
        // the refresh view.
        for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 },
                { MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_MOVE, 600 },
                { MotionEvent.ACTION_UP, 600 } }) {
            // Every event is sent at x 50 with the same down and event time t, so the view treats
            // them as one gesture.
            cards.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
        // The refresh adds a second card, 0001004, which is marked as new.
        StubServer.waitUntil(() -> list.getAdapter().getCount() == 2);
        View added = list.getAdapter().getView(1, null, list);
        assertEquals("0001004", text(added, R.id.card_num));
        assertEquals(View.VISIBLE, added.findViewById(R.id.card_new).getVisibility());
    }
}
