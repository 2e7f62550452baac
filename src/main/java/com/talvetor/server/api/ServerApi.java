/*
 * Declares the client-facing server operations: cards and contacts, settings and session,
 * departments, organs and symptoms, doctors and schedules, appointments and orders, reports,
 * prescriptions, payment parameters and surveys. Most methods declare OperationFailedException and
 * JSONException. fetchVersionInfo declares only JSONException, and clearCache, isLoggedIn,
 * setUserId, getUserData and getUserId declare none. The four methods returning AppointmentOrder
 * results, and listShifts, also declare ParseException. Return types match those of
 * JsonResponseParser.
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

/**
 * 服务器接口
 *
 */
public interface ServerApi {

    /**
     * 是否是缓存
     *
     * @param userId
     * @param contactId
     */
    boolean isCached(String userId, long contactId) throws OperationFailedException, JSONException;

    /**
     * 清除缓存
     */
    void clearCache();

    /**
     * Takes the same userId and primitive long contactId pair as isCached and both listJiuZhenKa
     * methods. Note that fetchContact takes its contact id as a String.
     */
    String fetchToken(String userId, long contactId) throws OperationFailedException, JSONException;

    /**
     * 发送验证码
     *
     * @param phone
     */
    public void sendVerifyCode(String phone) throws OperationFailedException, JSONException;

    /**
     * 获取该用户可以使用的卡列表
     */
    public List<JiuZhenKaEntity> listJiuZhenKa(String userId, long contactId) throws OperationFailedException, JSONException;

    /**
     * 获取该用户可以使用的卡列表
     */
    public List<JiuZhenKaEntity> listJiuZhenKaByTime(String userId, long contactId) throws OperationFailedException, JSONException;

    /**
     * Takes three Strings, so swapped arguments compile silently.
     */
    public void updateSession(String userId, String jiuZhenKa, String createTime) throws OperationFailedException, JSONException;

    /**
     * Takes an int named time and returns the setting as a String.
     */
    public String fetchSetting(String userId, int time) throws OperationFailedException, JSONException;

    /**
     * Takes an int named jiuzhenka and returns nothing, so a failed save shows only as a thrown
     * exception.
     */
    public void saveSetting(String userId, int jiuzhenka)
            throws OperationFailedException, JSONException;

    /**
     * 是否登录
     */
    public boolean isLoggedIn();

    /**
     * 获取最新的版本信息
     */
    public VersionInfo fetchVersionInfo() throws JSONException;

    /**
     * 获取医院科室列表
     */
    ListResultEntity<DepartmentEntity> listDepartmentPage() throws OperationFailedException, JSONException;

    /**
     * 获取症状列表
     */
    List<SymptomEntity> listSymptoms(OrganEntity organ) throws OperationFailedException, JSONException;

    /**
     * 获取医院器官
     */
    List<OrganEntity> listOrgans() throws OperationFailedException, JSONException;

    /**
     * Four int parameters, the first named only i, make argument order easy to get wrong. The
     * result type matches JsonResponseParser.parseDoctorSchedulePage.
     */
    PageResultEntity<DoctorScheduleEntity> fetchSchedulePage(int i, int page, int pageSize, int offset) throws OperationFailedException, JSONException;

    /**
     * 获取预约医生排班剩余量
     *
     * @param doctorId
     * @param week
     * @param period
     */
    PageResultEntity<SchedulePlanEntity> fetchSchedulePlans(String doctorId, int week, int period) throws OperationFailedException, JSONException;

    /**
     * 获取预约医生剩余预约量
     *
     * @param tmailId
     */
    Integer fetchRemainCount(String tmailId) throws OperationFailedException, JSONException;

    /**
     * 获取预约排班日期
     *
     * @param tmailName
     */
    List<String> listAvailableDates(String tmailName,int offset,String regionId) throws OperationFailedException, JSONException;

    /**
     * @param date
     */
    List<GeneralDepartment> listDepartments(String date) throws OperationFailedException, JSONException;

    /**
     * 获取预约医生排班详情
     *
     * @param deptId
     * @param doctorId
     * @param type
     */
    List<ShiftTable> listShifts(String deptId, String doctorId, int type) throws OperationFailedException, ParseException, JSONException;

    /**
     * 设置用户Id
     *
     * @param id
     */
    void setUserId(String id);

    /**
     * Returns an int, not an entity, and takes five Strings plus an int age; the Strings can be
     * passed in the wrong order without a compile error.
     */
    int submitAppointment(String tmailId, String code, String idCard, String phone, String caiJiBie, int age) throws OperationFailedException, JSONException;

    /**
     * Takes an OrderSubmitEntity and returns a SubmitOrderResult, the same shape as submitOrder.
     */
    SubmitOrderResult submitPrepaidOrder(OrderSubmitEntity order) throws OperationFailedException, JSONException;

