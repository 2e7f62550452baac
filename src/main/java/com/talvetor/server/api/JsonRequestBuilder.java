/*
 * Declares the contract for turning entities, ids, card numbers, dates and paging numbers into
 * JSONObject request bodies. Every method returns a JSONObject. All but buildEmptyRequest and
 * buildDefaultRequest declare JSONException, so callers of the others must catch or rethrow it.
 * Several methods share a parameter shape, which matters when calling them.
 */
package com.talvetor.server.api;

import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求构造接口
 *
 */
public interface JsonRequestBuilder {

    /**
     * Takes a whole ContactEntity; buildDefaultContactRequest takes the same entity plus the
     * isDefault flag.
     */
    JSONObject buildContactRequest(ContactEntity contact)
            throws JSONException;

    JSONObject buildDefaultContactRequest(ContactEntity contact, boolean isDefault)
            throws JSONException;

    /**
     * buildLookupRequest, buildDeleteRequest and buildRemoveRequest each take only one orderId
     * String.
     */
    JSONObject buildLookupRequest(String orderId) throws JSONException;
    /**
     * 生成一个空的请求
     *
     * @return JSON请求json
     */
    JSONObject buildEmptyRequest();

    /**
     * buildPrepaidOrderRequest takes the same OrderSubmitEntity, so one entity can feed either
     * builder.
     */
    JSONObject buildOrderRequest(OrderSubmitEntity o) throws JSONException;

    /**
     * 获取日期请求
     *
     * @param start   开始日期
     * @param yyyyMMd 结束日期
     * @return JSON请求json
     */
    JSONObject buildDateQuery(String start, String yyyyMMd) throws JSONException;

    /**
     * buildUpdateBody, buildFeedbackBody and buildUserFieldRequest each take three Strings, so
     * swapped arguments still compile; check the order at every call.
     */
    JSONObject buildUpdateBody(String data, String action, String code) throws JSONException;

    /**
     * 获取默认的请求
     *
     * @return JSON请求json
     */
    JSONObject buildDefaultRequest();


    /**
     * 创建短信验证请求
     *
     * @param phone 电话号码
     */
    JSONObject buildVerifyRequest(String phone) throws JSONException;

    JSONObject buildPrepaidOrderRequest(OrderSubmitEntity o) throws JSONException;

    /**
     * 远程调用发送验证码
     *
     * @param cardNo
     * @return JSON请求json
     */
    JSONObject buildCodeRequest(String cardNo)
            throws JSONException;

    JSONObject buildPersonalInfoRequest(PersonalInfo p, String verifyCode) throws JSONException;

    /**
     * 构建订单使用id
     */
    JSONObject buildIdRequest(String id) throws JSONException;

    /**
     * Both parameters are plain ints with no declared range, and the first is named only i.
     */
    JSONObject buildPagedQuery(int i, int begin)
            throws JSONException;

    /**
     * 单个信息页使用id
     */
    JSONObject buildQueryById(String id) throws JSONException;

    JSONObject buildDetailRequest(String id) throws JSONException;

    /**
     * 远程调用绑定
     *
     * @param cardNo
     * @param pass
     * @return JSON请求json
     */
    JSONObject buildCredentialRequest(String cardNo, String pass) throws JSONException;

    JSONObject buildContactUpdate(ContactEntity contact, String action)
            throws JSONException;

    JSONObject buildFeedbackBody(String data, String operName, String encode) throws JSONException;

    JSONObject buildSettingRequest(String key1, int index)
            throws JSONException;

    JSONObject buildScheduleRequest(String tmail, int week,
                                    int period) throws JSONException;

    /**
     * Has the same (int, int) shape as buildRangeQuery, while buildPageParams takes a page size
     * rather than a total. A total passed where a size is expected compiles silently.
     */
    JSONObject buildPageRequest(int pageNo, int totalPages)
            throws JSONException;

    JSONObject buildTokenRequest(String cardNo)
            throws JSONException;

    JSONObject buildUserFieldRequest(String jzk, String operName, String date)
            throws JSONException;

    JSONObject buildRangeQuery(int pageNo, int totalPages)
            throws JSONException;

    JSONObject buildDeleteRequest(String orderId) throws JSONException;

    JSONObject buildCancelRequest(String cardNo, String time)
            throws JSONException;

    JSONObject buildRemoveRequest(String orderId) throws JSONException;

    /**
     * Takes tmailId as a String, as buildRateRequest does.
     */
    JSONObject buildUpdateSessionRequest(String doctorName, String tmailId, String caiJiBie) throws JSONException;

    /**
     * Unlike buildUpdateSessionRequest and buildRateRequest, this takes tmailId as an int. A
     * caller holding a String id must convert it first and deal with a non-numeric value.
     */
    JSONObject buildDoctorScheduleRequest(String doctorName, int tmailId,
                                          int id) throws JSONException;

    JSONObject buildRateRequest(String doctorName, String tmailId)
            throws JSONException;

    /**
     * 获取分页参数
     *
     * @param pageNo
     * @param pageSize
     * @return
     * @throws org.json.JSONException
     */
    JSONObject buildPageParams(int pageNo, int pageSize)
            throws JSONException;
}
