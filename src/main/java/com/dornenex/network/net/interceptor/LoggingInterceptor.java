/*
 * Logs full request and response traffic, bodies included, through the app's LogUtils. Two URL
 * patterns are skipped and pass through unlogged.
 */
package com.dornenex.network.net.interceptor;

import androidx.annotation.NonNull;

import com.dornenex.toolsutils.log.LogUtils;

import java.io.IOException;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 网络调试日志打印拦截器
 */
@SuppressWarnings("unused")
public class LoggingInterceptor implements Interceptor {

    private final HttpLoggingInterceptor interceptor;

    public LoggingInterceptor() {
        // Each line goes both to the debug log and to writeLog under the network type, with a
        // newline appended.
        this.interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(@NonNull String message) {
                LogUtils logUtils = LogUtils.INSTANCE;
                logUtils.d(message + "\n");
                logUtils.writeLog("网络", new String[]{message + "\n"}, "lflog_type_network");
            }
        });
        this.interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * 不输出任何内容的日志器
     */
    public static class Logger implements HttpLoggingInterceptor.Logger {
        private Logger() {
        }

        @Override
        public void log(String message) {
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String requestUrl = chain.request().url().toString();
        // A substring match on the full URL, so any URL whose path or query contains either
        // fragment also skips logging.
        if (requestUrl.contains("web/system/lang/getListByAppType") || requestUrl.contains("app/bodyData/list")) {
            return chain.proceed(chain.request());
        }
        return this.interceptor.intercept(chain);
    }
}
