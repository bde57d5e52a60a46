/*
 * Stand-in for the HTTP helper's form POST builder; a null value is sent as an empty field.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {

    private String mUrl;
    private final FormBody.Builder mForm = new FormBody.Builder();
    private final Request.Builder mRequest = new Request.Builder();

    public PostFormBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        mForm.add(key, value == null ? "" : value);
        return this;
    }

    public PostFormBuilder addHeader(String key, String value) {
        mRequest.addHeader(key, value == null ? "" : value);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(mRequest.url(mUrl).post(mForm.build()).build());
    }
}
