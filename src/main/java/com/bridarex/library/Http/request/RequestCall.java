/*
 * Runs a request built by an OkHttpRequestBuilder and reports the outcome to a GenericsCallback on
 * the main thread. execute first creates the Request on the caller's thread, then enqueues it on
 * the shared client. OkHttp's worker thread checks the status, reads the body and parses it. Only
 * the final onResponse or onError is posted through a main-looper Handler, and each execute posts
 * one of the two.
 */
package com.bridarex.library.Http.request;

import android.os.Handler;
import android.os.Looper;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * build() 得到的请求, execute 异步执行, 回调都在主线程
 */
public class RequestCall {
    private final Callable<Request> requestMaker;
    private final int id;

    public RequestCall(Callable<Request> requestMaker, int id) {
        this.requestMaker = requestMaker;
        this.id = id;
    }

    public <T> void execute(final GenericsCallback<T> callback) {
        // Bound to the main looper, so callbacks land on the UI thread whichever thread calls
        // execute.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = requestMaker.call();
        } catch (Exception e) {
            // Request creation failed, e.g. an invalid url; no Call exists yet, so onError
            // receives null for it.
            postError(mainHandler, callback, null, e);
            return;
        }
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(mainHandler, callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                // try-with-resources closes the body on every path, including the non-2xx throw.
                try (ResponseBody body = response.body()) {
                    // Any status outside 200-299 becomes an onError carrying the code; a 404, for
                    // example, never reaches parseNetworkResponse.
                    if (!response.isSuccessful()) {
                        throw new IOException("请求失败, HTTP " + response.code());
                    }
                    // Parsing runs on the OkHttp thread, so only the finished object crosses to
                    // the main thread.
                    final T result = callback.parseNetworkResponse(body == null ? "" : body.string());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    postError(mainHandler, callback, call, e);
                }
            }
        });
    }

    /**
     * Shared by build, network and parse failures, so all three arrive the same way and carry this
     * call's id.
     */
    private void postError(Handler handler, final GenericsCallback<?> callback, final Call call, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
