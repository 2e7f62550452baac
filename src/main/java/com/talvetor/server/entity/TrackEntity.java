/*
 * Serializable bean carrying only a user id, which is null until set.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class TrackEntity implements Serializable {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
