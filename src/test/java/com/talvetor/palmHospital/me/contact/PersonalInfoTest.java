/*
 * Exercises the personal-info screens under Robolectric against the StubServer rule: editing one
 * field through UpdatePersonalInfoActivity, and filling in the whole profile through
 * PerfectPresonalInfoActivity opened from the home screen. Each test logs a session in with
 * StubServer.logIn before opening a screen. It then drives the inputs with the helpers imported
 * statically from ContactsTest and asserts the toasts, the finish result and the values held by
 * both the server and the application. A new mobile number hands off to a verify activity. next
 * waits for that intent, verify completes the code step, and receiveResult feeds RESULT_OK back so
 * the editing screen can finish.
 */
package com.talvetor.palmHospital.me.contact;

import static com.talvetor.palmHospital.me.contact.ContactsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @Rule
    public StubServer stub = new StubServer();

    /**
     * Running application; verify reads its cached personal info to check that the new mobile
     * reached the client as well as the server.
     */
    private final PalmHospitalApplication app = (PalmHospitalApplication) RuntimeEnvironment.getApplication();

    /**
     * Logs in as s-10001 and fetches that user's current info to seed the intent. In the tests,
     * type 0 edits the name with the Chinese check and confirm dialog, 1 edits the mobile, 2 edits
     * the name without those checks, and 3 edits the ID card.
     */
    private UpdatePersonalInfoActivity edit(int type) throws Exception {
        StubServer.logIn("s-10001");
        return open(UpdatePersonalInfoActivity.class,
                UpdatePersonalInfoActivity.createIntent(host(), type, api().fetchPersonalInfo()));
    }

    /** Each case types into the field, submits and expects the toast. */
    private static void checks(Activity activity, int submit, String... cases) {
        // cases is read in triples: a view id as a decimal string, the text to type, and the
        // expected toast. A length that is not a multiple of three throws
        // ArrayIndexOutOfBoundsException on the last pass.
        for (int i = 0; i < cases.length; i += 3) {
            type(activity, Integer.parseInt(cases[i]), cases[i + 1]);
            click(activity, submit);
            // The typed text is the assertion message, so a failure names the input that got the
            // wrong toast.
            assertEquals(cases[i + 1], cases[i + 2], toast());
        }
    }

    /** A wrong code is refused with the server's message, the code sent is saved. */
    private void verify(Class<? extends Activity> type, Intent intent, String mobile) throws Exception {
        Activity verify = open(type, intent);
        // The verify screen must show the mobile being confirmed.
        assertTrue(text(verify, R.id.verify_mobile).contains(mobile));
        type(verify, R.id.verify_code, "12345");
        click(verify, R.id.verify_submit);
        // The server reply arrives asynchronously, so this polls until the error toast appears;
        // the screen must stay open after a refused code.
        StubServer.waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(verify.isFinishing());
        // lastCode returns the code the stub server recorded as sent to this mobile, so the second
        // submit succeeds.
        type(verify, R.id.verify_code, stub.server.lastCode(mobile));
        click(verify, R.id.verify_submit);
        finishedOk(verify);
        // Checked on both sides: the server's stored info and the application's cached copy.
        assertEquals(mobile, api().fetchPersonalInfo().getMobile());
        assertEquals(mobile, app.getPersonalInfo().getMobile());
    }

    private static Intent next(Activity activity) throws Exception {
        // peekNextStartedActivity does not consume the intent, so the wait leaves it for
        // getNextStartedActivity below.
        StubServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void nameAndIdCardAreCheckedAndSaved() throws Exception {
        UpdatePersonalInfoActivity name = edit(0);
        // checks takes strings, so the view id is passed in decimal form.
        String e = "" + R.id.editContent;
        assertEquals("张三 姓名需与身份证一致", text(name, R.id.editContent) + " "
                + text(name, R.id.textDescription));
        // Empty and unchanged names are refused, and so are a single character and a 16-character
        // name, both with the same message as non-Chinese input.
        checks(name, R.id.contact_submit_btn, e, "", "姓名不可以为空", e, "张三", "姓名未修改", e, "张", "姓名必须为中文",
                e, "张三丰张三丰张三丰张三丰张三丰张", "姓名必须为中文");
        type(name, R.id.editContent, "张三丰");
        click(name, R.id.contact_submit_btn);
        // A valid name change asks for confirmation first; only the positive button saves and
        // finishes the screen.
        answer(AlertDialog.BUTTON_POSITIVE);
        finishedOk(name);
        assertEquals("张三丰", app.getPersonalInfo().getName());

        // Type 2 accepts a name containing a middle dot, and no confirm dialog is answered before
        // it finishes.
        UpdatePersonalInfoActivity plain = edit(2);
        type(plain, R.id.editContent, "阿依·古丽");
        click(plain, R.id.contact_submit_btn);
        finishedOk(plain);
        assertEquals("阿依·古丽", api().fetchPersonalInfo().getName());

        UpdatePersonalInfoActivity idCard = edit(3);
        // 17 digits, and 17 digits followed by an uppercase Y, are refused; 17 digits followed by
        // a lowercase x is then accepted.
        checks(idCard, R.id.contact_submit_btn, e, "44010119900101123", "身份证号码格式不正确",
                e, "44010119900101123Y", "身份证号码格式不正确");
        type(idCard, R.id.editContent, "44010119900101123x");
        click(idCard, R.id.contact_submit_btn);
        finishedOk(idCard);
    }

    @Test
    public void aNewMobileIsVerifiedWithTheCodeSent() throws Exception {
        UpdatePersonalInfoActivity activity = edit(1);
        // The delete button hides itself once pressed.
        click(activity, R.id.delete_btn);
        assertEquals(View.GONE, activity.deleteButton.getVisibility());
        String e = "" + R.id.editContent;
        // Refusals in turn: empty, same as current, a first digit other than 1, and only 10
        // digits.
        checks(activity, R.id.contact_submit_btn, e, "", "手机号码不可以为空", e, "13800138000", "手机号码未修改",
                e, "23800138000", "手机号码格式不正确", e, "1380013800", "手机号码格式不正确");
        type(activity, R.id.editContent, "13600136000");
        click(activity, R.id.contact_submit_btn);
        // A valid new mobile is not saved directly; submitting starts the verify activity.
        Intent intent = next(activity);
        verify(UpdateMobileVerifyActivity.class, intent, "13600136000");
        // Only after the verify screen's OK result does the editing screen finish.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        finishedOk(activity);
    }

    /** From the home screen; s-10002 as a user who just registered. */
    private PerfectPresonalInfoActivity perfect(String session) throws Exception {
        StubServer.logIn(session);
        HomeActivity home = open(HomeActivity.class, null);
        click(home, R.id.home_perfect_info);
        // Register mode is turned on only for s-10002, the user who just registered.
        PerfectPresonalInfoActivity activity = open(PerfectPresonalInfoActivity.class, shadowOf(home)
                .getNextStartedActivity().putExtra("PerfectPresonalInfoActivity.extra_isRegister", session.equals("s-10002")));
        // The screen loads the user's info asynchronously; a non-null userId marks that the load
        // is done.
        StubServer.waitUntil(() -> activity.personalInfo.getUserId() != null);
        return activity;
    }

    @Test
    public void perfectInfoShowsTheInfoAndSendsTheChangedFields() throws Exception {
        PerfectPresonalInfoActivity activity = perfect("s-10001");
        assertEquals("张三 440101199001011234 男", text(activity, R.id.name) + " " + text(activity, R.id.cardNo) + " "
                + text(activity, R.id.sex));
        // For an existing user the phone field is read-only and the skip step is hidden.
        assertFalse(activity.findViewById(R.id.phone).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.skip_step).getVisibility());
        checks(activity, R.id.actionbar_next_step, "" + R.id.name, "张三", "信息未修改");
        type(activity, R.id.name, "张三丰");
        click(activity, R.id.actionbar_next_step);
        finishedOk(activity);
        PersonalInfo saved = api().fetchPersonalInfo();
        // Only the name changed; the mobile stays at the user's current number.
        assertEquals("张三丰 13800138000", saved.getName() + " " + saved.getMobile());
    }

    @Test
    public void perfectInfoChecksInOrderAndVerifiesANewMobile() throws Exception {
        PerfectPresonalInfoActivity activity = perfect("s-10002");
        String n = "" + R.id.name, c = "" + R.id.cardNo, p = "" + R.id.phone;
        // Each triple fills one more field, so every toast names the next check that fails. The
        // order is name empty, name Chinese, ID card empty, ID card format, mobile empty, mobile
        // format, and then sex. The first case types into phone yet still gets the empty-name
        // toast.
        checks(activity, R.id.actionbar_next_step, p, "", "姓名不可以为空", n, "Tom", "姓名必须为中文",
                n, "王五", "身份证号码不可以为空", c, "4401012000010111", "身份证号码格式不正确",
                c, "440101200001011111", "手机号码不可以为空", p, "137001370001", "手机号码格式不正确",
                p, "13600136000", "请选择性别");
        click(activity, R.id.sex);
        // Picking index 1 in the sex chooser is saved as gender 2, as the assertion below shows.
        pick(1);
        click(activity, R.id.actionbar_next_step);
        Intent intent = next(activity);
        verify(PerfectMobileVerifyActivity.class, intent, "13600136000");
        PersonalInfo saved = api().fetchPersonalInfo();
        // The name, ID card and gender were saved by the time verification finished.
        assertEquals("王五 440101200001011111 2", saved.getName() + " " + saved.getIdCard() + " " + saved.getGender());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        finishedOk(activity);
    }

    @Test
    public void registerModeSkipsAndGoesBackToHome() throws Exception {
        PerfectPresonalInfoActivity activity = perfect("s-10002");
        // In register mode both the skip step and the action-bar home button start HomeActivity.
        for (int id : new int[] { R.id.skip_step, R.id.actionbar_home_btn }) {
            click(activity, id);
            assertTrue(started(activity).endsWith("home.HomeActivity-1"));
        }
    }
}
