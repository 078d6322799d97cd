/*
 * Retrofit interface whose methods each take the address through @Url, which is resolved against
 * the builder's base URL. Each returns the unparsed ResponseBody as an Observable, so HttpClient
 * decides how to read it.
 */
package com.valdetix.gys.novate;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 通用接口：地址由调用方传入
 */
public interface DynamicUrlApi {

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, String> fields);

    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body);

    @POST
    Observable<ResponseBody> uploadStyleVideo(@Url String url, @Body RequestBody body);

    /**
     * Retrofit rejects null values in QueryMap and FieldMap maps, so HttpClient passes every map
     * through fields, which drops them.
     */
    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> query);
}
