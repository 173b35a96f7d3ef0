/*
 * Wraps one shared AsyncHttpClient, configured once in a static initializer, behind static GET and
 * POST helpers for both JSON response-handler types, plus cancellation by Context. Every request
 * from every caller goes through this same client and its timeout settings.
 */
package com.ixladex.app.chdict.util;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpHelper {

    private static AsyncHttpClient mHttpClient = new AsyncHttpClient();

    static {
        // Order matters here: setTimeout sets both the connect and response timeouts, and the next
        // two lines override them, leaving 5000 ms to connect and 15000 ms for the response.
        mHttpClient.setTimeout(2000);//超时
        mHttpClient.setConnectTimeout(5000);//连接超时
        mHttpClient.setResponseTimeout(15000);//数据超时
        mHttpClient.cancelAllRequests(false);//取消所有请求
    }

    public static <T> void doGet(String url, RequestParams params, BaseJsonHttpResponseHandler<T> handler) {
        mHttpClient.get(url, params, handler);
    }

    public static void doGet(String url, RequestParams params, JsonHttpResponseHandler handler) {
        mHttpClient.get(url, params, handler);
    }

    public static <T> void doPost(String url, RequestParams params, BaseJsonHttpResponseHandler<T> handler) {
        // Only this generic POST overload logs its parameters, and it needs params to be non-null
        // to build the log line.
        Log.i("xxx", "doPost.request=" + params.toString());
        mHttpClient.post(url, params, handler);
    }

    public static void doPost(String url, RequestParams params, JsonHttpResponseHandler handler) {
        mHttpClient.post(url, params, handler);
    }

    /**
     * 取消该Context发出的请求
     */
    public static void cancelPressed(Context context) {
        // Passing true lets requests already running be interrupted, not just queued ones.
        mHttpClient.cancelRequests(context, true);
    }

    public static AsyncHttpClient getHttpClient() {
        return mHttpClient;
    }

}
