/*
 * Implements the server interface by turning each call that reaches the server into one JSON POST:
 * a JsonRequestBuilder method, often followed by extra put calls, makes the body;
 * HttpApiClient.postJson sends it to a relative path such as "contact/list"; and one
 * JsonResponseParser method turns the reply into the return value or, for the handle methods, only
 * checks it. The three collaborators are injected once and shared by every call, and the class
 * keeps no other state. The login check reads only the client's stored session id. No method
 * catches anything, so the declared exceptions pass straight to the caller.
 */
package com.talvetor.server.api;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.talvetor.palmHospital.me.report.MyReportDetailEntity;
import com.talvetor.palmHospital.me.report.MyReportListEntity;
import com.talvetor.server.entity.AdviceEntity;
import com.talvetor.server.entity.AppointmentOrder;
import com.talvetor.server.entity.CaseRecordEntity;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DepartmentEntity;
import com.talvetor.server.entity.DiagnoseEntity;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.DoctorScheduleEntity;
import com.talvetor.server.entity.DoctorSearchParamEntity;
import com.talvetor.server.entity.ExtraInfoEntity;
import com.talvetor.server.entity.GeneralDepartment;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.entity.ListResultEntity;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.OrganEntity;
import com.talvetor.server.entity.PageResultEntity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.PrescriptionInfoEntity;
import com.talvetor.server.entity.PrescriptionRecordEntity;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportEntity;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.entity.SchedulePlanEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubHospitalEntity;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.server.entity.SurveyEntity;
import com.talvetor.server.entity.SymptomEntity;
import com.talvetor.server.entity.UserData;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.entity.WeixinPayParamEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.io.File;
import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器接口的实现：each call builds its request, posts it to its address on the server and
 * parses the answer. Calls marked with the session need the stored session of a logged-in user.
 */
@Singleton
public class ServerApiImpl implements ServerApi {

    /**
     * Receives every request body with a relative path. Its third postJson argument is true for
     * the card, token, personal and contact calls and false for the rest, including verify/send.
     * It also holds the session id that isLoggedIn reads.
     */
    private final HttpApiClient client;
    /**
     * Starts every request body. buildEmptyRequest is the base that most calls extend with their
     * own keys, while the verify, personal-info, contact, id and paging bodies come from their own
     * builder methods.
     */
    private final JsonRequestBuilder builder;
    /**
     * Turns each reply into the method's result. The results of handleUpdate and handleDelete are
     * not used here, so those calls give their caller nothing back.
     */
    private final JsonResponseParser parser;

    @Inject
    public ServerApiImpl(HttpApiClient client, JsonRequestBuilder builder,
                         JsonResponseParser parser) {
        this.client = client;
        this.builder = builder;
        this.parser = parser;
    }

    /**
     * The user and contact that the card and token calls act on.
     */
    private JSONObject contactRequest(String userId, long contactId) throws JSONException {
        // contactId is sent as its decimal string, so 42 goes out as "42" rather than a JSON
        // number. JSONObject.put returns the same object, which lets both keys chain onto the
        // empty request.
        return builder.buildEmptyRequest().put("userId", userId)
                .put("contactId", String.valueOf(contactId));
    }

    @Override
    public boolean isCached(String userId, long contactId) throws OperationFailedException, JSONException {
        // Builds the same user and contact body as the other card and token calls, and lets
        // parseFlag reduce the reply to one boolean.
        return parser.parseFlag(client.postJson("card/drop", contactRequest(userId, contactId), true));
    }

    @Override
    public void clearCache() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String fetchToken(String userId, long contactId) throws OperationFailedException, JSONException {
        // Sends the same body as isCached to token/fetch, and the token string comes only from
        // parseToken.
        return parser.parseToken(client.postJson("token/fetch", contactRequest(userId, contactId), true));
    }

    @Override
    public void sendVerifyCode(String phone) throws OperationFailedException, JSONException {
        // The phone goes into a body from buildVerifyRequest rather than the empty request. Since
        // the method is void, a failed send can reach the caller only as one of the declared
        // exceptions.
        parser.handleUpdate(client.postJson("verify/send", builder.buildVerifyRequest(phone), false));
    }

    @Override
    public List<JiuZhenKaEntity> listJiuZhenKa(String userId, long contactId) throws OperationFailedException, JSONException {
        // Returns the list parsed from card/list for the given user and contact pair.
        return parser.parseJiuZhenKaList(client.postJson("card/list", contactRequest(userId, contactId), true));
    }

    @Override
    public List<JiuZhenKaEntity> listJiuZhenKaByTime(String userId, long contactId) throws OperationFailedException, JSONException {
        // Differs from listJiuZhenKa only in the path, card/sync. The body and parser are the
        // same, so both return lists of the same shape.
        return parser.parseJiuZhenKaList(client.postJson("card/sync", contactRequest(userId, contactId), true));
    }

