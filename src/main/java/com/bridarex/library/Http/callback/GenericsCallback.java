/*
 * Base class for callbacks that turns a response body into the type argument the subclass
 * declares. It receives either that object or an error, and RequestCall posts each one to the main
 * thread.
 */
package com.bridarex.library.Http.callback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * 回调: 返回的 JSON 用 Gson 解析成子类声明的 T; 两个回调都在主线程执行
 */
public abstract class GenericsCallback<T> {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** 解析失败抛出异常, 由请求转给 onError */
    public T parseNetworkResponse(String json) throws Exception {
        // Example: for new GenericsCallback<User>() {...} the walk stops at the anonymous class
        // and yields User.
        Type type = resultType();
        T result = new Gson().fromJson(json, type);
        // Gson returns null for an empty body, so both "" and a literal JSON null end in onError.
        if (result == null) throw new JsonParseException("返回内容为空");
        return result;
    }

    private Type resultType() {
        Class<?> clazz = getClass();
        // Climbs from the runtime class to the class that extends GenericsCallback directly,
        // because only that class's generic superclass carries T.
        while (clazz.getSuperclass() != GenericsCallback.class) {
            clazz = clazz.getSuperclass();
        }
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        // A raw subclass has no type argument; Gson then produces plain maps, lists, strings or
        // numbers.
        return Object.class;
    }
}
