/*
 * Adds a shared, mutable set of headers to every request that passes through. The setters and
 * removers hold the same instance lock that buildWithHeader holds while copying.
 */
package com.dornenex.network.net.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadInterceptor implements Interceptor {

    private Map<String, String> headers = new HashMap<>();

    /**
     * 构建请求头
     */
    private synchronized Request buildWithHeader(Request request) {
        // An empty map returns the original request without rebuilding it.
        if (headers.isEmpty()) return request;
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> item : headers.entrySet()) {
            String key = item.getKey();
            String value = item.getValue();
            if (key == null) continue;
            // header() replaces any same-named header already on the request. Null keys are
            // skipped, and null values are sent as an empty string.
            builder.header(key, canBeNull(value));
        }
        return builder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(buildWithHeader(chain.request()));
    }

    /**
     * 移除指定请求头
     */
    public synchronized void removeHeader(String key) {
        headers.remove(key);
    }

    public synchronized void removeHeaders() {
        headers.clear();
    }

    /**
     * 设置请求头属性；当属性key存在时覆盖原值，不存在时增加对应属性
     *
     * @param key   String
     * @param value String
     */
    public synchronized void setHeader(String key, String value) {
        this.headers.put(key, value);
    }

    /**
     * 设置请求头属性；传入null时保持原有集合
     *
     * @param headers Map<String, String>
     */
    public synchronized void setHeaders(Map<String, String> headers) {
        // Stores the caller's map itself rather than a copy, so later edits to that map change the
        // headers sent. Passing null keeps the current map.
        this.headers = headers == null ? this.headers : headers;
    }

    private String canBeNull(String value) {
        return value == null ? "" : value;
    }
}
