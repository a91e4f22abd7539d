/*
 * Retries a request from the cache when the network answer has an unwanted status code, and passes
 * 200 and 3xx replies through unchanged.
 */
package com.dornenex.network.net.interceptor;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络响应不可用时改用缓存策略重新请求
 */
@SuppressWarnings("unused")
public class CacheInterceptor implements Interceptor {

    private boolean isNetworkAvailable(int code) {
        return code == 200 || (code >= 300 && code < 400);
    }

    /**
     * 响应码不是200或3xx时，以 CacheControl.FORCE_CACHE 重新请求
     *
     * @param chain Interceptor.Chain
     * @return Response
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // For example, 404 or 204 fails this check and goes on to the FORCE_CACHE retry, which
        // gets OkHttp's 504 reply when nothing is cached.
        if (isNetworkAvailable(response.code())) {
            return response;
        }
        request = request.newBuilder()
                .cacheControl(CacheControl.FORCE_CACHE)
                .build();
        return chain.proceed(request);
    }

}
