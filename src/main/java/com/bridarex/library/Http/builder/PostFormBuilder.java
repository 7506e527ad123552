/*
 * Builds a POST request from the base builder's params and any added files. Without files the
 * params go out as a URL-encoded form. Once a file is added the whole body switches to multipart
 * form-data, with all params as plain parts first and then the files in the order they were added.
 */
package com.bridarex.library.Http.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 请求: 表单提交, 加了文件时用 multipart
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    /**
     * Added files are kept for every later makeRequest call; nothing removes them.
     */
    private final List<FileInput> files = new ArrayList<>();

    /**
     * name is the form field; fileName is the name the server sees, and it also decides the
     * content type.
     */
    public PostFormBuilder addFile(String name, String fileName, File file) {
        files.add(new FileInput(name, fileName, file));
        return this;
    }

    @Override
    protected Request makeRequest() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("无效的地址: " + url);
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (FileInput input : files) {
                // The type is guessed from the file name only, not from the file's bytes; an
                // extension the table does not know yields null and falls back to
                // application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(input.fileName);
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                // The file is read when OkHttp writes the body, not here, so it must still exist
                // when the request is sent.
                multipart.addFormDataPart(input.name, input.fileName, RequestBody.create(mediaType, input.file));
            }
            body = multipart.build();
        }
        // Uses the parsed url, so the same check that rejects an invalid address applies to both
        // body kinds.
        return new Request.Builder().url(parsed).post(body).build();
    }

    private static class FileInput {
        final String name;
        final String fileName;
        final File file;

        FileInput(String name, String fileName, File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }
    }
}
