// Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: the calls the app makes, handed on to okhttp.
package com.lzy.okgo;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    static final OkHttpClient client = new OkHttpClient();

    public static <T> BaseRequest get(String url) {
        return new BaseRequest(client, "GET", url);
    }

    public static <T> BaseRequest post(String url) {
        return new BaseRequest(client, "POST", url);
    }
}
