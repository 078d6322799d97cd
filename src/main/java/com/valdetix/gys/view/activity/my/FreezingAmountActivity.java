/*
 * Shows settlement records in two swipeable tabs. Each tab is a FreezingAmountFragment built with
 * its tab index. onCreate binds the views, then runs initData, which fills the titles list and
 * reads the starting tab from the "currentPos" extra (default 0). It then runs initView, which
 * builds the pager. The titles list sets the adapter's page count, the offscreen limit and the tab
 * labels, so initData must run before initView.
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

import java.util.ArrayList;

/**
 * 冻结金额页面
 */
public class FreezingAmountActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private final ArrayList<String> titles = new ArrayList<>();
    private int currentPosition;


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freezing_amount);
        ButterKnife.bind(this);
        initData();
        initView();
    }


    @Override
    public void initView() {
        showBackButton();
        setTitleText("结算记录");
        initListener();
        // With two titles the limit is 2, so the other tab's fragment stays alive while it is not
        // visible.
        viewpager.setOffscreenPageLimit(titles.size());
        // With this behavior, only the visible page's fragment is moved to the resumed state.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewpager.setAdapter(myFragmentPagerAdapter);
        // Tab labels come from getPageTitle, so the adapter must be set before this call.
        tabLayout.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(currentPosition);
    }

    @Override
    public void initData() {
        currentPosition = getIntent().getIntExtra("currentPos", 0);
        titles.add("冻结中");
        titles.add("已解冻");

    }

    @Override
    public void initListener() {

    }

    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Index 0 gives the frozen-balance list and index 1 the unfrozen list; the fragment
            // reads this back from its arguments.
            return FreezingAmountFragment.newInstance(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
