// Stand-in for the OkGo library: a multipart POST of string and file params, sent off the main
// thread; upload progress and the result come back on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest<T> {
    private final String url;
    private Object tag;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<Object[]> params = new ArrayList<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        params.add(new Object[]{key, value});
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        params.add(new Object[]{key, file});
        return this;
    }

    public void execute(final Callback<T> callback) {
        // This always builds a multipart form, even when there are only string params; OkGo sends
        // a URL-encoded form then, unless multipart is asked for.
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] p : params) {
            if (p[1] instanceof File) {
                File f = (File) p[1];
                multi.addFormDataPart((String) p[0], f.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), f));
            } else {
                multi.addFormDataPart((String) p[0], p[1] == null ? "" : (String) p[1]);
            }
        }
        if (params.isEmpty()) {
            multi.addFormDataPart("", "");
        }
        final MultipartBody body = multi.build();
        RequestBody counted = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    // Progress is posted on every write here; OkGo throttles its upload progress
                    // callbacks to a fixed refresh interval.
                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final Progress progress = new Progress();
                        progress.currentSize = written;
                        progress.totalSize = total;
                        progress.fraction = total > 0 ? written * 1f / total : 0f;
                        OkGo.getInstance().getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.uploadProgress(progress);
                            }
                        });
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
        Request.Builder b = new Request.Builder().url(url).post(counted);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            b.addHeader(e.getKey(), e.getValue());
        }
        if (tag != null) {
            b.tag(tag);
        }
        OkGo.getInstance().getOkHttpClient().newCall(b.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, -1, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    T converted = callback.convertResponse(response);
                    deliver(callback, new Response<>(converted, response.code(), null), response.isSuccessful());
                } catch (Throwable t) {
                    deliver(callback, new Response<T>(null, response.code(), t), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response, final boolean ok) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
