/*
 * Base fragment that gives subclasses lifecycle hooks, a broadcast receiver, title-bar helpers and
 * an HTTP client. registerBroadcasts routes login, logout and, optionally, order and rob-list
 * broadcasts to empty hook methods that subclasses override. onResume calls onLazyLoad once per
 * fragment instance. The title-bar helpers look views up in rootView, which subclasses must assign
 * before using them. initHttp builds a fresh header map on each call and uses the static baseUrl
 * shared by all fragments.
 */
package com.valdetix.gys.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.valdetix.gys.R;
import com.valdetix.gys.config.GeneralConfig;
import com.valdetix.gys.novate.HttpClient;
import com.valdetix.gys.util.SharedPrefUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * 基础控件
     */
    protected LinearLayout backLayout;
    /**
     * Refreshed by setTitleText on each call from rootView.
     */
    protected TextView titleView;

    /**
     * 基地址
     */
    protected static String baseUrl = "";
    /**
     * 请求头
     */
    protected Map<String, String> headers;
    /**
     * HTTP请求客户端
     */
    protected HttpClient httpClient;

    /**
     * Not assigned here; subclasses must set it before calling hideBackButton or setTitleText,
     * which use it directly.
     */
    protected View rootView;
    protected boolean hasLoaded;

    /**
     * 广播接受者
     */
    protected ActionReceiver receiver;

    /**
     * 自定义广播，注册基础广播事件：注销、登录
     */
    protected void registerBroadcasts(boolean isOrder) {

        //注册广播
        IntentFilter filter = new IntentFilter();
        // Login and logout are always registered; isOrder adds the two list-refresh actions.
        filter.addAction("com.broadcast.logout");
        filter.addAction("com.broadcast.login");
        if (isOrder) {
            filter.addAction("com.broadcast.orderlist");
            filter.addAction("com.broadcast.roblist");
        }
        receiver = new ActionReceiver();
        // Registered on the host activity, so the fragment must be attached when this runs.
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * 自定义广播接收者
     */
    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each action maps to exactly one hook; the hooks do nothing unless overridden.
            if (action.equals("com.broadcast.logout")) {
                onLogout();
            } else if (action.equals("com.broadcast.login")) {
                onLogin();
            } else if (action.equals("com.broadcast.orderlist")) {
                onOrderListUpdate();
            } else if (action.equals("com.broadcast.roblist")) {
                onRobListUpdate();
            }
        }
    }

    /**
     * 显示Toast消息
     */
    protected void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 登录回调函数
     */
    protected void onLogin() {

    }

    /**
     * 登出回调函数
     */
    protected void onLogout() {

    }

    /**
     * 延时加载回调函数，首次 onResume 时调用
     */
    protected void onLazyLoad() {
    }

    /**
     * 刷新订单列表
     */
    protected void onOrderListUpdate() {
    }

    /**
     * 刷新抢一列表
     */
    protected void onRobListUpdate() {
    }

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 优先返回所在 Activity，否则返回 Application
     *
     * @return
     */
    @Override
    public Context getContext() {
        // Falls back to the Application when detached, so callers such as showToast still get a
        // context.
        if (getActivity() != null) {
            return getActivity();
        }
        return BaseApplication.getInstance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses must override this to supply a view; this default gives the fragment no view.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the concrete subclass name each time a fragment is created.
        Log.v("cdy", this.getClass().getSimpleName());
    }

    /**
     * Per instance: the flag flips on the first resume, so later resumes, even after the view is
     * recreated, do not call onLazyLoad again.
     */
    protected boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            onLazyLoad();
        }
    }

    /**
     * 隐藏顶部返回按钮
     */
    public void hideBackButton() {
        // Uses rootView directly, so it must be set first.
        backLayout = (LinearLayout) rootView.findViewById(R.id.back_layout);
        if (null != backLayout) {
            backLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取内容视图
     */
    public abstract View getContentView();

    /**
     * 初始化Http客户端
     */
    public void initHttp() {
        // A new map is built on each call, so headers from an earlier initHttp do not carry over.
        headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("version", GeneralConfig.version);
        headers.put("fromType", GeneralConfig.platformName);
        headers.put("regid", BaseApplication.getInstance().getRegId());
        // Skipped when detached, so the request then goes out with no token header.
        if (getActivity() != null && SharedPrefUtil.get(getActivity(), "token", "") != null) {
            headers.put("token", SharedPrefUtil.get(getActivity(), "token", "").toString());
        }
        httpClient = new HttpClient.HttpClientBuilder(getActivity())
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
     * 设置标题文本
     */
    public void setTitleText(String text) {
        // Looks up from rootView on every call; does nothing when the layout has no
        // title_textview.
        titleView = (TextView) rootView.findViewById(R.id.title_textview);
        if (null != titleView) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
    }

    /**
     * Empty default for the View.OnClickListener interface; subclasses override it to handle
     * clicks.
     */
    @Override
    public void onClick(View v) {
    }
}
