/*
 * Shows three lists in a swipeable pager under a row of three tab headers. Each header has an
 * underline and a label that turn active when its page is shown. initData creates three
 * RobSingleListAllFragment pages, each given a code string, and the adapter returns those same
 * instances by position. selectTab moves the pager and restyles the headers, and both header
 * clicks and swipes lead there.
 */
package com.valdetix.gys.view.activity.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.view.fragment.RobSingleListAllFragment;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RobSingleListActivity extends BaseActivity {


  @BindView(R.id.all_line)
  View allLine;
  @BindView(R.id.all_ll)
  LinearLayout allLl;
  @BindView(R.id.read_line)
  View readLine;
  @BindView(R.id.read_ll)
  LinearLayout readLl;
  @BindView(R.id.viewpager)
  ViewPager viewpager;
  @BindView(R.id.un_read_line)
  View unReadLine;
  @BindView(R.id.un_read_ll)
  LinearLayout unReadLl;
  @BindView(R.id.red_ovl_tv)
  TextView redOvlTv;
  @BindView(R.id.all_tv)
  TextView allTv;
  @BindView(R.id.read_tv)
  TextView readTv;
  @BindView(R.id.un_read_tv)
  TextView unReadTv;

  /**
   * Built once in initData and read by the adapter; a fragment's position in this list is the tab
   * index that selectTab uses.
   */
  private List<Fragment> fragments;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rob_single_list);
    ButterKnife.bind(this);
    initData();
    initView();
  }

  @Override public void initData() {
    fragments = new ArrayList<>();
    fragments.add(new RobSingleListAllFragment("0"));
    fragments.add(new RobSingleListAllFragment("1"));
    fragments.add(new RobSingleListAllFragment("3"));
    // A limit of 3 with three pages keeps all of them alive, so swiping back never rebuilds a
    // list.
    viewpager.setOffscreenPageLimit(3);
    viewpager.setAdapter(new SingleListPagerAdapter(getSupportFragmentManager()));
    viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int i, float v, int i1) {
      }

      @Override public void onPageSelected(int i) {
        selectTab(i);
      }

      @Override public void onPageScrollStateChanged(int i) {
      }
    });
  }

  @Override public void initView() {
    showBackButton();
    setTitleText("找版抢单");
    setListeners();
  }

  @Override public void setListeners() {
    allLl.setOnClickListener(this);
    readLl.setOnClickListener(this);
    unReadLl.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    // Header-to-page mapping follows the list order: all is 0, read is 1, unread is 2.
    switch (v.getId()) {
      case R.id.all_ll:
        selectTab(0);
        break;
      case R.id.read_ll:
        selectTab(1);
        break;
      case R.id.un_read_ll:
        selectTab(2);
        break;
      default:
        break;
    }
  }

  private void selectTab(int i) {
    // A click changes the page and fires onPageSelected, which calls this again with the same
    // index. The repeated setCurrentItem does nothing because the page already matches, so the
    // styling just runs twice.
    viewpager.setCurrentItem(i);
    // Each case shows one underline and darkens one label while resetting the other two; any other
    // index leaves the headers unchanged.
    switch (i) {
      case 0:
        allLine.setVisibility(View.VISIBLE);
        readLine.setVisibility(View.GONE);
        unReadLine.setVisibility(View.GONE);

        allTv.setTextColor(Color.parseColor("#000000"));
        readTv.setTextColor(Color.parseColor("#8a8a8a"));
        unReadTv.setTextColor(Color.parseColor("#8a8a8a"));
        break;
      case 1:
        allLine.setVisibility(View.GONE);
        readLine.setVisibility(View.VISIBLE);
        unReadLine.setVisibility(View.GONE);

        allTv.setTextColor(Color.parseColor("#8a8a8a"));
        readTv.setTextColor(Color.parseColor("#000000"));
        unReadTv.setTextColor(Color.parseColor("#8a8a8a"));
        break;
      case 2:
        allLine.setVisibility(View.GONE);
        readLine.setVisibility(View.GONE);
        unReadLine.setVisibility(View.VISIBLE);

        allTv.setTextColor(Color.parseColor("#8a8a8a"));
        readTv.setTextColor(Color.parseColor("#8a8a8a"));
        unReadTv.setTextColor(Color.parseColor("#000000"));
        break;


      default:
        break;
    }
  }

  class SingleListPagerAdapter extends FragmentStatePagerAdapter {
    public SingleListPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public int getCount() {
      // Always three, the pages added in initData before this adapter is set.
      return fragments.size();
    }

    @Override public Fragment getItem(int i) {
      return fragments.get(i);
    }
  }
}
