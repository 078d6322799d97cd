/*
 * Base screen class that hides the title bar, registers each activity in ActivityRegistry for its
 * lifetime, and gives subclasses helpers for toasts, the shared title bar and an HTTP client.
 * Subclasses call super.onCreate first: that sets the shared context and inflater used by the
 * other helpers. They then set their layout before using the title-bar helpers, because those look
 * views up by id on every call. initHttp builds an HttpClient from the static baseUrl and a header
 * map, so baseUrl must be set before it runs.
 */
package com.valdetix.gys.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.valdetix.gys.R;
import com.valdetix.gys.config.GeneralConfig;
import com.valdetix.gys.novate.HttpClient;
import com.valdetix.gys.util.ActivityRegistry;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.util.ktx.UiHelperKt;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Activity 父类 设置通用属性
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, ActivityCapabilities {
    /**
     * Filled by id lookups in onCreate and the setter helpers; each can be null when the current
     * layout lacks that id.
     */
    public TextView titleView, rightTextView;
    public LinearLayout backLayout;
    //统一 context
    public Context context;
    //初始化
    protected LayoutInflater inflater;
    /**
     * 基地址
     */
    public static String baseUrl = "";
    /**
     * 请求头
     */
    public Map<String, String> headers = new HashMap<>();
    /**
     * HTTP请求客户端
     */
    public HttpClient httpClient;

    /**
     * 初始化组件
     */
    public abstract void initView();

    /**
     * 初始化监听
     */
    public void initListeners() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * Defaults for ActivityCapabilities; subclasses override these to change transitions, status
     * bar tinting or full-screen mode.
     */
    @Override
    public boolean isTransitionEnabled() {
        return true;
    }

    @Override
    public boolean isStatusBarTinted() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 创建新的Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature must be requested before any content view is set, so this stays
        // ahead of super.onCreate and any setContentView call.
        super.onCreate(savedInstanceState);
        // 统一context
        context = this;
        // Paired with the removal in onDestroy, so the registry holds only activities that have
        // not been destroyed yet.
        ActivityRegistry.add(this);
        UiHelperKt.setupStatusBar(this, this);
        inflater = LayoutInflater.from(this);
        // Subclasses usually set their layout after this call, so this often finds nothing;
        // setTitleText repeats the lookup.
        titleView = findViewById(R.id.title_textview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.remove(this);
    }

    /**
     * 短时间显示Toast
     */
    public void showShortToast(String info) {
        // Uses the context assigned in onCreate, so toasts work only after onCreate has run.
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     *
     * @param info
     */
    public void showLongToast(String info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    /**
     * 隐藏头部右侧文字
     */
    public void hideRightText() {
        // There is no null check here, so the current layout must contain right_textview.
        rightTextView = findViewById(R.id.right_textview);
        rightTextView.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    /**
     * 显示返回按钮，点击关闭当前页面
     */
    public void showBackButton() {
        // The close-on-click listener is attached only when the layout has back_layout; otherwise
        // the call does nothing.
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        if (null != backLayout) {
            backLayout.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });
        }
    }

    /**
     * 初始化Http
     */
    public void initHttp() {
        // The header map belongs to this activity and is reused, so calling initHttp again
        // overwrites these keys rather than adding new ones.
        headers.put("Accept", "application/json");
        headers.put("version", GeneralConfig.version);
        headers.put("fromType", GeneralConfig.platformName);
        headers.put("regid", BaseApplication.getInstance().getRegId());
        // The default is an empty string, so a missing token usually gives an empty "token"
        // header.
        if (SharedPrefUtil.get(getApplicationContext(), "token", "") != null) {
            headers.put("token", SharedPrefUtil.get(getApplicationContext(), "token", "").toString());
        }
        // baseUrl is static and shared by every activity, so it must be set before this point;
        // each call builds a new client that replaces the previous one.
        httpClient = new HttpClient.HttpClientBuilder(this)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .connectTimeout(60)
                .writeTimeout(60)
                .readTimeout(60)
                .baseUrl(baseUrl)
                .addHeader(headers)
                .addLog(true)
                .build();

    }

    /**
     * 设置右边默认
     *
     * @param text
     */
    public void setRightText(String text) {
        rightTextView = (TextView) findViewById(R.id.right_textview);
        if (null != rightTextView) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(text);
        }
    }

    /**
     * 设置标题文本
     */
    public void setTitleText(String text) {
        // The lookup runs on every call, so it works after setContentView even if onCreate found
        // no title view.
        titleView = (TextView) findViewById(R.id.title_textview);
        if (null != titleView) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
    }

}
