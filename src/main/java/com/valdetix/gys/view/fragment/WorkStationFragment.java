/*
 * Builds the work-station tab from fragment_work_station and routes its entries. onCreateView
 * inflates the root, then initData wires the views, fills verbTxt, sets hasLoaded and registers
 * broadcasts; getContentView then sets up the title bar. The grab-order entry goes to the listener
 * set by the host, and verbTxt opens a web page. The other entries pass a login check before
 * opening their screens. verbTxt visibility is set again by refreshVerbText, onLogin and onLogout.
 */
package com.valdetix.gys.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseApplication;
import com.valdetix.gys.base.BaseFragment;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.activity.impl.NormalOrderListActivity;
import com.valdetix.gys.view.activity.impl.RobMatchHistoryListActivity;
import com.valdetix.gys.view.activity.impl.RobOrderMatchListNewActivity;
import com.valdetix.gys.view.activity.impl.SaleAfterActivity;
import com.valdetix.gys.view.activity.impl.ShopEditInfoPageActivity;
import com.valdetix.gys.view.activity.my.NormalWebViewActivity;

/**
 * Work-station tab: entries to the grab-order tab, the match list, the upload history, the order
 * list, after-sales and the supplier's editable data. Like the shop tab, it shows the join-mall text to logged-out users.
 */
public class WorkStationFragment extends BaseFragment {
    private TextView verbTxt;
    /**
     * May be null, and then a tap on the grab-order entry does nothing.
     */
    private RobSingleClickListener robSingleClickListener;

    /**
     * Fired by the grab-order entry; the main screen switches to its grab-order tab.
     */
    public interface RobSingleClickListener {
        void onClick();
    }

    public void setRobSingleClickListener(RobSingleClickListener robSingleClickListener) {
        this.robSingleClickListener = robSingleClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout attributes of the root element are not applied
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_work_station, null);
        initData();
        getContentView();
        return rootView;
    }

    @Override
    public void initData() {
        initView();
        showVerbText();
        // Set only after verbTxt has been found, which is what lets refreshVerbText call
        // showVerbText without touching a null view.
        hasLoaded = true;
        registerBroadcasts(false);
    }

    @Override
    public void initView() {
        verbTxt = rootView.findViewById(R.id.verb_txt);
        // Stays hidden until showVerbText finds device ids.
        verbTxt.setVisibility(View.GONE);
        for (int id : new int[]{R.id.rob_single_tv, R.id.match_list_tv, R.id.match_history_tv,
                R.id.order_list_tv, R.id.sale_after_tv, R.id.edit_info_tv}) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public View getContentView() {
        hideBackButton();
        setTitleText("工作台");
        // Top padding equal to the status bar height keeps the title bar content below the status
        // bar.
        rootView.findViewById(R.id.ll_title_bar).setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        return rootView;
    }

    /**
     * Shows the join-mall text once it is known, and hides it from logged-in users.
     */
    private void showVerbText() {
        // Device ids present and logged out: text shown and clickable. Present and logged in: text
        // and listener set but hidden. No ids: visibility is left as it was, which after initView
        // is hidden.
        if (BaseApplication.getInstance().hasDeviceIds()) {
            verbTxt.setText(BaseApplication.getInstance().deviceId);
            verbTxt.setVisibility(View.VISIBLE);
            verbTxt.setOnClickListener(this);
        }
        if (GeneralUtils.isLoggedIn(getContext())) {
            verbTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the join-mall text arrives; does nothing before the views exist.
     */
    public void refreshVerbText() {
        if (hasLoaded) {
            showVerbText();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rob_single_tv:
                if (robSingleClickListener != null) {
                    robSingleClickListener.onClick();
                }
                break;
            case R.id.verb_txt:
                // The page address is taken from the application's channelName, and the title is
                // fixed.
                startActivity(new Intent(getContext(), NormalWebViewActivity.class)
                        .putExtra("url", BaseApplication.getInstance().channelName)
                        .putExtra("title", "入驻申请"));
                break;
            default:
                // When the check returns true, no screen is opened here; otherwise the view id
                // picks the screen.
                if (GeneralUtils.redirectToLoginIfNeeded(getActivity())) {
                    break;
                }
                if (v.getId() == R.id.match_list_tv) {
                    startActivity(new Intent(getContext(), RobOrderMatchListNewActivity.class));
                } else if (v.getId() == R.id.match_history_tv) {
                    startActivity(new Intent(getContext(), RobMatchHistoryListActivity.class));
                } else if (v.getId() == R.id.order_list_tv) {
                    startActivity(new Intent(getContext(), NormalOrderListActivity.class));
                } else if (v.getId() == R.id.sale_after_tv) {
                    SaleAfterActivity.start(getContext());
                } else if (v.getId() == R.id.edit_info_tv) {
                    startActivity(new Intent(getContext(), ShopEditInfoPageActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onLogin() {
        // Hides verbTxt on login whatever showVerbText had set.
        verbTxt.setVisibility(View.GONE);
    }

    @Override
    protected void onLogout() {
        // Shows verbTxt again on logout only when device ids exist, the same condition
        // showVerbText uses.
        if (BaseApplication.getInstance().hasDeviceIds()) {
            verbTxt.setVisibility(View.VISIBLE);
        }
    }
}
