/*
 * Hosts the app's four main screens in a ViewPager with a bottom tab bar and keeps the pager and
 * the tab icons in step. Tab taps, page swipes and the work-station page's callback all go through
 * selectTab, which moves the pager and swaps the icons. onCreateView binds the views and then runs
 * initData, which installs the click listeners through initView and builds the child fragments and
 * the adapter. getContentView only returns the root view. refreshChildFragments lets the host ask
 * the shop and work-station pages to refresh their text.
 */
package com.valdetix.gys.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {
    @BindView(R.id.work_station_iv)
    ImageView workStationIv;
    @BindView(R.id.work_station_tv)
    TextView workStationTv;
    @BindView(R.id.work_station_ll)
    LinearLayout workStationLl;
    @BindView(R.id.shop_iv)
    ImageView shopIv;
    @BindView(R.id.shop_ll)
    LinearLayout shopLl;
    @BindView(R.id.my_iv)
    ImageView myIv;
    @BindView(R.id.my_ll)
    LinearLayout myLl;
    @BindView(R.id.tab_ll)
    LinearLayout tabLl;
    @BindView(R.id.order_station_iv)
    ImageView orderStationIv;
    @BindView(R.id.order_station_ll)
    LinearLayout orderStationLl;
    private MainPagerAdapter pagerAdapter;
    /**
     * Child pages in index order: 0 RobSingleListFragment, 1 WorkStationFragment, 2 ShopFragment,
     * 3 MyFragment; tabIcons follows the same order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private ImageView[] tabIcons;
    private WorkStationFragment workStationFragment;

    private ShopFragment shopFragment;
    /**
     * Views and data are already set up in onCreateView, so nothing is left to build here.
     */
    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void initView() {
        workStationLl.setOnClickListener(this);
        shopLl.setOnClickListener(this);
        myLl.setOnClickListener(this);
        orderStationLl.setOnClickListener(this);

    }

    /**
     * Maps each tab container to its pager index; the order-station tab is index 0 even though its
     * case comes last.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_station_ll:
                selectTab(1);
                break;

            case R.id.shop_ll:
                selectTab(2);
                break;

            case R.id.my_ll:
                selectTab(3);
                break;

            case R.id.order_station_ll:
                selectTab(0);
                break;

            default:
                break;
        }
    }

    @Override
    public void initData() {
        initView();
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // Clearing first keeps the list at four pages if initData runs again on a recreated view.
        fragments.clear();
        RobSingleListFragment robSingleListFragment = new RobSingleListFragment();
        fragments.add(robSingleListFragment);
        workStationFragment = new WorkStationFragment();
        fragments.add(workStationFragment);
        shopFragment = new ShopFragment();
        fragments.add(shopFragment);
        MyFragment myFragment = new MyFragment();
        fragments.add(myFragment);
        // Icons are indexed like the fragments, so selectTab can mark the one at the selected
        // index.
        tabIcons = new ImageView[]{orderStationIv, workStationIv, shopIv, myIv};
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        /**
         * 预加载功能
         */
        viewPager.setOffscreenPageLimit(3);

        // Swipes also go through selectTab. When selectTab itself moved the pager, the nested call
        // targets the page already shown, so the pager does not report it again.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Lets the work-station page jump straight to the order tab.
        workStationFragment.setRobSingleClickListener(new WorkStationFragment.RobSingleClickListener() {
            @Override
            public void onClick() {
                selectTab(0);
            }
        });
    }

    /**
     * Switches pages without animation, then marks exactly one icon pressed; an index outside 0 to
     * 3 leaves the icons unchanged.
     */
    private void selectTab(int index) {
        viewPager.setCurrentItem(index, false);
        if (index == 0) {
            tabIcons[0].setImageResource(R.mipmap.tab_order_press);
            tabIcons[1].setImageResource(R.mipmap.tab_workstation_normol);
            tabIcons[2].setImageResource(R.mipmap.tab_store_normol);
            tabIcons[3].setImageResource(R.mipmap.tab_mine_normol);

        }

        if (index == 1) {
            tabIcons[0].setImageResource(R.mipmap.tab_order_normal);
            tabIcons[1].setImageResource(R.mipmap.tab_workstation_press);
            tabIcons[2].setImageResource(R.mipmap.tab_store_normol);
            tabIcons[3].setImageResource(R.mipmap.tab_mine_normol);

        } else if (index == 2) {
            tabIcons[0].setImageResource(R.mipmap.tab_order_normal);
            tabIcons[1].setImageResource(R.mipmap.tab_workstation_normol);
            tabIcons[2].setImageResource(R.mipmap.tab_store_press);
            tabIcons[3].setImageResource(R.mipmap.tab_mine_normol);
        } else if (index == 3) {
            tabIcons[0].setImageResource(R.mipmap.tab_order_normal);
            tabIcons[1].setImageResource(R.mipmap.tab_workstation_normol);
            tabIcons[2].setImageResource(R.mipmap.tab_store_normol);
            tabIcons[3].setImageResource(R.mipmap.tab_mine_press);
        }
    }

    /**
     * initData must follow bind because it reads the bound icon and layout views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, null);
        ButterKnife.bind(this, rootView);
        initData();
        getContentView();
        return rootView;
    }

    /**
     * Serves the prebuilt instances from fragments, so each page is the same object that
     * refreshChildFragments and the click callback reach.
     */
    class MainPagerAdapter extends FragmentStatePagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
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

    /**
     * The null checks cover calls made before initData has created the pages.
     */
    public void refreshChildFragments() {
        if (shopFragment != null){
            shopFragment.updateVerbText();
        }
        if (workStationFragment != null){
            workStationFragment.refreshVerbText();
        }
    }
}
