/*
 * Base RxJava observer for the raw-body requests in HttpClient. onSubscribe runs onStart2 and then
 * onRequestStart, and onError only prints the stack trace. HttpClient's deliver calls onFinish
 * through doFinally once the request ends or is disposed, and subclasses override only the hooks
 * they need.
 */
package com.valdetix.gys.novate;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求观察者：原样收到返回内容，由调用方自行解析
 */
public abstract class BaseObserver<T> implements Observer<T> {

    public BaseObserver() {
    }

    public BaseObserver(Context context) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart2();
        onRequestStart();
    }

    public void onStart2() {
    }

    public void onRequestStart() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }

    /**
     * 请求结束（成功或失败）后调用
     */
    public void onFinish() {
    }
}
