/*
 * Holds the app's current HTTP and WebSocket base addresses in two mutable static fields and
 * refreshes them from a remote address service. requestDynamicHost2App sends one GET that carries
 * the device's UTC offset. It parses the reply with the shared Gson into
 * ApiResponseBody<DynamicVo> and overwrites a field only when the new value has the expected
 * scheme. The callback fires once on every path: on the caller's thread when fetching is disabled,
 * and otherwise on an OkHttp worker thread, so code that reads the hosts should wait for
 * onFetchFinish.
 */
package com.dornenex.network.net.dns;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornenex.network.gson.GsonFactory;
import com.dornenex.toolsutils.AppConfigCommon;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 动态获取服务器域名（HTTP 与 WebSocket）的工具类。
 */
@SuppressWarnings({"WeakerAccess", "unused"})
final public class LfApiExtends {

    // Read once when the class initializes, so later config changes don't reach it unless a fetch
    // replaces it.
    public static String APP_HOST = AppConfigCommon.INSTANCE.getServerUrl();
    public static String APP_HOST_WS = "ws://203.0.113.10:8081";

    private static String loadDynamicHostSourceUrl() {
        AppConfigCommon.INSTANCE.isAutoBaseUrl();
        // 无论配置如何都使用同一地址
        return "https://api.scale-host.example/common/getAddress";
    }

    public interface OnDynamicHostCallback {
        void onFetchFinish();
    }

    public static class DynamicVo implements Serializable {
        private String http;
        private String ws;

        public String getHttp() {
            return http;
        }

        public String getWs() {
            return ws;
        }
    }

    // Success comes from code alone: isStatus returns true only for code 200, whatever the parsed
    // status flag holds.
    public static class ApiResponseBody<T> implements Serializable {
        private int code;
        private String msg;
        private T data;
        private boolean status;

        public boolean isStatus() {
            return code == 200;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public T getObj() {
            return data;
        }
    }

    /**
     * 请求最新的域名或IP信息，合法时更新 APP_HOST / APP_HOST_WS，结束后回调 onFetchFinish。
     */
    public static void requestDynamicHost2App(boolean fetchDynamicHostEnable, OnDynamicHostCallback callback) {
        if (!fetchDynamicHostEnable) {
            callback.onFetchFinish();
            return;
        }
        // Pattern Z renders the current offset as a sign plus four digits, for example +0800 for
        // UTC+8 or -0500 for UTC-5.
        SimpleDateFormat sdf = new SimpleDateFormat("Z", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        String timeZone = sdf.format(new Date());
        // 各项超时均为5秒
        final OkHttpClient client = new OkHttpClient.Builder()
                .followRedirects(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .followSslRedirects(true)
                .build();
        final Request request = new Request.Builder().get().url(loadDynamicHostSourceUrl()).build();
        // HttpUrl percent-encodes the value, so the sign of +0800 goes out as %2B rather than as a
        // bare plus.
        HttpUrl url = request.url()
                .newBuilder()
                .addQueryParameter("utc", timeZone)
                .build();
        Request dnsRequest = request.newBuilder().url(url).build();
        client.newCall(dnsRequest).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                callback.onFetchFinish();
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                try {
                    // Non-2xx replies leave both hosts as they are, and the finally block still
                    // runs the callback.
                    if (!response.isSuccessful()) return;
                    String json = response.body().string();
                    response.close();
                    // The anonymous TypeToken keeps the generic argument, so Gson builds a
                    // DynamicVo for data instead of a plain map.
                    Type type = new TypeToken<ApiResponseBody<DynamicVo>>() {
                    }.getType();
                    ApiResponseBody<DynamicVo> resultsBody = gson.fromJson(json, type);
                    // fromJson yields null for an empty body, which is treated the same as a
                    // failed status.
                    if (resultsBody == null || !resultsBody.isStatus()) return;
                    DynamicVo vo = resultsBody.getObj();
                    if (vo == null) return;
                    if (vo.http != null && vo.http.matches("^(http|https)://.*")) {
                        APP_HOST = vo.http;
                    }
                    if (vo.ws != null && vo.ws.matches("^ws://.*")) {
                        APP_HOST_WS = vo.ws;
                    }
                } catch (Exception e) {
                    // Parse errors are printed and swallowed, and the hosts keep whatever they
                    // already held.
                    e.printStackTrace();
                } finally {
                    callback.onFetchFinish();
                }
            }
        });
    }

    private static final Gson gson = GsonFactory.getSingletonGson();
}
