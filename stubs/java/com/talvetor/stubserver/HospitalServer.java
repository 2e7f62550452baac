// Stand-in for the hospital's backend: a small HTTP server answering the app's calls from in-memory data.
package com.talvetor.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves POST /api/&lt;call&gt; (JSON in, {"code":0,"data":...} or {"code":n,"message":...} out)
 * and GET /files/&lt;name&gt; from the "files" folder beside the data file.
 */
public class HospitalServer {

    private static final Set<String> SESSION_CALLS = Set.of(
            "contact/list", "contact/fetch", "contact/add", "contact/default", "contact/delete",
            "token/fetch", "card/drop", "card/list", "card/sync", "personal/fetch", "personal/update");

    /** A call that must answer an error instead of data. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JSONObject data;
    private final File filesDir;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastContactId;
    private int lastPatientNumber;

    private HospitalServer(JSONObject data, File filesDir, HttpServer http, ExecutorService executor)
            throws JSONException {
        this.data = data;
        this.filesDir = filesDir;
        this.http = http;
        this.executor = executor;
        for (JSONObject user : list(data, "users")) {
            for (JSONObject contact : list(user, "contacts")) {
                lastContactId = Math.max(lastContactId, number(contact.optString("id")));
                lastPatientNumber = Math.max(lastPatientNumber, number(contact.optString("patientId")));
            }
        }
        for (JSONObject card : list(data, "cards")) {
            lastContactId = Math.max(lastContactId, number(card.optString("contactId")));
        }
        for (JSONObject patient : list(data, "patients")) {
            lastPatientNumber = Math.max(lastPatientNumber, number(patient.optString("patientId")));
        }
    }

    public static HospitalServer start(int port, File dataFile) throws IOException {
        File filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4);
        HospitalServer server;
        try {
            // From here on all data lives in memory: the calls change only this object, and the
            // data file is never written back.
            JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
            server = new HospitalServer(data, filesDir, http, executor);
        } catch (JSONException e) {
            http.stop(0);
            executor.shutdownNow();
            throw new IOException("Bad data file " + dataFile + ": " + e.getMessage(), e);
        }
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public String lastCode(String phone) {
        synchronized (this) {
            return codes.get(phone);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: HospitalServer <data.json> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8090;
        HospitalServer server = start(port, new File(args[0]));
        System.out.println("Stub hospital server on http://127.0.0.1:" + server.getPort() + "/");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                String answer;
                synchronized (this) {
                    answer = answer(exchange, path.substring(5));
                }
                send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && "GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, path.substring(7));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private String answer(HttpExchange exchange, String call) throws IOException {
        try {
            JSONObject user = null;
            if (SESSION_CALLS.contains(call)) {
                String session = exchange.getRequestHeaders().getFirst("X-Session");
                user = find(list(data, "users"), "session", session);
                if (session == null || user == null) {
                    throw new ApiError(401, "请先登录");
                }
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new ApiError(400, "请使用POST请求");
            }
            JSONObject request;
            try {
                request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new ApiError(400, "请求格式错误");
            }
            Object result = call(call, request, user, exchange.getRequestHeaders().getFirst("Host"));
            String json = result instanceof String ? JSONObject.quote((String) result) : String.valueOf(result);
            return "{\"code\":0,\"data\":" + json + "}";
        } catch (ApiError e) {
            return error(e.code, e.getMessage());
        } catch (JSONException | RuntimeException e) {
            return error(500, "服务器内部错误");
        }
    }

    private static String error(int code, String message) {
        return "{\"code\":" + code + ",\"message\":" + JSONObject.quote(message) + "}";
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(filesDir, name);
        if (name.isEmpty() || name.contains("..") || name.contains("/") || name.contains("\\") || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".png") ? "image/png"
                : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- the calls ----

    private Object call(String call, JSONObject req, JSONObject user, String host) throws JSONException {
        switch (call) {
            case "doctor/search": return searchDoctors(req);
            case "doctor/detail": return doctorDetail(require(req, "doctorId"));
            case "shift/list": return shifts(require(req, "doctorId"), req.optInt("type", -1));
            case "contact/list": return contactList(user);
            case "contact/fetch": return contactOut(contact(user, require(req, "id")));
            case "contact/add": return addContact(user, req);
            case "contact/default": return saveContact(user, req);
            case "contact/delete": return deleteContact(user, require(req, "id"));
            case "token/fetch": return contact(user, require(req, "contactId")).optString("patientId");
            case "card/drop": return dropCards(contact(user, require(req, "contactId")));
            case "card/list": return cardsOf(contact(user, require(req, "contactId")));
            case "card/sync": return syncCards(contact(user, require(req, "contactId")));
            case "verify/send": return sendCode(require(req, "phone"));
            case "personal/fetch": return copy(user.getJSONObject("personalInfo"));
            case "personal/update": return updatePersonal(user, req);
            case "report/query": return reportQuery(require(req, "name"), require(req, "cardNo"));
            case "report/patient": return reportInfo(patient(require(req, "patientId")));
            case "report/detail": return reportDetail(require(req, "reportId"));
            case "survey/list": return surveys(req, host);
            case "hospital/detail": return hospital(host);
            case "version/latest": return version(host);
            default: throw new ApiError(404, "未知接口");
        }
    }

    private static final String[] BRIEF_FIELDS = {"id", "name", "academicTitle", "techTitle", "intro", "photoUrl",
            "hospitalName", "deptName", "yuyueFlag", "guahaoFlag"};

    private JSONObject searchDoctors(JSONObject req) throws JSONException {
        String dept = require(req, "departmentId");
        int page = requireInt(req, "page");
        int pageSize = requireInt(req, "pageSize");
        if (page < 1 || pageSize < 1) {
            throw new ApiError(400, "分页参数错误");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject doctor : list(data, "doctors")) {
            if (dept.equals(doctor.optString("departmentId"))) {
                found.add(doctor);
            }
        }
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            items.put(pick(found.get(i), BRIEF_FIELDS));
        }
        JSONObject result = new JSONObject();
        result.put("totalCount", found.size());
        result.put("totalPage", (found.size() + pageSize - 1) / pageSize);
        result.put("list", items);
        return result;
    }

    private JSONObject doctorDetail(String doctorId) throws JSONException {
        JSONObject doctor = find(list(data, "doctors"), "id", doctorId);
        if (doctor == null) {
            throw new ApiError(404, "医生不存在");
        }
        JSONObject detail = pick(doctor, BRIEF_FIELDS);
        detail.put("goodAt", doctor.opt("goodAt"));
        return detail;
    }

    private JSONArray shifts(String doctorId, int type) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject shift : list(data, "shifts")) {
            if (doctorId.equals(shift.optString("doctorId"))
                    && (type != 0 && type != 1 || shift.optInt("type") == type)) {
                found.add(pick(shift, "startTime", "period", "clinicType", "price", "status"));
            }
        }
        found.sort((a, b) -> a.optString("startTime").compareTo(b.optString("startTime")));
        return new JSONArray(found);
    }

    private JSONArray contactList(JSONObject user) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject contact : list(user, "contacts")) {
            result.put(contactOut(contact));
        }
        return result;
    }

    private JSONObject addContact(JSONObject user, JSONObject req) throws JSONException {
        String name = require(req, "name");
        String idCardNo = require(req, "idCardNo");
        List<JSONObject> contacts = list(user, "contacts");
        for (JSONObject contact : contacts) {
            if (idCardNo.equalsIgnoreCase(contact.optString("idCardNo"))) {
                throw new ApiError(409, "该身份证号已添加为就诊人");
            }
        }
        JSONObject contact = new JSONObject();
        contact.put("id", String.valueOf(++lastContactId));
        contact.put("name", name);
        contact.put("idCardNo", idCardNo);
        contact.put("mobile", text(req, "mobile"));
        contact.put("gender", req.optInt("gender", 0));
        contact.put("isDefault", contacts.isEmpty() ? 1 : 0);
        contact.put("patientId", "P" + ++lastPatientNumber);
        contact.put("verified", false);
        contact.put("pending", false);
        contact.put("selectable", true);
        if (!user.has("contacts")) {
            user.put("contacts", new JSONArray());
        }
        user.getJSONArray("contacts").put(contact);
        return new JSONObject().put("id", contact.getString("id"));
    }

    private Object saveContact(JSONObject user, JSONObject req) throws JSONException {
        JSONObject changes = req.optJSONObject("contact");
        if (changes == null) {
            throw new ApiError(400, "缺少参数 contact");
        }
        JSONObject contact = contact(user, require(changes, "id"));
        for (String field : new String[] {"name", "mobile", "idCardNo"}) {
            if (text(changes, field) != null) {
                contact.put(field, text(changes, field));
            }
        }
        for (String field : new String[] {"gender", "isDefault"}) {
            if (text(changes, field) != null) {
                contact.put(field, integer(changes, field));
            }
        }
        if (contact.optInt("isDefault") == 1) {
            for (JSONObject other : list(user, "contacts")) {
                if (other != contact) {
                    other.put("isDefault", 0);
                }
            }
        }
        return null;
    }

    private Object deleteContact(JSONObject user, String id) throws JSONException {
        JSONObject contact = contact(user, id);
        JSONArray contacts = user.getJSONArray("contacts");
        for (int i = 0; i < contacts.length(); i++) {
            if (contacts.getJSONObject(i) == contact) {
                contacts.remove(i);
                break;
            }
        }
        dropCards(contact);
        return null;
    }

    private Boolean dropCards(JSONObject contact) throws JSONException {
        for (JSONObject card : list(data, "cards")) {
            if (contact.getString("id").equals(card.optString("contactId"))) {
                card.remove("contactId");
                card.put("isNew", false);
            }
        }
        return true;
    }

    private JSONArray cardsOf(JSONObject contact) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject card : list(data, "cards")) {
            if (contact.getString("id").equals(card.optString("contactId"))) {
                JSONObject out = pick(card, "cardNo", "phone", "contactId");
                out.put("lastUsed", card.optBoolean("lastUsed"));
                out.put("isNew", card.optBoolean("isNew"));
                result.put(out);
            }
        }
        return result;
    }

    private JSONArray syncCards(JSONObject contact) throws JSONException {
        String id = contact.getString("id");
        String mobile = text(contact, "mobile");
        for (JSONObject card : list(data, "cards")) {
            if (id.equals(card.optString("contactId"))) {
                card.put("isNew", false);
            } else if (mobile != null && !card.has("contactId") && mobile.equals(card.optString("phone"))) {
                card.put("contactId", id);
                card.put("isNew", true);
            }
        }
        return cardsOf(contact);
    }

    private Object sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(400, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        // No SMS is sent. The code is only printed to standard output and kept in codes, where
        // updatePersonal checks it and tests read it through lastCode.
        System.out.println("SMS " + phone + ": " + code);
        return null;
    }

    private JSONObject updatePersonal(JSONObject user, JSONObject req) throws JSONException {
        JSONObject info = req.optJSONObject("info");
        if (info == null) {
            throw new ApiError(400, "缺少参数 info");
        }
        JSONObject personal = user.getJSONObject("personalInfo");
        String newMobile = text(info, "mobile");
        String code = text(req, "code");
        if (code != null) {
            String phone = newMobile != null ? newMobile : personal.optString("mobile");
            if (!code.equals(codes.get(phone))) {
                throw new ApiError(402, "验证码错误");
            }
            codes.remove(phone);
        } else if (newMobile != null && !newMobile.equals(personal.optString("mobile"))) {
            throw new ApiError(402, "请输入验证码");
        }
        for (String field : new String[] {"name", "idCard", "mobile"}) {
            if (text(info, field) != null) {
                personal.put(field, text(info, field));
            }
        }
        if (text(info, "gender") != null) {
            personal.put("gender", integer(info, "gender"));
        }
        for (JSONObject contact : list(user, "contacts")) {
            if ("本人".equals(contact.optString("relation"))) {
                contact.put("name", personal.opt("name")).put("mobile", personal.opt("mobile"))
                        .put("idCardNo", personal.opt("idCard"));
            }
        }
        return copy(personal);
    }

    private JSONObject reportQuery(String name, String cardNo) throws JSONException {
        for (JSONObject patient : list(data, "patients")) {
            if (name.equals(patient.optString("name")) && cardNo.equals(patient.optString("cardNo"))) {
                return reportInfo(patient);
            }
        }
        throw new ApiError(404, "查询失败");
    }

    private JSONObject reportInfo(JSONObject patient) throws JSONException {
        JSONArray reports = new JSONArray();
        for (JSONObject report : list(patient, "reports")) {
            reports.put(pick(report, "id", "title", "subtitle"));
        }
        JSONObject info = new JSONObject();
        info.put("title", patient.optString("name") + "的检查报告");
        info.put("reports", reports);
        return info;
    }

    private JSONObject reportDetail(String reportId) throws JSONException {
        for (JSONObject patient : list(data, "patients")) {
            JSONObject report = find(list(patient, "reports"), "id", reportId);
            if (report != null) {
                return copy(report.getJSONObject("detail"));
            }
        }
        throw new ApiError(404, "报告不存在");
    }

    private JSONObject hospital(String host) throws JSONException {
        JSONObject hospital = copy(data.getJSONObject("hospital"));
        return hospital.put("iconUrl", fileUrl(host, hospital.getString("iconUrl")));
    }

    private JSONObject surveys(JSONObject req, String host) throws JSONException {
        List<JSONObject> all = list(data, "surveys");
        int count = req.has("count") && !req.isNull("count") ? integer(req, "count") : all.size();
        if (count < 0) {
            throw new ApiError(400, "参数 count 错误");
        }
        JSONArray surveys = new JSONArray();
        for (int i = 0; i < Math.min(count, all.size()); i++) {
            JSONObject survey = pick(all.get(i), "title", "url");
            surveys.put(survey.put("url", fileUrl(host, survey.getString("url"))));
        }
        return new JSONObject().put("surveyList", surveys);
    }

    private JSONObject version(String host) throws JSONException {
        JSONObject stored = data.getJSONObject("version");
        JSONObject version = pick(stored, "versionCode", "versionName");
        return version.put("url", fileUrl(host, "files/" + stored.getString("apk")));
    }

    /**
     * The data names files relative to this server; the app gets them at the address it called.
     */
    private String fileUrl(String host, String path) {
        String base = host != null && !host.isEmpty() ? host : "127.0.0.1:" + getPort();
        return "http://" + base + "/" + path;
    }

