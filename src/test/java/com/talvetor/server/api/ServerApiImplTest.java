/*
 * Tests of the injected ServerApi against the stub server: doctors paged with detail and shifts,
 * session-bound contacts and cards, mobile change with a verification code, reports, hospital,
 * surveys, version, and an unreachable server. Server refusals reach the caller as
 * OperationFailedException carrying the server's message, which assertFails compares exactly.
 */
package com.talvetor.server.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.DoctorSearchParamEntity;
import com.talvetor.server.entity.Gender;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.entity.ListResultEntity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.exception.OperationFailedException;
import com.talvetor.testing.StubServer;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

/**
 * The injected ServerApi against the stub server at the address of the server_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerApiImplTest {

    @Rule
    public StubServer stub = new StubServer();

    /**
     * This is built anew for each test instance from the application's injector.
     */
    private final ServerApi api =
            RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class);

    /**
     * The check passes only when the call throws OperationFailedException with exactly this
     * message. Any other exception propagates and fails the test, and a normal return fails with
     * the given text.
     */
    private static void assertFails(String message, Call call) throws Exception {
        try {
            call.run();
            fail("expected the server's error");
        } catch (OperationFailedException e) {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Unlike Runnable, this interface lets the lambdas call API methods that declare checked
     * exceptions.
     */
    private interface Call {
        void run() throws Exception;
    }

    @Test
    public void searchesDoctorsPageByPageWithDetailAndShifts() throws Exception {
        // The injector hands out the same instance each time.
        assertTrue(api == RoboGuice.getInjector(RuntimeEnvironment.getApplication())
                .getInstance(ServerApi.class));
        DoctorSearchParamEntity param = new DoctorSearchParamEntity();
        param.setDepartmentId("101");
        param.setPageSize(10);
        param.setPage(1);
        // Department 101 has 12 doctors. With a page size of 10 that gives 2 pages, holding 10 and
        // then 2.
        ListResultEntity<DoctorBriefEntity> first = api.searchDoctors(param);
        assertEquals(12, first.getTotalCount());
        assertEquals(2, first.getTotalPage());
        assertEquals(10, first.getList().size());
        param.setPage(2);
        List<DoctorBriefEntity> second = api.searchDoctors(param).getList();
        assertEquals(2, second.size());
        assertFalse(second.get(0).getId().equals(first.getList().get(0).getId()));

        String id = first.getList().get(0).getId();
        assertEquals(first.getList().get(0).getName(), api.fetchDoctorDetail(id).getName());
        List<ShiftTable> all = api.listShifts("101", id, 3);
        // The third argument filters the shifts: with 0 the result is non-empty and smaller than
        // with 3.
        List<ShiftTable> yuyue = api.listShifts("101", id, 0);
        assertTrue(yuyue.size() > 0 && yuyue.size() < all.size());
        assertFails("医生不存在", () -> api.fetchDoctorDetail("nobody"));
    }

    @Test
    public void contactsNeedTheStoredSessionAndAreKeptOnTheServer() throws Exception {
        // Without a stored session, contact calls are refused.
        assertFalse(api.isLoggedIn());
        assertFails("请先登录", () -> api.listContacts());
        StubServer.logIn("s-10001");
        assertTrue(api.isLoggedIn());
        List<ContactEntity> contacts = api.listContacts();
        assertEquals(2, contacts.size());

        ContactEntity added = new ContactEntity();
        added.setName("赵六");
        added.setIdCardNo("440101200001011111");
        added.setMobile("13700137000");
        added.setGender(Gender.FEMALE);
        // addContact returns the new id, and String.valueOf turns it into the form the fetch calls
        // take.
        String id = String.valueOf(api.addContact(added));
        assertEquals("赵六", api.fetchContact(id).getName());
        assertEquals(Gender.FEMALE, api.fetchContact(id).getGender());

        ContactEntity def = new ContactEntity();
        def.setId(id);
        def.setIsDefault(1);
        // Making one contact the default clears the flag on all the others, so each contact is
        // default exactly when its id matches.
        api.setDefaultContact(def, false);
        for (ContactEntity c : api.listContacts()) {
            assertEquals(c.getId().equals(id), c.isDefault());
        }

        // Syncing the new contact yields one card flagged new. listJiuZhenKa returns it once,
        // after which isCached is true and the same call returns none.
        List<JiuZhenKaEntity> synced = api.listJiuZhenKaByTime(null, Long.parseLong(id));
        assertEquals(1, synced.size());
        assertTrue(synced.get(0).isNew());
        assertEquals(1, api.listJiuZhenKa(null, Long.parseLong(id)).size());
        assertTrue(api.isCached(null, Long.parseLong(id)));
        assertEquals(0, api.listJiuZhenKa(null, Long.parseLong(id)).size());
        // The token for the contact equals its patient id.
        assertEquals(api.fetchContact(id).getPatientId(), api.fetchToken(null, Long.parseLong(id)));

        api.deleteContact(id);
        // Deleting the added contact leaves the session's original two.
        assertEquals(2, api.listContacts().size());
    }

    @Test
    public void mobileChangeNeedsTheSentCode() throws Exception {
        StubServer.logIn("s-10001");
        PersonalInfo change = new PersonalInfo();
        change.setMobile("13600136000");
        assertFails("请输入验证码", () -> api.updatePersonalInfo(change, null));
        api.sendVerifyCode("13600136000");
        // lastCode reads the code the stub recorded for that number. The wrong code is chosen so
        // that it can never equal the real one.
        String code = stub.server.lastCode("13600136000");
        assertFails("验证码错误", () -> api.updatePersonalInfo(change, code.equals("000000") ? "111111" : "000000"));
        api.updatePersonalInfo(change, code);
        assertEquals("13600136000", api.fetchPersonalInfo().getMobile());
        assertFails("手机号格式不正确", () -> api.sendVerifyCode("123"));
    }

    @Test
    public void reportsByNameAndCardOrPatientWithDetail() throws Exception {
        // 0001001 is 张三's card. P1001 is the same patient, so both lookups list the same reports.
        ReportInfoEntity info = api.fetchReportInfo("张三", "0001001");
        assertEquals(2, info.reports.size());
        assertEquals(info.reports.size(), api.queryReportInfo("P1001").reports.size());
        assertFails("查询失败", () -> api.fetchReportInfo("张三", "0001003"));
        ReportDetailInfoEntity detail = api.fetchReportDetail(info.reports.get(0));
        assertEquals("张三", detail.patientName);
        assertTrue(detail.details.get(0).columns.size() > 0);
    }

    @Test
    public void hospitalSurveysAndVersion() throws Exception {
        assertTrue(api.fetchHospitalDetail().getName().contains("总院"));
        // The last argument is the page size: 1 returns one survey and 20 returns both.
        assertEquals(1, api.fetchSurvey("t", 0, 0, 1).getSurveyList().size());
        assertEquals(2, api.fetchSurvey("t", 0, 0, 20).getSurveyList().size());
        assertTrue(api.fetchVersionInfo().getUrl().endsWith(".apk"));
    }

    @Test
    public void unreachableServerIsAnOperationFailure() throws Exception {
        // With the server stopped, calls fail with the network message, but fetchVersionInfo
        // returns null instead of throwing.
        stub.server.stop();
        assertFails("网络连接失败", () -> api.fetchHospitalDetail());
        assertNull(api.fetchVersionInfo());
    }
}
