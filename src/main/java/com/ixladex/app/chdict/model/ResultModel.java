package com.ixladex.app.chdict.model;

/**
 * Answer of the translation service; status 0 means content holds the translation.
 */
public class ResultModel {

    /**
     * Only status 0 makes content a translation; check it before reading content.
     */
    private int status;
    private String content;

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
