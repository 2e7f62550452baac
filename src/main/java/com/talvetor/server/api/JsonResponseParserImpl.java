/*
 * Turns reply objects into entities. Every method here that reads "data", except parseVersionInfo,
 * first checks the code through handleError, either directly or through dataObject and dataArray.
 * An error reply, such as the code -1 answer that HttpApiClientImpl builds after a network failure
 * and that has no data, therefore fails with its message rather than with a missing-key
 * JSONException. String fields pass through text, which yields null for absent keys and JSON
 * nulls. doctor and contact map shapes that several replies share, and parseVersionInfo alone
 * returns null instead of throwing when there is no data object.
 */
package com.talvetor.server.api;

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
import com.talvetor.server.entity.ExtraInfoEntity;
import com.talvetor.server.entity.GeneralDepartment;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.entity.ListResultEntity;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.OrganEntity;
import com.talvetor.server.entity.PageResultEntity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.PrescriptionInfoEntity;
import com.talvetor.server.entity.PrescriptionRecordEntity;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.entity.SchedulePlanEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubHospitalEntity;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.server.entity.SurveyEntity;
import com.talvetor.server.entity.SymptomEntity;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.entity.WeixinPayParamEntity;
import com.talvetor.server.exception.OperationFailedException;
import com.talvetor.server.entity.ContactRelation;
import com.talvetor.server.entity.Gender;
import com.talvetor.server.entity.RegisterType;
import com.talvetor.server.entity.ReportDetailEntity;
import com.talvetor.server.entity.ReportEntity;
import com.talvetor.server.entity.SurveyListEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器的回答 {"code":0,"data":...}; any other code is the server's error, thrown as
 * OperationFailedException with its message.
 */
public class JsonResponseParserImpl implements JsonResponseParser {

    /**
     * The code check runs before data is read, so an error reply surfaces as
     * OperationFailedException. A success reply whose data is missing or not an object throws
     * JSONException.
     */
    private JSONObject dataObject(JSONObject json) throws OperationFailedException, JSONException {
        handleError(json);
        return json.getJSONObject("data");
    }

    /**
     * Same order as dataObject, for replies whose data is an array.
     */
    private JSONArray dataArray(JSONObject json) throws OperationFailedException, JSONException {
        handleError(json);
        return json.getJSONArray("data");
    }

    /**
     * A string field that may be absent.
     */
    private static String text(JSONObject o, String name) {
        // isNull is true both for a missing key and for a JSON null. Without this check, optString
        // would turn a JSON null into the text "null". Other values are converted to strings, so
        // "id":42 gives "42".
        return o.isNull(name) ? null : o.optString(name);
    }

    /**
     * Fills the fields shared by doctor replies into the given object and returns it as the
     * caller's own type. This lets parseDoctorDetail pass a DoctorDetailEntity and then set its
     * extra field. Missing or non-numeric flags read as 0.
     */
    private static <T extends DoctorBriefEntity> T doctor(JSONObject o, T d) {
        d.setId(text(o, "id"));
        d.setName(text(o, "name"));
        d.setAcademicTitle(text(o, "academicTitle"));
        d.setTechTitle(text(o, "techTitle"));
        d.setIntro(text(o, "intro"));
        d.setPhotoUrl(text(o, "photoUrl"));
        d.setHospitalName(text(o, "hospitalName"));
        d.setDeptName(text(o, "deptName"));
        d.setYuyueFlag(o.optInt("yuyueFlag"));
        d.setGuahaoFlag(o.optInt("guahaoFlag"));
        return d;
    }

    /**
     * Maps one contact object. Missing numbers read as 0, so an absent gender reaches
     * Gender.fromValue as 0, and missing booleans read as false. A relation is wrapped in
     * ContactRelation only when it is present; otherwise the field is set to null.
     */
    private static ContactEntity contact(JSONObject o) {
        ContactEntity c = new ContactEntity();
        c.setId(text(o, "id"));
        c.setName(text(o, "name"));
        c.setMobile(text(o, "mobile"));
        c.setIdCardNo(text(o, "idCardNo"));
        c.setGender(Gender.fromValue(o.optInt("gender")));
        c.setAge(o.optInt("age"));
        String relation = text(o, "relation");
        c.setRelation(relation == null ? null : new ContactRelation(relation));
        c.setIsDefault(o.optInt("isDefault"));
        c.setPatientId(text(o, "patientId"));
        c.setVerified(o.optBoolean("verified"));
        c.setPending(o.optBoolean("pending"));
        c.setSelectable(o.optBoolean("selectable"));
        return c;
    }

