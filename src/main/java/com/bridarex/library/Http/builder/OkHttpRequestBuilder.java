/*
 * Holds the url, id and params shared by the GET and POST builders, and each setter returns the
 * concrete builder type so chains keep subclass methods. build() does not make the request yet: it
 * wraps makeRequest in a Callable. The request is therefore created when RequestCall executes and
 * reflects the builder's state at that moment.
 */
package com.bridarex.library.Http.builder;

import com.bridarex.library.Http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Request;

/**
 * 请求构造器基类, 各方法返回具体的构造器
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    /**
     * Passed back to the callbacks unchanged; 0 when never set.
     */
    protected int id;
    /**
     * LinkedHashMap keeps insertion order; adding a key again replaces its value but keeps its
     * first position.
     */
    protected Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return self();
    }

    /** 值为 null 时发送 "" */
    public T addParams(String key, String val) {
        params.put(key, val == null ? "" : val);
        return self();
    }

    public T id(int id) {
        this.id = id;
        return self();
    }

    public RequestCall build() {
        return new RequestCall(new Callable<Request>() {
            @Override
            public Request call() {
                return makeRequest();
            }
        }, id);
    }

    /** 地址无效时抛出 IllegalArgumentException, 由 RequestCall 交给 onError */
    protected abstract Request makeRequest();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