    @Override
    public void updateSession(String userId, String jiuZhenKa, String createTime) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String fetchSetting(String userId, int time) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void saveSetting(String userId, int jiuzhenka) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isLoggedIn() {
        // Checks only the session id held by the client, with no server call, so it says nothing
        // about whether the server still accepts that session.
        return client.getSessionId() != null;
    }

    @Override
    public VersionInfo fetchVersionInfo() throws JSONException {
        // This is the only server call here that declares no OperationFailedException. It sends an
        // empty body to version/latest with the third argument false.
        return parser.parseVersionInfo(client.postJson("version/latest", builder.buildEmptyRequest(), false));
    }

    @Override
    public ListResultEntity<DepartmentEntity> listDepartmentPage() throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<SymptomEntity> listSymptoms(OrganEntity organ) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<OrganEntity> listOrgans() throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageResultEntity<DoctorScheduleEntity> fetchSchedulePage(int i, int page, int pageSize, int offset) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageResultEntity<SchedulePlanEntity> fetchSchedulePlans(String doctorId, int week, int period) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer fetchRemainCount(String tmailId) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> listAvailableDates(String tmailName,int offset,String regionId) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<GeneralDepartment> listDepartments(String date) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<ShiftTable> listShifts(String deptId, String doctorId, int type) throws OperationFailedException, ParseException, JSONException {
        // type is put as an int, so it goes out as a JSON number, unlike contactId in
        // contactRequest. A null deptId or doctorId leaves that key out, because JSONObject.put
        // with a null value removes the name.
        JSONObject request = builder.buildEmptyRequest().put("deptId", deptId)
                .put("doctorId", doctorId).put("type", type);
        // Declares ParseException besides the JSON errors, so callers must handle that as well.
        return parser.parseShiftList(client.postJson("shift/list", request, false));
    }

