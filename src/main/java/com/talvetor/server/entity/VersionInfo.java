/*
 * Serializable bean pairing an int version code with a URL; until they are set, the code reads 0
 * and the URL reads null.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    private int versionCode;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
