/*
 * Response envelope that Gson fills by field name; it has no setters, and absent keys leave status
 * 0 and message and data null.
 */
package com.valdetix.gys.novate;

/**
 * 接口返回的统一结构 {"status":200,"message":"","data":…}
 */
public class ShopResponse<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