    @Override
    public void setUserId(String id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int submitAppointment(String tmailId, String code, String idCard, String phone, String caiJiBie, int age) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public SubmitOrderResult submitPrepaidOrder(OrderSubmitEntity order) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListResultEntity<AppointmentOrder> fetchAppointmentOrders(int pageNo, int pageSize) throws OperationFailedException, ParseException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteOrder(String id) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void cancelAppointment(String code, String id) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updatePersonalInfo(PersonalInfo personalInfo, String verifyCode) throws OperationFailedException, JSONException {
        // verifyCode travels in the same body as the new personal info, built by
        // buildPersonalInfoRequest. sendVerifyCode is the call in this class that asks the server
        // to send such a code.
        parser.handleUpdate(client.postJson("personal/update",
                builder.buildPersonalInfoRequest(personalInfo, verifyCode), true));
    }

    @Override
    public ReportInfoEntity fetchReportInfo(String name, String cardNo) throws OperationFailedException, JSONException {
        // Looks a report up by name and card number. queryReportInfo reaches the same result type
        // through a patient id instead.
        JSONObject request = builder.buildEmptyRequest().put("name", name).put("cardNo", cardNo);
        return parser.parseReportInfo(client.postJson("report/query", request, false));
    }

    @Override
    public ReportInfoEntity queryReportInfo(String patientId) throws OperationFailedException, JSONException {
        // Uses report/patient and the patientId key, but the same parseReportInfo as
        // fetchReportInfo.
        JSONObject request = builder.buildEmptyRequest().put("patientId", patientId);
        return parser.parseReportInfo(client.postJson("report/patient", request, false));
    }

    @Override
    public ReportDetailInfoEntity fetchReportDetail(ReportEntity report) throws OperationFailedException, JSONException {
        // Reads the report's id field directly, so a null report throws NullPointerException
        // before any request is built or sent.
        JSONObject request = builder.buildEmptyRequest().put("reportId", report.id);
        return parser.parseReportDetail(client.postJson("report/detail", request, false));
    }

    @Override
    public DiagnoseEntity updateDiagnose(DiagnoseEntity data, String result) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public DiagnoseEntity diagnoseBySymptom(SymptomEntity symptom, String category) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public PersonalInfo fetchPersonalInfo() throws OperationFailedException, JSONException {
        // The body carries no keys of its own, so no argument here chooses whose info comes back.
        return parser.parsePersonalInfo(client.postJson("personal/fetch", builder.buildEmptyRequest(), true));
    }

    @Override
    public MyReportListEntity listMyReports(int pageNo, int pageSize) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public MyReportListEntity listReportsByDate(String startTime, String endTime) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public MyReportDetailEntity fetchMyReportDetail(String reportNo, String reportTime) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public MyReportDetailEntity fetchReportDetailByCode(String reportNo, String operTime) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateContact(ContactEntity contactEntity, String action) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateOrder(String userData, String action, String code) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateUserField(String userData, String action, String code) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateOrderStatus(String orderId, String code, int status) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean uploadFile(File file) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<ContactEntity> listContacts() throws OperationFailedException, JSONException {
        // Sends an empty body with the third argument true, as the other contact calls do. The
        // list is whatever parseContactList builds from the reply.
        return parser.parseContactList(client.postJson("contact/list", builder.buildEmptyRequest(), true));
    }

    @Override
    public ContactEntity fetchContact(String contactId) throws OperationFailedException, JSONException {
        // Wraps the id with buildIdRequest, the same body that deleteContact sends, and parses the
        // reply into one contact.
        return parser.parseContact(client.postJson("contact/fetch", builder.buildIdRequest(contactId), true));
    }

    @Override
    public void deleteContact(String id) throws OperationFailedException, JSONException {
        // Nothing is returned, because the reply goes only to handleDelete.
        parser.handleDelete(client.postJson("contact/delete", builder.buildIdRequest(id), true));
    }

    @Override
    public void setDefaultContact(ContactEntity contact, boolean isDefault) throws OperationFailedException, JSONException {
        // Both the contact and the wanted flag go to buildDefaultContactRequest, so this one
        // method can either set or clear the default.
        parser.handleUpdate(client.postJson("contact/default",
                builder.buildDefaultContactRequest(contact, isDefault), true));
    }

    @Override
    public int queryStatus(int code) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void rateDoctor(String tmailId, String operName, String code) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public DoctorDetailEntity fetchDoctorDetail(String doctorId) throws OperationFailedException, JSONException {
        JSONObject request = builder.buildEmptyRequest().put("doctorId", doctorId);
        // Sends doctorId to doctor/detail. The result type extends the brief type that
        // searchDoctors lists, so it carries the brief fields plus goodAt.
        return parser.parseDoctorDetail(client.postJson("doctor/detail", request, false));
    }

    @Override
    public void submitFeedback(String cardNo, String feedback, String encode) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public SubmitOrderResult submitOrder(OrderSubmitEntity o) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public OrderInfo fetchOrderInfo(String scheduleId, String date, String contactId, int type) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public int queryCountByUser(String userId, long time) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String fetchServerTime() throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public HospitalDetailEntity fetchHospitalDetail() throws OperationFailedException, JSONException {
        // Takes no argument and sends an empty body with the third argument false.
        return parser.parseHospitalDetail(client.postJson("hospital/detail", builder.buildEmptyRequest(), false));
    }

    @Override
    public List<PrescriptionRecordEntity> listPrescriptions(String hospitalCardNo) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public PrescriptionInfoEntity fetchPrescription(String prescriptionNum) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<SubHospitalEntity> listSubHospitals() throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListResultEntity<DoctorBriefEntity> searchDoctors(DoctorSearchParamEntity param) throws OperationFailedException, JSONException {
        // Starts from buildPageParams instead of the empty request, then adds three keys. For
        // example, page 2, pageSize 20, departmentId "D1", businessType 1 and searchType 0 give
        // the paging keys built for 2 and 20 plus those three values. A null param throws
        // NullPointerException at the first getter.
        JSONObject request = builder.buildPageParams(param.getPage(), param.getPageSize())
                .put("departmentId", param.getDepartmentId())
                .put("businessType", param.getBusinessType())
                .put("searchType", param.getSearchType());
        return parser.parseDoctorSearchPage(client.postJson("doctor/search", request, false));
    }

    @Override
    public int countItems(String hospitalCode) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public CaseRecordEntity fetchCaseRecord(String hospitalCardNo) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public AdviceEntity fetchAdvice(AdviceEntity oper, int pageNo, int pageSize) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Long addContact(ContactEntity contact) throws OperationFailedException, JSONException {
        // Sends the full contact from buildContactRequest to contact/add and returns, as a Long,
        // the id that parseContactId reads from the reply.
        return parser.parseContactId(client.postJson("contact/add", builder.buildContactRequest(contact), true));
    }

    @Override
    public List<String> listImages(String recordNo, int contact) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListResultEntity<AppointmentOrder> fetchPastAppointments(int pageNo, int pageSize) throws OperationFailedException, ParseException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListResultEntity<AppointmentOrder> fetchOrderHistory(int pageNo, int pageSize) throws OperationFailedException, ParseException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ExtraInfoEntity saveExtraInfo(ExtraInfoEntity extraInfo) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public AppointmentOrder fetchOrderDetail(String jyxh) throws OperationFailedException, ParseException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void bindAccount(String userId, String operName) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public UserData getUserData() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getUserId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public WeixinPayParamEntity fetchWeixinPayParam(String hospitalOrderNum, int cost, int payWay) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public SurveyEntity fetchSurvey(String token, int tmailId, int medicalNo, int count) throws OperationFailedException, JSONException {
        // The three ints go out as JSON numbers next to the token string, and a null token leaves
        // that key out.
        JSONObject request = builder.buildEmptyRequest().put("token", token)
                .put("tmailId", tmailId).put("medicalNo", medicalNo).put("count", count);
        // parseSurvey turns the survey/list reply into a single SurveyEntity.
        return parser.parseSurvey(client.postJson("survey/list", request, false));
    }
}
