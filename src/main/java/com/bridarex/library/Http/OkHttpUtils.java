/*
 * Hands out GET and POST request builders and owns the one OkHttpClient they all send through. The
 * client is built lazily with 10 second timeouts and an interceptor that runs rewriteHost on each
 * outgoing request. An API address set in a system property therefore redirects traffic without
 * changing the URLs the builders were given.
 */
package com.bridarex.library.Http;

import android.text.TextUtils;

import com.bridarex.library.Http.builder.GetBuilder;
import com.bridarex.library.Http.builder.PostFormBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求入口: OkHttpUtils.get()/post() 得到请求构造器
 */
public class OkHttpUtils {
    /** 接口地址设置: 设置后每个请求都发到该 scheme/host/port, 保留 path 和 query */
    public static final String API_PROPERTY = "flyhorse.api";

    /**
     * Single shared instance; the lazy build and every read go through the synchronized getter.
     */
    private static OkHttpClient client;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** 共享的 OkHttpClient (图片加载也用它) */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Added with addInterceptor, so the rewrite runs once per call, before
                            // OkHttp connects.
                            return chain.proceed(rewriteHost(chain.request()));
                        }
                    })
                    .build();
        }
        return client;
    }

    /** 每次请求都重新读取设置, 未设置或无效时地址不变 */
    static Request rewriteHost(Request request) {
        String api = System.getProperty(API_PROPERTY);
        if (TextUtils.isEmpty(api)) return request;
        // HttpUrl.parse returns null for text it cannot read as an http or https URL, such as a
        // bare host with no scheme, and that case leaves the request as it was.
        HttpUrl base = HttpUrl.parse(api.trim());
        if (base == null) return request;
        // base.port() is the default port of its scheme when the property names none, so a
        // property with https and no port sends to 443 even if the request URL named another port.
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return request.newBuilder().url(url).build();
    }
}
