/*
 * Sends a request as a POST of a JSON body to the base URL plus "api/" plus a suffix, and parses
 * the reply body as a JSONObject. The constructor runs setBaseUrl, so the stored base ends in a
 * slash before the first post. The session id is read from the preferences again on every call, so
 * a newly stored id applies to the next request. Network and parse failures are not thrown:
 * failure builds a reply with code -1, which JsonResponseParserImpl.handleError rejects.
 */
package com.talvetor.server.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvetor.server.entity.UserData;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts JSON to the server. The session is the one the app keeps stored in the "session"
 * preferences, read at each call; a failed exchange comes back as the server's error answer, so the
 * parser reports it like any other failure.
 */
public class HttpApiClientImpl implements HttpApiClient {

    /**
     * Name of the private preferences file that the constructor opens; KEY_SESSION is the key of
     * the id inside it.
     */
    public static final String PREFS = "session";
    public static final String KEY_SESSION = "sessionId";

    private final SharedPreferences prefs;
    private String baseUrl;

    public HttpApiClientImpl(Context context, String baseUrl) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        setBaseUrl(baseUrl);
    }

    @Override
    public boolean isConnected() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setBaseUrl(String url) {
        // Adds the slash only when it is missing: a base of "base" becomes "base/", so suffix "x"
        // is posted to "base/api/x". A null url throws NullPointerException.
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    @Override
    public void setToken(String token) {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject postMultipart(String urlSuffix, HttpEntity entity, boolean useSession) {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSONObject postJson(String urlSuffix, JSONObject json, boolean useSession) {
        HttpPost post = new HttpPost(baseUrl + "api/" + urlSuffix);
        // The X-Session header is sent only when the caller asks for it and an id is stored.
        if (useSession && getSessionId() != null) {
            post.setHeader("X-Session", getSessionId());
        }
        try {
            post.setEntity(new StringEntity(json.toString(), "UTF-8"));
            post.setHeader("Content-Type", "application/json; charset=utf-8");
            // One client a call: tasks post at the same time, and a client holds one connection.
            HttpResponse response = new DefaultHttpClient().execute(post);
            // The HTTP status is not checked: the body is decoded as UTF-8 and must be a JSON
            // object, or the JSONException branch answers.
            return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
        } catch (IOException e) {
            return failure("网络连接失败");
        } catch (JSONException e) {
            return failure("服务器返回数据错误");
        }
    }

    /**
     * Builds the shape of a server error, {"code":-1,"message":...}. put can only fail on a null
     * key, so the checked exception is rethrown unchecked.
     */
    private static JSONObject failure(String message) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", -1).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    @Override
    public String getSessionId() {
        // Null when no id is stored, which makes postJson leave out the session header.
        return prefs.getString(KEY_SESSION, null);
    }

    @Override
    public String getToken() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void refreshSession() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setUserName(String userName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clearSession() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setUserId(String id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UserData getUserData() {
        throw new UnsupportedOperationException();
    }
}
