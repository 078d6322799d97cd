/*
 * Shop tab page with a title bar, five entry rows that each open a shop screen, and a text line
 * that can show a device id and open a web page. onCreateView binds the views, then initData
 * updates that text line, sets hasLoaded, creates the shared Intent and attaches the listeners.
 * After that getContentView sets the title and the status-bar padding. Most rows first call
 * redirectToLoginIfNeeded and stop when it returns true, and the commodity-list and template rows
 * also stop when checkStoreHidden returns true. Login hides the text line and logout shows it
 * again.
 */
package com.valdetix.gys.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseApplication;
import com.valdetix.gys.base.BaseFragment;
import com.valdetix.gys.dialog.ChooseCreateCommodityTypeDialog;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.activity.impl.CommodityListNewActivity;
import com.valdetix.gys.view.activity.my.NormalWebViewActivity;
import com.valdetix.gys.view.activity.shop.AddCommodityBaseInfoActivity;
import com.valdetix.gys.view.activity.shop.CommodityTemplateListActivity;
import com.valdetix.gys.view.activity.shop.HelpCustomerOrderActivity;
import com.valdetix.gys.view.activity.shop.ShopInfoDetailActivity;

public class ShopFragment extends BaseFragment {

    private Unbinder unbinder;
    /**
     * One Intent is shared by most rows; each use replaces its target class with setClass before
     * starting an activity.
     */
    private Intent intent;

    @BindView(R.id.add_to_commodity_ll)
    LinearLayout addToCommodityLl;
    @BindView(R.id.commodity_list_ll)
    LinearLayout commodityListLl;
    @BindView(R.id.commodity_template_ll)
    LinearLayout commodityTemplateLl;
    @BindView(R.id.my_shop_ll)
    LinearLayout myShopLl;
    @BindView(R.id.verb_txt)
    TextView verbTxt;
    @BindView(R.id.ll_help_customer_order)
    LinearLayout ll_help_customer_order;


    /**
     * The device id text and the click listener are set only when the application reports device
     * ids. A logged-in user always gets the line hidden. This method never makes the line visible;
     * that is left to the layout or onLogout.
     */
    private void showVerbText() {
        if (BaseApplication.getInstance().hasDeviceIds()) {
            verbTxt.setText(BaseApplication.getInstance().deviceId);
            verbTxt.setOnClickListener(this);
        }
        if (com.valdetix.gys.util.GeneralUtils.isLoggedIn(getContext())) {
            verbTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        commodityListLl.setOnClickListener(this);
        addToCommodityLl.setOnClickListener(this);
        commodityTemplateLl.setOnClickListener(this);
        myShopLl.setOnClickListener(this);
        ll_help_customer_order.setOnClickListener(this);
    }

    /**
     * hasLoaded becomes true only in initData, after the views are bound, so a call before that
     * does nothing instead of touching null views.
     */
    public void updateVerbText() {
        if (hasLoaded) {
            showVerbText();
        }
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.commodity_list_ll:
                // A true result ends handling of this click, so no activity is started from here.
                if (com.valdetix.gys.util.GeneralUtils.redirectToLoginIfNeeded(getActivity())) {
                    break;
                }
                if (GeneralUtils.checkStoreHidden(getActivity())) {
                    break;
                }
                intent.setClass(getActivity(), CommodityListNewActivity.class);
                startActivity(intent);
                break;
            case R.id.add_to_commodity_ll: {
                // This local Intent shadows the shared field, so the "isCreateCommodity" extras
                // set by the dialog buttons never stick to the Intent that the other rows reuse.
                Intent intent = new Intent();
                if (com.valdetix.gys.util.GeneralUtils.redirectToLoginIfNeeded(getActivity())) {
                    break;
                }
                if (GeneralUtils.checkStoreHidden(getActivity())) {
                    break;
                }
                // Offers two ways to create a commodity plus a dismiss option. Each button closes
                // the dialog before anything else runs.
                final ChooseCreateCommodityTypeDialog dialog = new ChooseCreateCommodityTypeDialog(getActivity());
                dialog.setTitleText("\u8bf7\u9009\u62e9\u6dfb\u52a0\u65b9\u5f0f");
                dialog.showFirstButton("\u65b0\u5efa", R.color.dialog_text_yellow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        intent.setClass(getActivity(), AddCommodityBaseInfoActivity.class);
                        // The extra tells the two creation paths apart: "" for a new commodity
                        // here, "yes" for the template path below.
                        intent.putExtra("isCreateCommodity", "");
                        startActivity(intent);
                    }
                });
                dialog.showSecondButton("\u4ece\u6a21\u677f\u521b\u5efa", R.color.dialog_text_yellow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        intent.setClass(getActivity(), CommodityTemplateListActivity.class);
                        intent.putExtra("isCreateCommodity", "yes");
                        startActivity(intent);
                    }
                });
                dialog.showThirdButton("\u53d6\u6d88", R.color.gray_text_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            }
            case R.id.commodity_template_ll:
                if (com.valdetix.gys.util.GeneralUtils.redirectToLoginIfNeeded(getActivity())) {
                    break;
                }
                if (GeneralUtils.checkStoreHidden(getActivity())) {
                    break;
                }
                intent.setClass(getActivity(), CommodityTemplateListActivity.class);
                startActivity(intent);
                break;
            case R.id.my_shop_ll:
                if (com.valdetix.gys.util.GeneralUtils.redirectToLoginIfNeeded(getActivity())) {
                    break;
                }
                intent.setClass(getActivity(), ShopInfoDetailActivity.class);
                startActivity(intent);
                break;
            // This row needs neither a login nor a store check. The web page address comes from
            // the application's channelName.
            case R.id.verb_txt:
                startActivity(new Intent(getContext(), NormalWebViewActivity.class)
                        .putExtra("url", BaseApplication.getInstance().channelName)
                        .putExtra("title", "\u5165\u9a7b\u7533\u8bf7"));
                break;
            case R.id.ll_help_customer_order: //客户下单 跳转
                if (com.valdetix.gys.util.GeneralUtils.redirectToLoginIfNeeded(getActivity())) {
                    break;
                }
                // Unlike the commodity rows, this one checks only login and not checkStoreHidden.
                intent.setClass(getActivity(), HelpCustomerOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_shop, null);
        // Binding comes before initData, since showVerbText and initView use the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        getContentView();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void initData() {
        showVerbText();
        // Set after the first showVerbText so that updateVerbText starts working from here on.
        hasLoaded = true;
        registerBroadcasts(false);

        // Created before initView attaches the listeners, so no click can reach a null intent.
        intent = new Intent();
        initView();

    }

    @BindView(R.id.ll_title_bar)
    LinearLayout ll_title_bar;
    @Override
    public View getContentView() {
        hideBackButton();
        setTitleText("\u5e97\u94fa");
        // Pads the title bar by the status bar height so its contents sit below the status bar.
        ll_title_bar.setPadding(0,ImmersionBar.getStatusBarHeight(ShopFragment.this),0,0);
        return rootView;
    }

    @Override
    protected void onLogin() {
        verbTxt.setVisibility(View.GONE);
    }

    @Override
    protected void onLogout() {
        verbTxt.setVisibility(View.VISIBLE);
    }
}
