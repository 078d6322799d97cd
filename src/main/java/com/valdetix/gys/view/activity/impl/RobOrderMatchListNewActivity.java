/*
 * Shows three lists of matches in a swipeable pager and keeps a row of tab headers, with
 * underlines, text colours and count badges, in step with the visible page. initData builds the
 * three RobOrderMatchListFragment pages once, and the adapter hands back those same instances.
 * selectTab is the single place that moves the pager and restyles the tabs; both header clicks and
 * page swipes reach it. A shop API request supplies specifications that give the first page a
 * header, and the public updateBadges takes count strings for the second and third tabs. Leaving
 * the screen after visiting either of those tabs broadcasts a reload request.
 */
package com.valdetix.gys.view.activity.impl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.model.BaseModel;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.view.fragment.CommodityListFragment;
import com.valdetix.gys.view.fragment.RobOrderMatchListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RobOrderMatchListNewActivity extends BaseActivity {
  @BindView(R.id.sheet_order_line)
  View sheetOrderLine;
  @BindView(R.id.sheet_order_ll)
  LinearLayout sheetOrderLl;
    @BindView(R.id.sheet_order_tv)
    TextView sheetOrderTv;
  @BindView(R.id.batch_order_tv)
  TextView batchOrderTv;
  @BindView(R.id.batch_order_line)
  View batchOrderLine;
  @BindView(R.id.batch_order_ll)
  LinearLayout batchOrderLl;
  @BindView(R.id.viewpager)
  ViewPager viewpager;
  @BindView(R.id.match_order_line)
  View matchOrderLine;
  @BindView(R.id.match_order_ll)
  LinearLayout matchOrderLl;
    @BindView(R.id.match_order_tv)
    TextView matchOrderTv;
  @BindView(R.id.match_order_tip)
  TextView matchOrderTip;
  @BindView(R.id.batch_order_tip)
  TextView batchOrderTip;
  private List<Fragment> fragments;
  private RobOrderMatchListFragment sheetFragment;
  private RobOrderMatchListFragment batchFragment;
  private RobOrderMatchListFragment matchFragment;
  // set once the match or batch tab was shown; the list screen is told to reload on exit
  private boolean needRefresh;
  // backgrounds the badges have in the layout, used for counts of one character
  private Drawable batchTipBg;
  private Drawable matchTipBg;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_roborder_match_new_list);
    ButterKnife.bind(this);
    // Captured right after binding and before updateBadges can swap in tag_red, so a count that
    // shrinks back to one character gets its layout background back.
    batchTipBg = batchOrderTip.getBackground();
    matchTipBg = matchOrderTip.getBackground();
    initData();
    initView();
  }

  @Override protected void onDestroy() {
    if (needRefresh) {
      // Carries only the action and no extras, so a receiver for "com.broadcast.roblist" gets only
      // the signal.
      Intent intent = new Intent("com.broadcast.roblist");
      sendBroadcast(intent, null);
    }
    super.onDestroy();
  }

  @Override public void initData() {
    // Defaults to empty only when there is no intent; an intent without the extra yields null,
    // which is passed to each fragment as is.
    String echo = "";
    if (getIntent() != null) {
      echo = getIntent().getStringExtra("isEcho");
    }
    fragments = new ArrayList<>();
    // The code strings are passed as given. The add order below, not the construction order, fixes
    // page positions: sheet is 0, match is 1, batch is 2.
    sheetFragment = new RobOrderMatchListFragment("0", echo);
    batchFragment = new RobOrderMatchListFragment("3", echo);
    matchFragment = new RobOrderMatchListFragment("2", echo);

    fragments.add(sheetFragment);
    fragments.add(matchFragment);
    fragments.add(batchFragment);

    // With three pages, a limit of 3 keeps every page alive, since no page is more than two away
    // from the current one. Switching tabs therefore never recreates a fragment or loses its list.
    viewpager.setOffscreenPageLimit(3);
    // The adapter returns the prebuilt instances from fragments, so the three fields above point
    // at the same objects the pager shows.
    viewpager.setAdapter(new MatchListPagerAdapter(getSupportFragmentManager()));
    viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int i, float v, int i1) {
      }

      @Override public void onPageSelected(int i) {
        selectTab(i);
      }

      @Override public void onPageScrollStateChanged(int i) {
      }
    });
    // Runs last, after the pager has its adapter, because the success callback hands viewpager to
    // the sheet fragment.
    loadSpecifications();
  }

  @Override public void initView() {
    showBackButton();
    setTitleText("匹配列表");
    setListeners();
  }

  @Override public void setListeners() {
    sheetOrderLl.setOnClickListener(this);
    batchOrderLl.setOnClickListener(this);
    matchOrderLl.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.sheet_order_ll:
        selectTab(0);
        break;
      // Header order differs from page order: the batch header selects page 2 and the match header
      // selects page 1, following the order of the fragments list.
      case R.id.batch_order_ll:
        selectTab(2);
        break;
      case R.id.match_order_ll:
        selectTab(1);
        break;
      default:
        break;
    }
  }

  private void selectTab(int i) {
    // On a click this changes the page, which fires onPageSelected and calls selectTab again with
    // the same index. ViewPager ignores a move to the page already shown, so the second pass only
    // repeats the styling and the recursion stops there.
    viewpager.setCurrentItem(i);
    switch (i) {
      case 0:
        sheetOrderLine.setVisibility(View.VISIBLE);
        batchOrderLine.setVisibility(View.GONE);
        matchOrderLine.setVisibility(View.GONE);

        sheetOrderTv.setTextColor(Color.parseColor("#000000"));
        batchOrderTv.setTextColor(Color.parseColor("#8a8a8a"));
        matchOrderTv.setTextColor(Color.parseColor("#8a8a8a"));
        break;
      case 1:
        // Unlike page 0, the match and batch pages hide their badge when opened and call
        // refreshIfIdle on their fragment.
        needRefresh = true;
        matchOrderTip.setVisibility(View.GONE);
        sheetOrderLine.setVisibility(View.GONE);
        batchOrderLine.setVisibility(View.GONE);
        matchOrderLine.setVisibility(View.VISIBLE);

        sheetOrderTv.setTextColor(Color.parseColor("#8a8a8a"));
        matchOrderTv.setTextColor(Color.parseColor("#000000"));
        batchOrderTv.setTextColor(Color.parseColor("#8a8a8a"));

        matchFragment.refreshIfIdle();
        break;
      case 2:
        needRefresh = true;
        batchOrderTip.setVisibility(View.GONE);
        sheetOrderLine.setVisibility(View.GONE);
        batchOrderLine.setVisibility(View.VISIBLE);
        matchOrderLine.setVisibility(View.GONE);

        sheetOrderTv.setTextColor(Color.parseColor("#8a8a8a"));
        matchOrderTv.setTextColor(Color.parseColor("#8a8a8a"));
        batchOrderTv.setTextColor(Color.parseColor("#000000"));
        batchFragment.refreshIfIdle();
        break;
      default:
        break;
    }
  }

  private void loadSpecifications() {
    Map<String, Object> map = new HashMap<>();
    String shopId = SharedPrefUtil.get(this, "shopId", "").toString();
    // Without a stored shop id, no request is made and the sheet page gets no header.
    if (TextUtils.isEmpty(shopId)) {
      return;
    }
    map.put("id", shopId);
    baseUrl = ApiUrls.shopApi;
    // The inherited baseUrl is switched to the shop API before initHttp() and the request that
    // follows.
    initHttp();
    httpClient.request("findShopSpecificationsListByShopId.action", map,
      new ResponseCallback<ShopResponse<List<BaseModel>>>() {
        @Override
        public void onSuccess(ShopResponse<List<BaseModel>> listShopResponse) {
          if (listShopResponse.getData() != null) {
            List<BaseModel> list = listShopResponse.getData();
            // Only a non-null, non-empty list reaches the sheet fragment. onError, onStart and
            // onComplete do nothing, so a failed or empty response leaves the page as it was.
            if (!GeneralUtils.isEmptyList(list)) {
              sheetFragment.setupHeader(viewpager, list);
            }
          }
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onStart() {
        }
      });
  }

  public void updateBadges(String batchNum, String matchColumnNum) {
    // Both badges are hidden first, so a count of "0" hides a badge that an earlier call showed.
    batchOrderTip.setVisibility(View.GONE);
    matchOrderTip.setVisibility(View.GONE);

    // Count strings pick the look by their length: "7" keeps the layout background and "42" gets
    // tag_red. "150" is longer than two characters, so it becomes "99+" and also gets tag_red.
    if (!"0".equals(batchNum)) {
      if (batchNum.length() > 2) {
        batchNum = "99+";
      }
      batchOrderTip.setVisibility(View.VISIBLE);
      batchOrderTip.setText(batchNum);

      if(batchNum.length() > 1){
        batchOrderTip.setBackgroundResource(R.drawable.tag_red);
      } else {
        ViewCompat.setBackground(batchOrderTip, batchTipBg);
      }

    }
    if (!"0".equals(matchColumnNum)) {
      if (matchColumnNum.length() > 2) {
        matchColumnNum = "99+";
      }
      if(matchColumnNum.length() > 1){
        matchOrderTip.setBackgroundResource(R.drawable.tag_red);
      } else {
        ViewCompat.setBackground(matchOrderTip, matchTipBg);
      }

      matchOrderTip.setVisibility(View.VISIBLE);
      matchOrderTip.setText(matchColumnNum);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
    @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case 10:
        // Walks only indexes present in both arrays and acts on the storage permission wherever it
        // appears in the request.
        int size = Math.min(permissions.length, grantResults.length);
        for (int i = 0; i < size; i++) {
          if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
              showShortToast("请先授权应用读写SD卡权限");
            } else {
              int index = viewpager.getCurrentItem();
              // Only pages 0 and 1, the sheet and match lists, are refreshed after the grant; on
              // the batch page nothing reloads.
              if (index < 2) {
                ((RobOrderMatchListFragment) fragments.get(index)).refreshIfIdle();
              }
            }
          }
        }
        break;
      default:
        break;
    }
  }

  class MatchListPagerAdapter extends FragmentStatePagerAdapter {
    public MatchListPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public int getCount() {
      // Page count and contents come straight from fragments, which initData fills before this
      // adapter is created.
      return fragments.size();
    }

    @Override public Fragment getItem(int i) {
      return fragments.get(i);
    }
  }
}
