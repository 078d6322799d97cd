/*
 * Hosts three list pages in a ViewPager and keeps a three-row tab strip in step with it. Each page
 * is a RobSingleListAllFragment built with a different first argument ("2", "1", "0"). A tapped
 * row and a swiped page both end in selectTab, which moves the pager and highlights one underline
 * and label. onCreateView binds the views, then initData builds the pages and the adapter and
 * requests the shop's specification list, and then getContentView sets up the title bar and the
 * row listeners. Login fetches the specifications again for the second page's header, and logout
 * clears every page's filter and removes that header.
 */
package com.valdetix.gys.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseFragment;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.model.BaseModel;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class RobSingleListFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.all_tv)
    TextView allTv;
    @BindView(R.id.all_line)
    View allLine;
    @BindView(R.id.all_ll)
    LinearLayout allLl;
    @BindView(R.id.read_line)
    View readLine;
    @BindView(R.id.read_ll)
    LinearLayout readLl;
    @BindView(R.id.un_read_line)
    View unReadLine;
    @BindView(R.id.un_read_ll)
    LinearLayout unReadLl;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.read_tv)
    TextView readTv;
    @BindView(R.id.un_read_tv)
    TextView unReadTv;
    private List<Fragment> fragments;

    private RobSingleListAllFragment allFragment;
    private RobSingleListAllFragment readFragment;
    private RobSingleListAllFragment unReadFragment;

    /**
     * Moves the pager and styles the strip: the chosen tab's underline is shown and its label
     * turns black, and the other two are hidden and grey. setCurrentItem fires onPageSelected,
     * which calls back in here, but the second setCurrentItem targets the page already shown, so
     * the loop stops after one extra pass. An index outside 0–2 only moves the pager.
     */
    private void selectTab(int idx){
        viewpager.setCurrentItem(idx);
        switch (idx){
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
        }
    }

    /**
     * Asks the shop API for the specification list of the stored shop id and hands a non-empty
     * result to the second page as a header above the pager. With no stored id it returns before
     * any request is made.
     */
    private void loadSpecifications() {

        Map<String,Object> params = new HashMap<>();
        // When the key is absent the default "" comes back, so the emptiness check below also
        // covers a shop id that was never saved.
        String userJson = SharedPrefUtil.get(this.getContext(),"shopId","").toString();
        if (TextUtils.isEmpty(userJson)) {
            return;
        }
        params.put("id",userJson);
        // The shop API base is set before initHttp runs.
        baseUrl = ApiUrls.shopApi;
        initHttp();

        httpClient.request("findShopSpecificationsListByShopId.action", params, new ResponseCallback<ShopResponse<List<BaseModel>>>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(ShopResponse<List<BaseModel>> results) {
                List<BaseModel> list ;
                // 设置返回的数据结果
                if (results.getData() != null) {
                    list = results.getData();
                    if (!GeneralUtils.isEmptyList(list)) {
                        // Uses whatever readFragment holds when the response arrives, which
                        // PagerAdapter2.instantiateItem may have replaced with the live page
                        // instance. A null or empty list leaves any existing header unchanged.
                        readFragment.setupHeader(viewpager, list);
                    }
                }
            }
            // Failures are ignored here, so a failed request keeps the header from the previous
            // fetch.
            @Override
            public void onError(Throwable throwable) {
            }
            @Override
            public void onFinish() {
            }
        });
    }
    @Override
    public void initView() {
        allLl.setOnClickListener(this);
        readLl.setOnClickListener(this);
        unReadLl.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.all_ll:
                selectTab(0);
                break;
            case R.id.read_ll:
                selectTab(1);
                break;
            case R.id.un_read_ll:
                selectTab(2);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding must come before initData, because initData configures the viewpager field that
        // ButterKnife fills in.
        rootView = inflater.inflate(R.layout.fragment_rob_single_list, null);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        getContentView();

        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second call on the same binder throws.
        unbinder.unbind();
    }

    @Override
    public void initData() {
        // Builds the three pages in tab order, so the list index equals both the pager position
        // and the selectTab index.
        fragments = new ArrayList<>();
        allFragment = new RobSingleListAllFragment("2", true);
        readFragment = new RobSingleListAllFragment("1", true);
        unReadFragment = new RobSingleListAllFragment("0", true);

        fragments.add(allFragment);
        fragments.add(readFragment);
        fragments.add(unReadFragment);

        // A limit of 3 keeps all three pages alive whichever one is shown, so switching tabs does
        // not destroy a page's state.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new PagerAdapter2(getChildFragmentManager()));
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int i) { }

        });

        // Runs the first specification fetch while the view is being created; onLogin repeats it
        // later.
        loadSpecifications();

    }

    @Override
    public View getContentView() {
        hideBackButton();
        setTitleText("\u627e\u7248\u62a2\u5355");
        initView();
        // Pads the title bar by the status bar height so its contents sit below the status bar.
        ll_title_bar.setPadding(0,ImmersionBar.getStatusBarHeight(RobSingleListFragment.this),0,0);
        registerBroadcasts(false);
        return rootView;
    }
    /**
     * Filled by RobSingleListFragment_ViewBinding together with the other bound views.
     */
    @BindView(R.id.ll_title_bar)
    LinearLayout ll_title_bar;
    @Override
    protected void onLogin() {
        loadSpecifications();
    }

    @Override
    protected void onLogout() {
        allFragment.filterBySpecifications("");
        readFragment.filterBySpecifications("");
        unReadFragment.filterBySpecifications("");
        readFragment.removeHeader();
    }
    /**
     * Serves the pages from the fragments list. instantiateItem can return a fragment that the
     * fragment manager restored instead of the one getItem supplied. Writing that instance back
     * into the list and into the matching field keeps loadSpecifications and onLogout working on
     * the pages actually on screen.
     */
    class PagerAdapter2 extends FragmentStatePagerAdapter {

        public PagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            if (fragment instanceof RobSingleListAllFragment) {
                RobSingleListAllFragment tab = (RobSingleListAllFragment) fragment;
                if (position == 0) {
                    allFragment = tab;
                } else if (position == 1) {
                    readFragment = tab;
                } else if (position == 2) {
                    unReadFragment = tab;
                }
            }
            return fragment;
        }

    }
}
