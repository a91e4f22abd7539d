/*
 * Keeps one process-wide OkHttpClient, built once when Helper creates the single OkHttps instance.
 * The constructor makes the header and token-refresh interceptors before calling create(), because
 * buildDefaultClient registers those objects; headers set later through setHeader or updateHeaders
 * change that same HeadInterceptor, which the built client keeps using. client() only returns the
 * cached client, which the constructor has already built.
 */
package com.dornenex.network.net;

import com.dornenex.network.net.interceptor.HeadInterceptor;
import com.dornenex.network.net.interceptor.LoggingInterceptor;
import com.dornenex.network.net.interceptor.RefreshTokenInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttps {


    /**
     * 连接超时时长，单位毫秒
     */
    private static final long TIME_OUT = 15 * 1000;
    /**
     * Read and write use the same 15 * 1000 = 15,000 ms limit as connecting, i.e. 15 seconds each.
     */
    private static final long READ_TIME_OUT = 15 * 1000;
    private static final long WRITE_TIME_OUT = 15 * 1000;

    private OkHttpClient okHttpClient;
    private HeadInterceptor headInterceptor;
    private RefreshTokenInterceptor refreshTokenInterceptor;

    private OkHttpClient create() {
        if (null == okHttpClient) {
            okHttpClient = buildDefaultClient();
        }
        return okHttpClient;
    }

    private OkHttpClient buildDefaultClient() {
        // Interceptors run in the order added: headers first, then token refresh, then logging.
        return new OkHttpClient.Builder()
                .followSslRedirects(true).followRedirects(true).retryOnConnectionFailure(true)

                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(headInterceptor)
                .addInterceptor(refreshTokenInterceptor)
                .addInterceptor(new LoggingInterceptor())
                .build();
    }

    public static OkHttps get() {
        return OkHttps.Helper.okHttps;
    }

    public OkHttpClient client() {
        return okHttpClient;
    }

    public void setHeader(String key, String value) {
        headInterceptor.setHeader(key, value);
    }

    public void updateHeaders(Map<String, String> headerMap) {
        headInterceptor.setHeaders(headerMap);
    }


    private OkHttps() {
        if (null == headInterceptor) {
            headInterceptor = new HeadInterceptor();
        }
        if (null == refreshTokenInterceptor) {
            refreshTokenInterceptor = new RefreshTokenInterceptor();
        }

        create();
    }

    public static class Helper {
        /**
         * Created during Helper's class initialisation, on the first get() call, so the JVM builds
         * it only once.
         */
        private static OkHttps okHttps = new OkHttps();

        private Helper() {
        }
    }


}
