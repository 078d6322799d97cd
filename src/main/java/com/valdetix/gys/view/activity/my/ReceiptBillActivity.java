/*
 * Shows receipt bills on two tabs ("订单收款" and "二维码收款"), each page a ReceiptBillFragment built with
 * a different filter string. onCreate binds the views, fills the title list and then builds the
 * pager. The tab count, the off-screen limit and the tab labels all come from that title list.
 */
package com.valdetix.gys.view.activity.my;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.view.fragment.ReceiptBillFragment;

import java.util.ArrayList;

import annotations.ContextAnnotation;

public class ReceiptBillActivity extends BaseActivity {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Tab labels; their count is also the page count the adapter reports.
     */
    private final ArrayList<String> titles = new ArrayList<>();


    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_bill);
        ButterKnife.bind(this);
        // initData must run before initView, because initView reads titles.size() for the
        // off-screen limit and the adapter.
        initData();
        initView();
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("收款单");
        initListener();
        // With two titles the limit is 2, so both pages stay alive rather than being rebuilt on
        // each swipe.
        viewpager.setOffscreenPageLimit(titles.size());
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state.
        viewpager.setAdapter(new ReceiptBillPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        tabLayout.setupWithViewPager(viewpager);
    }


    @Override
    public void initData() {
        titles.add("订单收款");
        titles.add("二维码收款");


    }

    @Override
    public void initListener() {

    }

    /**
     * Inner class, so it reads the activity's titles list directly.
     */
    private class ReceiptBillPagerAdapter extends FragmentStatePagerAdapter {


        public ReceiptBillPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @ContextAnnotation
        @Override
        public Fragment getItem(int position) {
            // Page 0 passes "0,1" and every other position passes "2"; with two titles, position 1
            // is the only other page.
            if (position == 0) {
                return ReceiptBillFragment.newInstance("0,1");
            } else {
                return ReceiptBillFragment.newInstance("2");
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
