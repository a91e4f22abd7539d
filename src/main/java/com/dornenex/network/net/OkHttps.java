package com.dornenex.network.net;

import com.dornenex.network.net.interceptor.HeadInterceptor;
import com.dornenex.network.net.interceptor.LoggingInterceptor;
import com.dornenex.network.net.interceptor.RefreshTokenInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.d61;

public class OkHttps {


    /**
     * 连接超时时长，单位毫秒
     */
    private static final long TIME_OUT = 15 * 1000;
    /**
     * Read and write timeouts match the 15000 ms connect timeout.
     */
    private static final long READ_TIME_OUT = 15 * 1000;
    private static final long WRITE_TIME_OUT = 15 * 1000;

    /**
     * Built once in the constructor and reused; client() returns this same instance.
     */
    private d61 okHttpClient;
    private HeadInterceptor headInterceptor;
    private RefreshTokenInterceptor refreshTokenInterceptor;

    private d61 create() {
        if (null == okHttpClient) {
            okHttpClient = buildDefaultClient();
        }
        return okHttpClient;
    }

    private d61 buildDefaultClient() {
        return new d61.a_2()
                .u(true).t(true).l0(true)

                .k(TIME_OUT, TimeUnit.MILLISECONDS)
                .j0(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .R0(WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
                .c(headInterceptor)
                .c(refreshTokenInterceptor)
                .c(new LoggingInterceptor())
                .f();
    }

    public static OkHttps get() {
        return OkHttps.Helper.okHttps;
    }

    public d61 client() {
        return okHttpClient;
    }

    public void setHeader(String key, String value) {
        // Changes the shared interceptor, so later requests on the existing client pick it up
        // without a rebuild.
        headInterceptor.setHeader(key, value);
    }

    public void updateHeaders(Map<String, String> headerMap) {
        headInterceptor.setHeaders(headerMap);
    }


    private OkHttps() {
        // The interceptors must exist before create(), since the builder takes them at that point.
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
         * Created when the class is first loaded, which the JVM makes thread-safe without any
         * locking.
         */
        private static OkHttps okHttps = new OkHttps();

        private Helper() {
        }
    }


}
