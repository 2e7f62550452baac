/*
 * Declares the contract for reading server JSONObject replies into entities, lists, pages,
 * strings, counts and flags, or for only checking a reply through the void handle methods. Every
 * method except parseVersionInfo declares OperationFailedException as well as JSONException, so a
 * reply can be rejected as a failed operation and not only as malformed JSON. The three methods
 * whose results carry AppointmentOrder or ShiftTable values also declare java.text.ParseException.
 * The return types mirror those of ServerApi's methods.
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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON响应解析口
 *
 */
public interface JsonResponseParser {

    /**
     * 解析错误
     *
     * @param json 来自服务器端的日志
     */
    void handleError(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Like the other void handle methods, this returns nothing, so a caller learns that a reply
     * was rejected only as a thrown exception and never as a return value.
     */
    void handleResponse(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析状态包
     *
     * @param json 来自服务器端的日志
     */
    int parseStatusCode(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Returns the List interface, whereas parseStringArray returns a concrete ArrayList.
     */
    List<String> parseNameList(JSONObject json) throws OperationFailedException, JSONException;

   /**
    * Returns OrganEntity items, the same type ServerApi.listOrgans yields.
    */
   List<OrganEntity> parseOrganList(JSONObject json) throws OperationFailedException, JSONException;

    List<GeneralDepartment> parseDepartmentList(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * Also declares ParseException, so a caller must deal with three checked exceptions here.
     */
    List<ShiftTable> parseShiftList(JSONObject json)
            throws OperationFailedException, ParseException, JSONException;

    /**
     * Returns ReportInfoEntity, the type that both fetchReportInfo and queryReportInfo in
     * ServerApi return.
     */
    ReportInfoEntity parseReportInfo(JSONObject json)
            throws OperationFailedException, JSONException;

    ReportDetailInfoEntity parseReportDetail(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * 解析订单相关信息
     */
    OrderInfo parseOrderInfo(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Returns nothing; an update reply is only checked, and a rejected one surfaces as a thrown
     * exception.
     */
    void handleUpdate(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析广播信息
     *
     * @param json 来自服务器端的日志
     */
    void handleNotice(JSONObject json) throws OperationFailedException, JSONException;


    /**
     * 获取绑定结果
     *
     * @param json 来自服务器端的日志
     */
    void handleBind(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 获取诊断条目
     *
     * @param json 来自服务器端的日志
     */
    DiagnoseEntity parseDiagnose(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * Returns AdviceEntity, the type ServerApi.fetchAdvice both takes and returns.
     */
    AdviceEntity parseAdvice(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * 解析医院详情
     *
     * @param json 来自服务器端的日志
     * @return 医院的信息
     */
    HospitalDetailEntity parseHospitalDetail(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Void, so success is signalled by returning normally.
     */
    void handleSave(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Reduces a reply to a boolean, as parseSuccess does. A false result and a thrown
     * OperationFailedException are separate outcomes that a caller must handle apart.
     */
    boolean parseFlag(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Also declares ParseException because the page holds AppointmentOrder items.
     */
    ListResultEntity<AppointmentOrder> parseOrderPage(JSONObject json)
            throws OperationFailedException, ParseException, JSONException;

    /**
     * parseMessage, parseResultString and parseToken each reduce a reply to one String.
     */
    String parseMessage(JSONObject json) throws OperationFailedException, JSONException;

    String parseResultString(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析版本信息
     *
     * @param json 来自服务器端的日志
     * @return 版本信息
     */
    VersionInfo parseVersionInfo(JSONObject json) throws JSONException;

    /**
     * 解析科室
     *
     * @param json 来自服务器端的日志
     */
    ListResultEntity<DepartmentEntity> parseDepartmentPage(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * 解析医生页面
     *
     * @param json 来自服务器端的日志
     */
    ListResultEntity<DoctorBriefEntity> parseDoctorPage(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * Returns the same ListResultEntity<DoctorBriefEntity> type as parseDoctorPage, so callers can
     * treat search and browse results alike.
     */
    ListResultEntity<DoctorBriefEntity> parseDoctorSearchPage(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * 解析医生排班
     *
     * @param json 来自服务器端的日志
     * @return 排班内容
     */
    public PageResultEntity<SchedulePlanEntity> parseSchedulePlanPage(
            JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Returns PageResultEntity, the other paging wrapper, not ListResultEntity; the two are
     * distinct types.
     */
    PageResultEntity<DoctorScheduleEntity> parseDoctorSchedulePage(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * 解析剩余计数
     *
     * @param json The 来自服务器端的日志
     * @return 计数
     */
    Integer parseRemainCount(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * The concrete ArrayList return type lets callers use ArrayList-specific methods without a
     * cast.
     */
    ArrayList<String> parseStringArray(JSONObject json)
            throws OperationFailedException, JSONException;

    PersonalInfo parsePersonalInfo(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * Returns MyReportListEntity, the type that ServerApi.listMyReports and listReportsByDate both
     * return.
     */
    MyReportListEntity parseMyReportList(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * 解析计数
     *
     * @param json 来自服务器端的日志
     * @return 计数
     */
    int parseCount(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析调查详细
     *
     * @param json 来自服务器端的日志
     * @return 详细
     */
    SurveyEntity parseSurvey(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * handleDelete, handleCancel and handleRemove are all void checks, so each operation's outcome
     * is known only by whether it throws.
     */
    void handleDelete(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析记录
     *
     * @param json 来自服务器端的日志
     * @return 记录
     */
     CaseRecordEntity parseCaseRecord(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * Returns SubmitOrderResult, the type that submitOrder and submitPrepaidOrder in ServerApi
     * return.
     */
    SubmitOrderResult parseSubmitResult(JSONObject json)
            throws OperationFailedException, JSONException;

    List<SymptomEntity> parseSymptomList(JSONObject json)
            throws OperationFailedException, JSONException;

    /**
     * Returns the card list type that both listJiuZhenKa and listJiuZhenKaByTime in ServerApi
     * yield.
     */
    List<JiuZhenKaEntity> parseJiuZhenKaList(JSONObject json)
            throws OperationFailedException, JSONException;

    ExtraInfoEntity parseExtraInfo(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Returns the token as a plain String.
     */
    String parseToken(JSONObject json) throws OperationFailedException, JSONException;

    DoctorDetailEntity parseDoctorDetail(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 解析状态代码
     *
     * @param json 来自服务器端的日志
     * @return 状态代码
     */
    int parseResultCode(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * 检查会话
     *
     * @param json The json
     */
    void handleSession(JSONObject json) throws OperationFailedException, JSONException;

    void handleCancel(JSONObject json) throws OperationFailedException, JSONException;

    void handleRemove(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Declares ParseException like the other AppointmentOrder parsers.
     */
    AppointmentOrder parseAppointmentOrder(JSONObject json) throws OperationFailedException, ParseException, JSONException;

    /**
     * 处理消息认证
     *
     * @param json 来自服务器端的日志
     */
    void handleVerify(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * A boolean outcome that sits beside the exception channel.
     */
    boolean parseSuccess(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * handleLogout and handleAck are void checks that report a rejected reply only by throwing.
     */
    void handleLogout(JSONObject json) throws OperationFailedException, JSONException;

     void handleAck(JSONObject json) throws OperationFailedException, JSONException;

    ContactEntity parseContact(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Returns a boxed Long, so the type allows null and a caller that unboxes it must allow for
     * that.
     */
    Long parseContactId(JSONObject json) throws OperationFailedException, JSONException;


    /**
     * Returns the same List<ContactEntity> type as ServerApi.listContacts.
     */
    List<ContactEntity> parseContactList(JSONObject json) throws OperationFailedException, JSONException;

    MyReportDetailEntity parseMyReportDetail(JSONObject json)
            throws OperationFailedException, JSONException;

    List<PrescriptionRecordEntity> parsePrescriptionList(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Returns one PrescriptionInfoEntity, while parsePrescriptionList returns
     * PrescriptionRecordEntity items.
     */
    PrescriptionInfoEntity parsePrescription(JSONObject json) throws OperationFailedException, JSONException;

    List<SubHospitalEntity> parseSubHospitalList(JSONObject json) throws OperationFailedException, JSONException;

    /**
     * Returns the payment parameter entity that ServerApi.fetchWeixinPayParam also returns.
     */
    WeixinPayParamEntity parseWeixinPayParam(JSONObject json) throws OperationFailedException, JSONException;

}
