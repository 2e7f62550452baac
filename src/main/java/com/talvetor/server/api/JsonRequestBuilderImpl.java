/*
 * Builds request bodies, each as a new JSONObject with fixed key names. Contacts go through one
 * private mapping, which is used on its own and also nested under "contact" when the default flag
 * is changed. The personal-info body sends a missing verify code as an explicit JSON null instead
 * of leaving the key out, so its "code" key is always present. buildVerifyRequest, buildIdRequest
 * and buildPageParams put their arguments under fixed keys, and buildEmptyRequest gives {}.
 */
package com.talvetor.server.api;

import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求构造：the bodies of the calls that ServerApiImpl makes. A null field is left out, so the
 * server keeps its value.
 */
public class JsonRequestBuilderImpl implements JsonRequestBuilder {

    /**
     * Maps a contact to id, name, mobile, idCardNo, gender and isDefault. The gender guard calls
     * getValue only on a non-null gender, so a null gender becomes a null put rather than a
     * NullPointerException. The default flag is sent as the number 1 or 0, not as a JSON boolean.
     */
    private static JSONObject contact(ContactEntity c) throws JSONException {
        return new JSONObject().put("id", c.getId()).put("name", c.getName())
                .put("mobile", c.getMobile()).put("idCardNo", c.getIdCardNo())
                .put("gender", c.getGender() == null ? null : c.getGender().getValue())
                .put("isDefault", c.isDefault() ? 1 : 0);
    }

    @Override
    public JSONObject buildContactRequest(ContactEntity contact) throws JSONException {
        return contact(contact);
    }

    @Override
    public JSONObject buildDefaultContactRequest(ContactEntity contact, boolean isDefault) throws JSONException {
        // Two isDefault keys reach the server: the outer one is a JSON boolean holding the
        // requested state, and the nested contact keeps 1 or 0 from the entity's current value,
        // e.g. {"contact":{...,"isDefault":0},"isDefault":true}.
        return new JSONObject().put("contact", contact(contact)).put("isDefault", isDefault);
    }

    @Override
    public JSONObject buildLookupRequest(String orderId) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildEmptyRequest() {
        // Serialises as {}, a fresh object on each call.
        return new JSONObject();
    }

    @Override
    public JSONObject buildOrderRequest(OrderSubmitEntity o) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildDateQuery(String start, String yyyyMMd) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildUpdateBody(String data, String action, String code) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildDefaultRequest() {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildVerifyRequest(String phone) throws JSONException {
        // A null phone drops the key, which leaves the body as {}.
        return new JSONObject().put("phone", phone);
    }

    @Override
    public JSONObject buildPrepaidOrderRequest(OrderSubmitEntity o) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildCodeRequest(String cardNo) throws JSONException {
        throw new UnsupportedOperationException();
    }

    /**
     * Builds info from name, idCard, mobile and gender. A gender of 0 is put as null and so left
     * out, and parsePersonalInfo reads an absent gender back as 0, so an unset gender stays unset
     * through a round trip.
     */
    @Override
    public JSONObject buildPersonalInfoRequest(PersonalInfo p, String verifyCode) throws JSONException {
        // verifyCode is null when the update carries none.
        JSONObject info = new JSONObject().put("name", p.getName()).put("idCard", p.getIdCard())
                .put("mobile", p.getMobile()).put("gender", p.getGender() == 0 ? null : p.getGender());
        // JSONObject.NULL keeps the "code" key with a JSON null value, e.g.
        // {"info":{...},"code":null}, whereas a plain null would remove the key as the info fields
        // do.
        return new JSONObject().put("info", info).put("code", verifyCode == null ? JSONObject.NULL : verifyCode);
    }

    @Override
    public JSONObject buildIdRequest(String id) throws JSONException {
        // Gives {"id":id}; with a null id the body is {}.
        return new JSONObject().put("id", id);
    }

    @Override
    public JSONObject buildPagedQuery(int i, int begin) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildQueryById(String id) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildDetailRequest(String id) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildCredentialRequest(String cardNo, String pass) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildContactUpdate(ContactEntity contact, String action) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildFeedbackBody(String data, String operName, String encode) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildSettingRequest(String key1, int index) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildScheduleRequest(String tmail, int week, int period) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildPageRequest(int pageNo, int totalPages) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildTokenRequest(String cardNo) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildUserFieldRequest(String jzk, String operName, String date) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildRangeQuery(int pageNo, int totalPages) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildDeleteRequest(String orderId) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildCancelRequest(String cardNo, String time) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildRemoveRequest(String orderId) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildUpdateSessionRequest(String doctorName, String tmailId, String caiJiBie) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildDoctorScheduleRequest(String doctorName, int tmailId, int id) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildRateRequest(String doctorName, String tmailId) throws JSONException {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject buildPageParams(int pageNo, int pageSize) throws JSONException {
        // Passes both numbers through unchanged, e.g. pageNo 2 and pageSize 20 give
        // {"page":2,"pageSize":20}; no range is checked here.
        return new JSONObject().put("page", pageNo).put("pageSize", pageSize);
    }
}