    /**
     * 获取预约订单列表
     *
     * @param pageNo
     * @param pageSize
     */
    ListResultEntity<AppointmentOrder> fetchAppointmentOrders(int pageNo, int pageSize) throws OperationFailedException, ParseException, JSONException;

    /**
     * 删除往期预约
     *
     * @param id
     */
    void deleteOrder(String id) throws OperationFailedException, JSONException;

    /**
     * 取消预约
     *
     * @param id
     */
    void cancelAppointment(String code, String id) throws OperationFailedException, JSONException;

    /**
     * 设置用户数据
     */
    void updatePersonalInfo(PersonalInfo personalInfo, String verifyCode) throws OperationFailedException, JSONException;

    /**
     * 获取预约报告
     *
     * @param name
     * @param cardNo
     */
    ReportInfoEntity fetchReportInfo(String name, String cardNo) throws OperationFailedException, JSONException;

    /**
     * Takes only the patient id, while fetchReportInfo takes the name and the card number. Both
     * return ReportInfoEntity.
     */
    ReportInfoEntity queryReportInfo(String patientId) throws OperationFailedException, JSONException;

    /**
     * 获取预约报告详情
     *
     * @param report
     */
    ReportDetailInfoEntity fetchReportDetail(ReportEntity report) throws OperationFailedException, JSONException;

    /**
     * 获取诊断
     */
    DiagnoseEntity updateDiagnose(DiagnoseEntity data, String result) throws OperationFailedException, JSONException;

    /**
     * 获取诊断
     *
     * @param symptom
     * @param category
     */
    DiagnoseEntity diagnoseBySymptom(SymptomEntity symptom, String category) throws OperationFailedException, JSONException;

    /**
     * 获取用户数据
     */
    PersonalInfo fetchPersonalInfo() throws OperationFailedException, JSONException;

    /**
     * 获取用户报告列表
     *
     * @param pageNo
     * @param pageSize
     */
    MyReportListEntity listMyReports(int pageNo, int pageSize) throws OperationFailedException, JSONException;

    /**
     * 获取用户报告列表
     *
     * @param startTime
     * @param endTime
     */
    MyReportListEntity listReportsByDate(String startTime, String endTime) throws OperationFailedException, JSONException;

    /**
     * 获取用户报告详情
     *
     * @param reportNo
     * @param reportTime
     */
    MyReportDetailEntity fetchMyReportDetail(String reportNo, String reportTime) throws OperationFailedException, JSONException;

    /**
     * 获取报告结果详情
     *
     * @param reportNo
     * @param operTime
     */
    MyReportDetailEntity fetchReportDetailByCode(String reportNo, String operTime) throws OperationFailedException, JSONException;

    /**
     * 跟新用户操作
     *
     * @param action
     */
    void updateContact(ContactEntity contactEntity, String action) throws OperationFailedException, JSONException;

    /**
     * updateOrder and updateUserField have identical three-String signatures, so picking the wrong
     * one still compiles.
     */
    void updateOrder(String userData, String action, String code) throws OperationFailedException, JSONException;

    void updateUserField(String userData, String action, String code) throws OperationFailedException, JSONException;

    /**
     * Takes status as an int with no declared range.
     */
    void updateOrderStatus(String orderId, String code, int status) throws OperationFailedException, JSONException;

    /**
     * Has two failure channels: a false return and a thrown exception. A caller needs to check
     * both.
     */
    boolean uploadFile(File file) throws OperationFailedException, JSONException;

    /**
     * 获取就诊卡
     *
     * @throws OperationFailedException
     */
    List<ContactEntity> listContacts() throws OperationFailedException, JSONException;

    /**
     * 获取就诊卡
     *
     * @param contactId
     * @throws OperationFailedException
     */
    ContactEntity fetchContact(String contactId) throws OperationFailedException, JSONException;

    /**
     * Takes the contact id as a String, while addContact returns it as a Long, so a caller must
     * convert between the two.
     */
    public void deleteContact(String id) throws OperationFailedException, JSONException;

    /**
     * Takes the whole ContactEntity plus the isDefault flag.
     */
    void setDefaultContact(ContactEntity contact, boolean isDefault) throws OperationFailedException, JSONException;

    /**
     * Maps an int code to an int result.
     */
    int queryStatus(int code) throws OperationFailedException, JSONException;

    /**
     * Takes tmailId as a String, whereas fetchSurvey takes tmailId as an int.
     */
    void rateDoctor(String tmailId, String operName, String code) throws OperationFailedException, JSONException;

    /**
     * Takes doctorId as a String.
     */
    DoctorDetailEntity fetchDoctorDetail(String doctorId) throws OperationFailedException, JSONException;

