/*
 * Shows a two-page product list, one page for each listing flag value ("1" and "0"), with a tab
 * header above a ViewPager and a right-hand title action that opens a dialog offering two ways to
 * create a product. onCreate binds the views, then initData builds both CommodityListFragment
 * pages and the adapter, and initView sets up the title bar and click listeners. Tab clicks and
 * page swipes both end in showTab, which keeps the pager position, the underlines and the text
 * colours in step. Fragments can push counts back through updateCountText, and a
 * storage-permission result refreshes the visible page.
 */
package com.valdetix.gys.view.activity.impl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.dialog.ChooseCreateCommodityTypeDialog;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.activity.shop.AddCommodityBaseInfoActivity;
import com.valdetix.gys.view.activity.shop.CommodityTemplateListActivity;
import com.valdetix.gys.view.fragment.CommodityListFragment;

import java.util.ArrayList;
import java.util.List;

public class CommodityListNewActivity extends BaseActivity {

    @BindView(R.id.sheet_order_tv)
    TextView sheetOrderTv;
    @BindView(R.id.sheet_order_line)
    View  sheetOrderLine;
    @BindView(R.id.sheet_order_ll)
    LinearLayout sheetOrderLl;
    @BindView(R.id.batch_order_tv)
    TextView batchOrderTv;
    @BindView(R.id.batch_order_line)
    View  batchOrderLine;
    @BindView(R.id.batch_order_ll)
    LinearLayout batchOrderLl;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Holds the pages in pager order: index 0 is the "1" fragment and index 1 the "0" fragment.
     * showTab, the adapter and the permission handler all rely on this order.
     */
    private List<Fragment> fragments;

    /**
     * Moves the pager, then restyles the header so the chosen tab is black with its underline
     * shown and the other is grey with its underline gone. An index other than 0 or 1 still moves
     * the pager but leaves the header styling unchanged.
     */
    private void showTab(int index) {
        viewpager.setCurrentItem(index);
        switch (index) {
            case 0:
                sheetOrderLine.setVisibility(View.VISIBLE);
                batchOrderLine.setVisibility(View.GONE);
                sheetOrderTv.setTextColor(Color.parseColor("#000000"));
                batchOrderTv.setTextColor(Color.parseColor("#8a8a8a"));

                break;
            case 1:
                sheetOrderLine.setVisibility(View.GONE);
                batchOrderLine.setVisibility(View.VISIBLE);

                sheetOrderTv.setTextColor(Color.parseColor("#8a8a8a"));
                batchOrderTv.setTextColor(Color.parseColor("#000000"));

                break;

        }
    }

    /**
     * Rewrites one tab label with a count in parentheses. "1" updates the first tab and every
     * other value, including "0", updates the second. For example ("1", "5") puts 5 in parentheses
     * on the first tab. A null isMarketed throws NullPointerException.
     */
    public void updateCountText(String isMarketed,String countNum){
        if(isMarketed.equals("1")){
            sheetOrderTv.setText("已上架(" + countNum + ")");
        }else{
            batchOrderTv.setText("未上架(" + countNum + ")");
        }
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("商品列表");
        setRightText("添加");
        rightTextView.setTextColor(getResources().getColor(R.color.blue_text_color));
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        // The Intent is created only in the add-action branch and is captured by both dialog
        // button listeners. Each listener sets its own target class and extra on it before
        // starting the activity.
        Intent intent;
        switch (v.getId()) {
            case R.id.sheet_order_ll:
                showTab(0);
                break;
            case R.id.batch_order_ll:
                showTab(1);
                break;
            case R.id.right_textview:
                intent=new Intent();
                // The dialog opens only when both checks return false. Because && short-circuits,
                // checkStoreHidden is not called when redirectToLoginIfNeeded returns true.
                if (!GeneralUtils.redirectToLoginIfNeeded(this) && !GeneralUtils.checkStoreHidden(this)) {
                    final ChooseCreateCommodityTypeDialog dialog = new ChooseCreateCommodityTypeDialog(CommodityListNewActivity.this);
                    dialog.setTitleText("请选择添加方式");

                    dialog.showFirstButton("新建", R.color.dialog_text_yellow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            intent.setClass(CommodityListNewActivity.this, AddCommodityBaseInfoActivity.class);
                            // The isCreateCommodity extra differs between the two creation paths:
                            // "" here and "yes" on the template path.
                            intent.putExtra("isCreateCommodity", "");
                            startActivity(intent);
                        }
                    });

                    dialog.showSecondButton("从模板创建", R.color.dialog_text_yellow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            intent.setClass(CommodityListNewActivity.this, CommodityTemplateListActivity.class);
                            intent.putExtra("isCreateCommodity", "yes");
                            startActivity(intent);
                        }
                    });

                    dialog.showThirdButton("取消", R.color.gray_text_color, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }


    /**
     * Serves pages straight from the fragments list, so the pager shows exactly the list's count
     * and order. When a page is requested again, the same instance is returned from the list.
     */
    class FragmentsPagerAdapter extends FragmentStatePagerAdapter {
        public FragmentsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_new_list);
        // The views must be bound before initData, which configures the viewpager field; calling
        // initData first would hit a null field.
        ButterKnife.bind(this);
        initData();
        initView();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 10 is handled. For each WRITE_EXTERNAL_STORAGE entry, a denial shows a
        // toast asking for the permission and a grant refreshes the current page. size takes the
        // shorter of the two arrays, so a length mismatch cannot index past either one.
        if (requestCode == 10) {
            int size = Math.min(permissions.length, grantResults.length);
            for (int i = 0; i < size; i++) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        showShortToast("请先授权应用读写SD卡权限");
                    } else {
                        int index = viewpager.getCurrentItem();
                        // The check keeps the lookup inside the two-element fragments list. The
                        // cast holds because both entries are CommodityListFragment.
                        if (index < 2) {
                            CommodityListFragment fragment = (CommodityListFragment) fragments.get(index);
                            fragment.refreshAdapter();
                        }

                    }
                }
            }

        }
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();
        fragments.add(new CommodityListFragment("1"));
        fragments.add(new CommodityListFragment("0"));
        // A limit of 3 is more than the two pages, so both fragments stay attached once created
        // and neither is torn down on a swipe.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new FragmentsPagerAdapter(getSupportFragmentManager()));
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void bindListeners() {
        sheetOrderLl.setOnClickListener(this);
        batchOrderLl.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }
}