    // ---- lookups ----

    private JSONObject contact(JSONObject user, String id) throws JSONException {
        JSONObject contact = find(list(user, "contacts"), "id", id);
        if (contact == null) {
            throw new ApiError(404, "就诊人不存在");
        }
        return contact;
    }

    private JSONObject patient(String patientId) throws JSONException {
        JSONObject patient = find(list(data, "patients"), "patientId", patientId);
        if (patient == null) {
            throw new ApiError(404, "病人不存在");
        }
        return patient;
    }

    private static JSONObject contactOut(JSONObject contact) throws JSONException {
        JSONObject out = copy(contact);
        out.put("age", age(contact.optString("idCardNo")));
        return out;
    }

    /** Whole years since the birth date yyyyMMdd at chars 6..13 of the ID card; 0 when there is none. */
    static int age(String idCardNo) {
        try {
            LocalDate birth = LocalDate.parse(idCardNo.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return Math.max(0, Period.between(birth, LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- JSON helpers ----

    private static List<JSONObject> list(JSONObject owner, String key) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        JSONArray array = owner.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            result.add(array.getJSONObject(i));
        }
        return result;
    }

    private static JSONObject find(List<JSONObject> items, String key, String value) {
        for (JSONObject item : items) {
            if (value != null && value.equals(item.optString(key, null))) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject source, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, source.opt(key));
        }
        return out;
    }

    private static JSONObject copy(JSONObject source) throws JSONException {
        return new JSONObject(source.toString());
    }

    /** The field as text, or null when it is absent or JSON null. */
    private static String text(JSONObject o, String key) {
        return o.isNull(key) ? null : String.valueOf(o.opt(key));
    }

    private static String require(JSONObject o, String key) {
        String value = text(o, key);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, "缺少参数 " + key);
        }
        return value;
    }

    private static int requireInt(JSONObject o, String key) {
        require(o, key);
        return integer(o, key);
    }

    private static int integer(JSONObject o, String key) {
        try {
            return o.getInt(key);
        } catch (JSONException e) {
            throw new ApiError(400, "参数 " + key + " 应为整数");
        }
    }

    private static int number(String digits) {
        String d = digits.replaceAll("\\D", "");
        return d.isEmpty() || d.length() > 9 ? 0 : Integer.parseInt(d);
    }
}
