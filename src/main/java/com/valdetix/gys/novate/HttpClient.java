/*
 * Wraps the Retrofit DynamicUrlApi so a screen can send a form, body, multipart or GET request in
 * one call. Request maps go through fields. Then either deliver hands the raw body to a
 * BaseObserver, or parse turns it into the callback's type with Gson and sorts the result by
 * status. Both paths run the network call on the io scheduler and report on the Android main
 * thread. Instances come only from HttpClientBuilder, which sets up OkHttp and Retrofit once per
 * client.
 */
package com.valdetix.gys.novate;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.valdetix.gys.dialog.OneButtonDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * HTTP 请求客户端：地址为 baseUrl + url，参数表以表单提交，结果在主线程回调
 */
public class HttpClient {
    /**
     * Read only in parse, to build the 401 dialog; it may be null, and then that dialog is
     * skipped.
     */
    private final Context context;
    private final DynamicUrlApi api;

    private HttpClient(Context context, DynamicUrlApi api) {
        this.context = context;
        this.api = api;
    }

    /**
     * POST 表单，返回内容解析为回调的类型
     */
    public <T> void post(String url, Map<String, ?> params, ResponseCallback<T> callback) {
        // The third argument picks the overload: a ResponseCallback goes through parse, and a
        // BaseObserver goes through deliver.
        parse(api.post(url, fields(params)), callback);
    }

    /**
     * Same form POST with parsing, under another name.
     */
    public <T> void request(String url, Map<String, ?> params, ResponseCallback<T> callback) {
        post(url, params, callback);
    }

    /**
     * GET，参数放在查询串中
     */
    public <T> void get(String url, Map<String, ?> params, ResponseCallback<T> callback) {
        // Params pass through fields first, so keys with null values never reach the query string.
        parse(api.get(url, fields(params)), callback);
    }

    /**
     * POST 表单，返回内容原样交给观察者
     */
    public void post(String url, Map<String, ?> params, BaseObserver<ResponseBody> observer) {
        // Raw path: the observer gets the ResponseBody as it is and reads it itself.
        deliver(api.post(url, fields(params)), observer);
    }

    public void requestRaw(String url, Map<String, ?> params, BaseObserver<ResponseBody> observer) {
        post(url, params, observer);
    }

    public void postBody(String url, Map<String, ?> params, BaseObserver<ResponseBody> observer) {
        post(url, params, observer);
    }

    /**
     * POST 请求体（如 JSON）
     */
    public void post(String url, RequestBody body, BaseObserver<ResponseBody> observer) {
        // The body goes out as given, with its own content type, instead of being form-encoded.
        deliver(api.post(url, body), observer);
    }

    public void postBody(String url, RequestBody body, BaseObserver<ResponseBody> observer) {
        post(url, body, observer);
    }

    /**
     * 上传文件（multipart，文件字段名 file）
     */
    public void uploadImage(String url, RequestBody file, BaseObserver<ResponseBody> observer) {
        // The part always carries the file name image.jpg, whatever the bytes are, and the
        // multipart body is sent through the plain-body post.
        post(url, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "image.jpg", file).build(), observer);
    }

    /**
     * Builds a new String map. A null params map gives an empty one, entries with null values are
     * dropped, and the rest go through String.valueOf, e.g. {page=2, kw=null} gives {page="2"}.
     */
    private static Map<String, String> fields(Map<String, ?> params) {
        Map<String, String> fields = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    fields.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return fields;
    }

    /**
     * The call runs on the io scheduler and the observer is called on the main thread; doFinally
     * runs onFinish once, after onError, after onComplete or on disposal.
     */
    private void deliver(Observable<ResponseBody> call, BaseObserver<ResponseBody> observer) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(observer::onFinish)
                .subscribe(observer);
    }

    /**
     * 按回调子类的泛型参数解析返回内容；status 不为 200 时交给 onError，401（登录失效）时提示重新登录
     */
    @SuppressWarnings("unchecked")
    private <T> void parse(Observable<ResponseBody> call, ResponseCallback<T> callback) {
        // Reads T from the callback's direct superclass, so the callback must be a subclass with a
        // concrete type argument. For example, new ResponseCallback<ShopResponse<Item>>() {} gives
        // ShopResponse<Item>, and Gson then fills data as Item.
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // The body is read and parsed inside map, which runs on the io scheduler because of
        // subscribeOn below, and a parse failure reaches callback.onError. callback.onStart runs
        // at subscription, on the calling thread.
        call.map(body -> (T) new Gson().fromJson(body.string(), type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs on every outcome, including disposal, after onSuccess or onError, so
                    // onComplete and then onFinish always close the request.
                    callback.onComplete();
                    callback.onFinish();
                })
                .subscribe(response -> {
                    // The parsed value is treated as a ShopResponse whatever T is, because status
                    // and message decide the outcome.
                    ShopResponse<?> shopResponse = (ShopResponse<?>) response;
                    if (shopResponse.getStatus() == 200) {
                        callback.onSuccess(response);
                        return;
                    }
                    // Status 401 builds a OneButtonDialog with the server message, but only when
                    // the client has a context.
                    if (shopResponse.getStatus() == 401 && context != null) {
                        new OneButtonDialog(context, shopResponse.getMessage());
                    }
                    // Any status other than 200, including 401, ends at onError with the server
                    // message, and onSuccess is not called for it.
                    callback.onError(new Exception(shopResponse.getMessage()));
                }, callback::onError, () -> {
                }, disposable -> callback.onStart());
    }

    /**
     * Collects Retrofit and OkHttp settings; each setter returns the builder for chaining, and
     * nothing is created until build.
     */
    public static class HttpClientBuilder {
        private final Context context;
        private final Retrofit.Builder retrofit = new Retrofit.Builder();
        private final OkHttpClient.Builder okHttp = new OkHttpClient.Builder();

        public HttpClientBuilder(Context context) {
            this.context = context;
        }

        public HttpClientBuilder addConverterFactory(Converter.Factory factory) {
            retrofit.addConverterFactory(factory);
            return this;
        }

        public HttpClientBuilder addCallAdapterFactory(CallAdapter.Factory factory) {
            retrofit.addCallAdapterFactory(factory);
            return this;
        }

        public HttpClientBuilder connectTimeout(int seconds) {
            okHttp.connectTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public HttpClientBuilder writeTimeout(int seconds) {
            okHttp.writeTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public HttpClientBuilder readTimeout(int seconds) {
            okHttp.readTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public HttpClientBuilder baseUrl(String baseUrl) {
            retrofit.baseUrl(baseUrl);
            return this;
        }

        public HttpClientBuilder addHeader(Map<String, String> headers) {
            // Each request gets every entry set with header, which replaces a header of the same
            // name. The map is read per request, so later changes to it are sent too.
            okHttp.addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
                return chain.proceed(request.build());
            });
            return this;
        }

        public HttpClientBuilder addLog(boolean log) {
            if (log) {
                okHttp.addInterceptor(chain -> {
                    // Logs method and URL at debug level under the tag HttpClient before the
                    // request proceeds; headers and bodies are not logged.
                    Log.d("HttpClient", chain.request().method() + " " + chain.request().url());
                    return chain.proceed(chain.request());
                });
            }
            return this;
        }

        public HttpClient build() {
            // The OkHttp client is built here, and Retrofit needs baseUrl by this point or its
            // build throws.
            return new HttpClient(context, retrofit.client(okHttp.build()).build().create(DynamicUrlApi.class));
        }
    }
}
