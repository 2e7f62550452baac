/*
 * Serializable survey entry that pairs a title with a URL string, both null until their setters
 * run.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class SurveyListEntity implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