    /**
     * 提交意见反馈
     *
     * @param cardNo
     * @param feedback
     * @param encode
     */
    void submitFeedback(String cardNo, String feedback, String encode) throws OperationFailedException, JSONException;

    /**
     * Has the same signature shape as submitPrepaidOrder.
     */
    SubmitOrderResult submitOrder(OrderSubmitEntity o) throws OperationFailedException, JSONException;

    /**
     * The last parameter, type, is an int, while the ids and date are Strings.
     */
    OrderInfo fetchOrderInfo(String scheduleId, String date, String contactId, int type) throws OperationFailedException, JSONException;

    /**
     * Takes time as a long, but fetchServerTime returns the time as a String.
     */
    int queryCountByUser(String userId, long time) throws OperationFailedException, JSONException;

    /**
     * Returns the time as a String, so a caller must parse it.
     */
    String fetchServerTime() throws OperationFailedException, JSONException;

    /**
     * Takes no arguments and returns a HospitalDetailEntity.
     */
    HospitalDetailEntity fetchHospitalDetail() throws OperationFailedException, JSONException;

    /**
     * Takes a hospitalCardNo String and returns a list of PrescriptionRecordEntity.
     */
    List<PrescriptionRecordEntity> listPrescriptions(String hospitalCardNo) throws OperationFailedException, JSONException;

    /**
     * Returns the full PrescriptionInfoEntity for one prescriptionNum.
     */
    PrescriptionInfoEntity fetchPrescription(String prescriptionNum) throws OperationFailedException, JSONException;

    /**
     * Takes no arguments and returns SubHospitalEntity items.
     */
    List<SubHospitalEntity> listSubHospitals() throws OperationFailedException, JSONException;

    /**
     * 搜索医生
     *
     * @param param 搜索限制
     */
    ListResultEntity<DoctorBriefEntity> searchDoctors(DoctorSearchParamEntity param) throws OperationFailedException, JSONException;

    /**
     * Returns a plain int count for a hospitalCode String.
     */
    int countItems(String hospitalCode) throws OperationFailedException, JSONException;

    /**
     * 获取病例
     *
     * @param hospitalCardNo
     */
    CaseRecordEntity fetchCaseRecord(String hospitalCardNo) throws OperationFailedException, JSONException;

    /**
     * 获取病史
     *
     * @param pageSize
     * @param pageNo
     * @throws OperationFailedException
     */
    AdviceEntity fetchAdvice(AdviceEntity oper, int pageNo,
                             int pageSize) throws OperationFailedException, JSONException;

    /**
     * Returns a boxed Long id, so the type allows null.
     */
    public Long addContact(ContactEntity contact) throws OperationFailedException, JSONException;

    /**
     * Takes contact as an int, whereas other methods take contactId as a long or a String.
     */
    List<String> listImages(String recordNo, int contact) throws OperationFailedException, JSONException;

    /**
     * fetchPastAppointments, fetchOrderHistory and fetchAppointmentOrders share the same (pageNo,
     * pageSize) signature and return type. Mixing them up still compiles.
     */
    public ListResultEntity<AppointmentOrder> fetchPastAppointments(int pageNo, int pageSize) throws OperationFailedException, ParseException, JSONException;

    public ListResultEntity<AppointmentOrder> fetchOrderHistory(int pageNo, int pageSize) throws OperationFailedException, ParseException, JSONException;

    /**
     * 保存用户额外信息
     *
     * @param extraInfo
     */
    ExtraInfoEntity saveExtraInfo(ExtraInfoEntity extraInfo) throws OperationFailedException, JSONException;

    /**
     * 获取订单数据
     *
     * @param jyxh
     */
    public AppointmentOrder fetchOrderDetail(String jyxh) throws OperationFailedException, ParseException, JSONException;

    /**
     * 绑定账号
     *
     * @param userId
     * @param operName
     * @throws OperationFailedException
     */
    public void bindAccount(String userId, String operName) throws OperationFailedException, JSONException;

    /**
     * Declares no exceptions and returns UserData, the same type as HttpApiClient.getUserData.
     */
    public UserData getUserData();

    /**
     * Pairs with setUserId; neither getter declares any checked exception.
     */
    public String getUserId();

    /**
     * Takes cost and payWay as ints with no declared range or unit.
     */
    public WeixinPayParamEntity fetchWeixinPayParam(String hospitalOrderNum, int cost, int payWay) throws OperationFailedException, JSONException;

    /**
     * 获取问卷
     *
     * @param token
     * @param tmailId
     * @param medicalNo
     * @param count
     */
    public SurveyEntity fetchSurvey(String token, int tmailId, int medicalNo, int count) throws OperationFailedException, JSONException;
}