    @Override
    public void handleError(JSONObject json) throws OperationFailedException, JSONException {
        // getInt throws JSONException when code is missing or not numeric, so a reply without a
        // code never passes. Any non-zero value fails, including the -1 built by
        // HttpApiClientImpl, and the fixed fallback text is used only when the reply has no
        // message.
        if (json.getInt("code") != 0) {
            throw new OperationFailedException(json.optString("message", "操作失败"));
        }
    }

    @Override
    public void handleResponse(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public int parseStatusCode(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> parseNameList(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<OrganEntity> parseOrganList(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<GeneralDepartment> parseDepartmentList(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<ShiftTable> parseShiftList(JSONObject json) throws OperationFailedException, ParseException, JSONException {
        // data must be an array; each entry becomes one ShiftTable, kept in reply order, and an
        // empty array gives an empty list.
        JSONArray array = dataArray(json);
        // A new format is made on each call, so concurrent calls never share one SimpleDateFormat.
        // startTime must match year-month-day hour:minute, or ParseException ends the whole parse
        // and no list is returned.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<ShiftTable> shifts = new ArrayList<ShiftTable>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            ShiftTable shift = new ShiftTable();
            shift.setStartTime(format.parse(o.getString("startTime")));
            shift.setPeriod(text(o, "period"));
            shift.setClinicType(text(o, "clinicType"));
            // price is 0 when the key is absent or its value cannot be read as a number.
            shift.setPrice(o.optDouble("price", 0));
            // status indexes the enum's constants in declared order, so 0 is the first constant. A
            // negative value, or one at or past the number of constants, throws
            // ArrayIndexOutOfBoundsException.
            shift.setStatus(ShiftTable.Status.values()[o.getInt("status")]);
            shifts.add(shift);
        }
        return shifts;
    }

    @Override
    public ReportInfoEntity parseReportInfo(JSONObject json) throws OperationFailedException, JSONException {
        // title may be absent, but reports must be an array or JSONException is thrown. Each
        // report's id, title and subtitle may be null, and reports are appended in reply order.
        JSONObject data = dataObject(json);
        ReportInfoEntity info = new ReportInfoEntity();
        info.title = text(data, "title");
        JSONArray array = data.getJSONArray("reports");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            ReportEntity report = new ReportEntity();
            report.id = text(o, "id");
            report.title = text(o, "title");
            report.subtitle = text(o, "subtitle");
            info.reports.add(report);
        }
        return info;
    }

    @Override
    public ReportDetailInfoEntity parseReportDetail(JSONObject json) throws OperationFailedException, JSONException {
        JSONObject data = dataObject(json);
        ReportDetailInfoEntity detail = new ReportDetailInfoEntity();
        detail.patientName = text(data, "patientName");
        detail.sex = text(data, "sex");
        detail.age = text(data, "age");
        detail.result = text(data, "result");
        detail.date = text(data, "date");
        detail.doctor = text(data, "doctor");
        // details is an array of groups, each with its own columns array. Both levels are required
        // and kept in reply order, while each column's name, info and mark may be null.
        JSONArray groups = data.getJSONArray("details");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject g = groups.getJSONObject(i);
            ReportDetailEntity group = new ReportDetailEntity();
            group.title = text(g, "title");
            JSONArray columns = g.getJSONArray("columns");
            for (int j = 0; j < columns.length(); j++) {
                JSONObject c = columns.getJSONObject(j);
                ReportDetailEntity.Column column = new ReportDetailEntity.Column();
                column.name = text(c, "name");
                column.info = text(c, "info");
                column.mark = text(c, "mark");
                group.columns.add(column);
            }
            detail.details.add(group);
        }
        return detail;
    }

    @Override
    public OrderInfo parseOrderInfo(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void handleUpdate(JSONObject json) throws OperationFailedException, JSONException {
        // Only the code is checked; any data in the reply is ignored.
        handleError(json);
    }

    @Override
    public void handleNotice(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void handleBind(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public DiagnoseEntity parseDiagnose(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public AdviceEntity parseAdvice(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public HospitalDetailEntity parseHospitalDetail(JSONObject json) throws OperationFailedException, JSONException {
        JSONObject data = dataObject(json);
        HospitalDetailEntity hospital = new HospitalDetailEntity();
        hospital.setName(text(data, "name"));
        hospital.setType(text(data, "type"));
        hospital.setAddress(text(data, "address"));
        hospital.setPhone(text(data, "phone"));
        hospital.setIconUrl(text(data, "iconUrl"));
        hospital.setIntroduction(text(data, "introduction"));
        // Unlike the text fields, latitude and longitude are required: a missing or non-numeric
        // value throws JSONException after the other fields are already set.
        hospital.setLatitude(data.getDouble("latitude"));
        hospital.setLongitude(data.getDouble("longitude"));
        return hospital;
    }

    @Override
    public void handleSave(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean parseFlag(JSONObject json) throws OperationFailedException, JSONException {
        handleError(json);
        // data itself is the result and must be a boolean; a missing value throws JSONException
        // even though the code check passed.
        return json.getBoolean("data");
    }

    @Override
    public ListResultEntity<AppointmentOrder> parseOrderPage(JSONObject json) throws OperationFailedException, ParseException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String parseMessage(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String parseResultString(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public VersionInfo parseVersionInfo(JSONObject json) throws JSONException {
        // Without version data (an error answer) there is no version to offer.
        JSONObject data = json.optJSONObject("data");
        // A data value that is present but not an object counts as absent. The code is never
        // checked here, so a reply with a non-zero code but a data object is still parsed.
        if (data == null) {
            return null;
        }
        VersionInfo version = new VersionInfo();
        // versionCode is required once data exists, while url may be null.
        version.setVersionCode(data.getInt("versionCode"));
        version.setUrl(text(data, "url"));
        return version;
    }

    @Override
    public ListResultEntity<DepartmentEntity> parseDepartmentPage(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListResultEntity<DoctorBriefEntity> parseDoctorPage(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListResultEntity<DoctorBriefEntity> parseDoctorSearchPage(JSONObject json) throws OperationFailedException, JSONException {
        JSONObject data = dataObject(json);
        ListResultEntity<DoctorBriefEntity> page = new ListResultEntity<DoctorBriefEntity>();
        // totalCount, totalPage and list are all required. Each list entry is mapped by doctor
        // into a new DoctorBriefEntity, in reply order.
        page.setTotalCount(data.getInt("totalCount"));
        page.setTotalPage(data.getInt("totalPage"));
        List<DoctorBriefEntity> doctors = new ArrayList<DoctorBriefEntity>();
        JSONArray array = data.getJSONArray("list");
        for (int i = 0; i < array.length(); i++) {
            doctors.add(doctor(array.getJSONObject(i), new DoctorBriefEntity()));
        }
        page.setList(doctors);
        return page;
    }

    @Override
    public PageResultEntity<SchedulePlanEntity> parseSchedulePlanPage(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public PageResultEntity<DoctorScheduleEntity> parseDoctorSchedulePage(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer parseRemainCount(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ArrayList<String> parseStringArray(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public PersonalInfo parsePersonalInfo(JSONObject json) throws OperationFailedException, JSONException {
        JSONObject data = dataObject(json);
        PersonalInfo info = new PersonalInfo();
        info.setUserId(text(data, "userId"));
        info.setName(text(data, "name"));
        info.setIdCard(text(data, "idCard"));
        info.setMobile(text(data, "mobile"));
        // An absent gender reads as 0, which is the value buildPersonalInfoRequest leaves out when
        // sending. realNameVerified defaults to false.
        info.setGender(data.optInt("gender"));
        info.setRealName(text(data, "realName"));
        info.setRealNameVerified(data.optBoolean("realNameVerified"));
        // registerType is looked up by constant name, with ACCOUNT when the key is absent. A name
        // that matches no constant makes Enum.valueOf throw IllegalArgumentException, which is
        // unchecked and so not among the declared exceptions.
        info.setRegisterType(RegisterType.valueOf(data.optString("registerType", "ACCOUNT")));
        info.setNameTip(text(data, "nameTip"));
        info.setMobileTip(text(data, "mobileTip"));
        return info;
    }

    @Override
    public MyReportListEntity parseMyReportList(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public int parseCount(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public SurveyEntity parseSurvey(JSONObject json) throws OperationFailedException, JSONException {
        // surveyList sits inside the data object, not at the top level, and must be an array. Each
        // entry gives a title and a url, and either may be null.
        JSONArray array = dataObject(json).getJSONArray("surveyList");
        List<SurveyListEntity> surveys = new ArrayList<SurveyListEntity>();
        for (int i = 0; i < array.length(); i++) {
            SurveyListEntity survey = new SurveyListEntity();
            survey.setTitle(text(array.getJSONObject(i), "title"));
            survey.setUrl(text(array.getJSONObject(i), "url"));
            surveys.add(survey);
        }
        SurveyEntity entity = new SurveyEntity();
        entity.setSurveyList(surveys);
        return entity;
    }

    @Override
    public void handleDelete(JSONObject json) throws OperationFailedException, JSONException {
        // Like handleUpdate, this returns normally on code 0 and reads nothing else.
        handleError(json);
    }

    @Override
    public CaseRecordEntity parseCaseRecord(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public SubmitOrderResult parseSubmitResult(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<SymptomEntity> parseSymptomList(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<JiuZhenKaEntity> parseJiuZhenKaList(JSONObject json) throws OperationFailedException, JSONException {
        // Each card's lastUsed and isNew flags default to false when absent; cardNo may be null.
        JSONArray array = dataArray(json);
        List<JiuZhenKaEntity> cards = new ArrayList<JiuZhenKaEntity>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            JiuZhenKaEntity card = new JiuZhenKaEntity();
            card.setCardNo(text(o, "cardNo"));
            card.setLastUsed(o.optBoolean("lastUsed"));
            card.setNew(o.optBoolean("isNew"));
            cards.add(card);
        }
        return cards;
    }

    @Override
    public ExtraInfoEntity parseExtraInfo(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String parseToken(JSONObject json) throws OperationFailedException, JSONException {
        handleError(json);
        // data is returned as a string. getString converts a number such as 123 to "123" and
        // throws JSONException when data is missing.
        return json.getString("data");
    }

    @Override
    public DoctorDetailEntity parseDoctorDetail(JSONObject json) throws OperationFailedException, JSONException {
        JSONObject data = dataObject(json);
        // The same data object supplies both the shared doctor fields and goodAt.
        DoctorDetailEntity detail = doctor(data, new DoctorDetailEntity());
        detail.setGoodAt(text(data, "goodAt"));
        return detail;
    }

    @Override
    public int parseResultCode(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void handleSession(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void handleCancel(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void handleRemove(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public AppointmentOrder parseAppointmentOrder(JSONObject json) throws OperationFailedException, ParseException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void handleVerify(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean parseSuccess(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void handleLogout(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void handleAck(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public ContactEntity parseContact(JSONObject json) throws OperationFailedException, JSONException {
        // Uses the same mapping as each entry of parseContactList.
        return contact(dataObject(json));
    }

    @Override
    public Long parseContactId(JSONObject json) throws OperationFailedException, JSONException {
        // id must be readable as a number, or JSONException is thrown; the long is boxed into a
        // Long.
        return dataObject(json).getLong("id");
    }

    @Override
    public List<ContactEntity> parseContactList(JSONObject json) throws OperationFailedException, JSONException {
        JSONArray array = dataArray(json);
        List<ContactEntity> contacts = new ArrayList<ContactEntity>();
        for (int i = 0; i < array.length(); i++) {
            // Entries keep reply order, and an empty array gives an empty list.
            contacts.add(contact(array.getJSONObject(i)));
        }
        return contacts;
    }

    @Override
    public MyReportDetailEntity parseMyReportDetail(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<PrescriptionRecordEntity> parsePrescriptionList(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public PrescriptionInfoEntity parsePrescription(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<SubHospitalEntity> parseSubHospitalList(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public WeixinPayParamEntity parseWeixinPayParam(JSONObject json) throws OperationFailedException, JSONException {
        throw new UnsupportedOperationException();
    }
}
