/*
 * Callback for HttpClient's parsing path: onStart at subscription, onSuccess for status 200 and
 * onError otherwise, then onComplete and onFinish.
 */
package com.valdetix.gys.novate;

/**
 * 请求回调：返回内容按子类的泛型参数 T 解析
 */
public abstract class ResponseCallback<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T response);

    public void onError(Throwable e) {
    }

    /**
     * 请求结束（成功或失败）后调用
     */
    public void onComplete() {
    }

    public void onFinish() {
    }
}
