/*
 * Turns the collected url and params into a GET request. Each param is added as an encoded query
 * parameter after any query the url already has, in the order the params were added.
 */
package com.bridarex.library.Http.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求: 参数拼在 query 里
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    protected Request makeRequest() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        // A null or unparsable url ends here; the exception reaches the callback's onError through
        // RequestCall.
        if (parsed == null) throw new IllegalArgumentException("无效的地址: " + url);
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(builder.build()).get().build();
    }
}
