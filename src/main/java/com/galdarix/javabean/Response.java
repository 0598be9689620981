/*
 * Holds an int status code and a string body, stored and returned unchanged without any parsing or
 * validation.
 */
package com.galdarix.javabean;

public class Response {
    private int mHttpStatusCode;
    private String mJson;

    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        mHttpStatusCode = httpStatusCode;
    }

    public String getJson() {
        return mJson;
    }

    public void setJson(String json) {
        mJson = json;
    }
}
