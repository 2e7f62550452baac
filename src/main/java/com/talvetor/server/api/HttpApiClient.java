package com.talvetor.server.api;

import com.talvetor.server.entity.UserData;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * HTTP请求
 *
 */
public interface HttpApiClient {

    /**
     * Declares no exceptions.
     */
    boolean isConnected();

    /**
     * 将url设置到http调用上
     */
    void setBaseUrl(String url);

    /**
     * 将令牌设置到HTTP请求上
     *
     * @param token token
     */
    void setToken(String token);

    /**
     * 上传文件到http
     *
     * @param urlSuffix  请求地址后缀
     * @param entity     HTTP请求实体
     * @param useSession 是否使用会话
     * @return 返回的JSONObject
     */
    JSONObject postMultipart(String urlSuffix, HttpEntity entity,
                             boolean useSession);

    /**
     * 执行http发布
     *
     * @param urlSuffix  请求地址后缀
     * @param json       请求包
     * @param useSession 是否使用会话
     * @return 返回的JSONObject
     */
    JSONObject postJson(String urlSuffix, JSONObject json,
                        boolean useSession);

    /**
     * 获取当前sessionId
     *
     * @return 当前 sessionId
     */
    String getSessionId();

    /**
     * Returns the value set through setToken.
     */
    String getToken();

    /**
     * 刷新会话调用
     */
    void refreshSession();

    /**
     * 设置当前用户名
     *
     * @param userName 用户名
     */
    void setUserName(String userName);

    /**
     * 清除会话
     */
    void clearSession();

    /**
     * 设置此httpServer使用的userID
     *
     * @param id userID
     */
    void setUserId(String id);

    /**
     * Same return type as ServerApi.getUserData.
     */
    UserData getUserData();
}
