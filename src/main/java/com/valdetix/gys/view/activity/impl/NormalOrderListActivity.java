/*
 * Shows orders as a tab strip over a ViewPager of NormalOrderListFragment pages, one page per
 * order type fetched from findOrderStatus.action, or a single untabbed page when the fetch fails,
 * returns a non-200 status, or a category other than the first is picked. onCreate binds the
 * views, then initData sets selectedTab and starts the fetch, then initView wires the clicks and
 * the network-error page. Both the response callback and the category popup rebuild the shared
 * fragments and tabTitles lists, then call setupViewPager and setupMagicIndicator. orderStatus,
 * chosen from the popup, goes to every fragment created and picks the screen title.
 */
package com.valdetix.gys.view.activity.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.model.OrderTypeModel;
import com.valdetix.gys.novate.ResponseCallback;
import com.valdetix.gys.novate.ShopResponse;
import com.valdetix.gys.util.ktx.AppUtils;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.fragment.NormalOrderListFragment;
import com.valdetix.gys.view.widget.OrderTypePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 类功能描述：普通订单列表界面 <br>
 */
public class NormalOrderListActivity extends BaseActivity {
    /**
     * These fields are assigned by NormalOrderListActivity_ViewBinding during ButterKnife.bind in
     * onCreate, so they are null before that call.
     */
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.drop_icon)
    ImageView dropIcon;
    @BindView(R.id.choose_type_ll)
    LinearLayout chooseTypeLl;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.network_error_page)
    LinearLayout networkErrorPage;
    private TextView networkErrorTv;
    private OrderPagerAdapter pagerAdapter;
    /**
     * tabTitles and fragments are parallel lists: index i of each comes from element i of
     * orderTypes.
     */
    private List<String> tabTitles;
    /**
     * The last order types returned by the server, kept so that picking the first popup entry
     * again can rebuild the tabs without a new request.
     */
    private List<OrderTypeModel> orderTypes;
    /**
     * OrderPagerAdapter reads this field whenever it needs a page, so replacing the list must be
     * followed by a new adapter through setupViewPager.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Popup labels: positions 0 to 3 line up with the orderStatus values "1", "3", "4" and "5".
     */
    public ArrayList<String> typeNames;
    private OrderTypePopup orderTypePopup;
    private int screenWidth, screenHeight;
    private int selectedTab = 0;
    private boolean indicatorBound = false;
    /**
     * Starts at "1", which initData maps to selectedTab 0 and updateStatusTitle maps to the first
     * type name.
     */
    private String orderStatus = "1";


    /**
     * Installs a fresh adapter over the current fragments field and shows page 0 without
     * animation. The offscreen limit equals the page count, so four types keep four pages alive.
     * The argument only sets that limit.
     */
    private void setupViewPager(List<Fragment> fragments) {
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0, false);
    }

    private void loadOrderTypes() {
        HashMap<String, Object> map = new HashMap<>();
        // The base address is set before initHttp(), and the request body is an empty map.
        baseUrl = ApiUrls.orderApi;
        initHttp();
        httpClient.post("findOrderStatus.action", map, new ResponseCallback<ShopResponse<List<OrderTypeModel>>>() {
            @Override
            public void onError(Throwable e) {
                showDefaultFragment();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(ShopResponse<List<OrderTypeModel>> response) {
                // Any successful response hides the network-error page, including one shown while
                // offline at start.
                networkErrorPage.setVisibility(View.GONE);
                try {
                    if (response.getStatus() == 200) {
                        if (response.getData() != null) {
                            orderTypes = response.getData();
                            // A 200 response with null or empty data changes nothing and leaves
                            // the current pages in place.
                            if (!GeneralUtils.isEmptyList(orderTypes)) {
                                tabTitles = new ArrayList<>();
                                fragments = new ArrayList<>();
                                // Both lists are started empty because addTabs appends to them.
                                updateStatusTitle();
                                addTabs();
                                setupViewPager(fragments);
                                setupMagicIndicator(tabTitles);
                            }
                        }
                    } else {
                        // A non-200 status falls back to the same single page as onError.
                        showDefaultFragment();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Appends one title and one fragment per order type, in server order, and gives each fragment
     * the current orderStatus and that type's status list. For example, three types add three
     * entries to each list.
     */
    private void addTabs() {
        if (!GeneralUtils.isEmptyList(orderTypes)) {
            for (int i = 0; i < orderTypes.size(); i++) {
                OrderTypeModel orderType = orderTypes.get(i);
                String tabName = orderType.getName();
                this.tabTitles.add(tabName);
                fragments.add(new NormalOrderListFragment(orderStatus, orderType.getStatusList()));
            }
        }
    }

    /**
     * Shows the tab strip, which showDefaultFragment hides, and gives it a new CommonNavigator
     * whose tab count and labels come from the titles list captured at this call.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setupMagicIndicator(List<String> titles) {
        magicIndicator.setVisibility(View.VISIBLE);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView commonPagerTitleView = new ColorTransitionPagerTitleView(context);
                commonPagerTitleView.setNormalColor(Color.parseColor("#757575"));
                commonPagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                commonPagerTitleView.setText(titles.get(index));
                // Tapping a title scrolls the pager to the same index.
                commonPagerTitleView.setOnClickListener(view -> selectTab(index, view));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#000000"));
                return indicator;
            }

            private void selectTab(int index, View view) {
                viewPager.setCurrentItem(index);
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Bound once, after the first setNavigator, so swipes and taps keep the strip and the
        // pager in step. The binding forwards to whichever navigator is current.
        if (!indicatorBound) {
            ViewPagerHelper.bind(magicIndicator, viewPager);
            indicatorBound = true;
        }
    }

    /**
     * Replaces all pages with one fragment that has the current orderStatus and no status list,
     * and hides the tab strip. tabTitles is left as it was.
     */
    private void showDefaultFragment() {
        fragments = new ArrayList<>();
        updateStatusTitle();
        fragments.add(new NormalOrderListFragment(orderStatus, null));
        setupViewPager(fragments);
        magicIndicator.setVisibility(View.GONE);
    }

    private void initTypeNames() {
        typeNames = new ArrayList<>();
        typeNames.add("全部订单");
        typeNames.add("打版订单");
        typeNames.add("批量订单");
        typeNames.add("快捷订单");
    }

    private class OrderPagerAdapter extends FragmentStatePagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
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
    }

    /**
     * Sets the title from orderStatus: "1" gives index 0, "3" index 1, "4" index 2 and "5" index
     * 3, and any other value leaves the title unchanged. typeNames must already be filled.
     */
    private void updateStatusTitle() {
        if (orderStatus.equals("1")) {
            setTitleText(typeNames.get(0));
        } else if (orderStatus.equals("3")) {
            setTitleText(typeNames.get(1));
        } else if (orderStatus.equals("4")) {
            setTitleText(typeNames.get(2));
        } else if (orderStatus.equals("5")) {
            setTitleText(typeNames.get(3));
        }
    }

    /**
     * 创建类型选择弹窗，关闭时恢复下拉图标
     */
    private void showTypePopup(int sel) {
        // Each call builds a new popup, and screenWidth and screenHeight must already be set by
        // initScreenSize.
        orderTypePopup = new OrderTypePopup(this, screenWidth, screenHeight, typeItemClickListener,
                typeNames, sel, selectedTab);
        orderTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dropIcon.setImageResource(R.mipmap.icon_close);
            }
        });
    }

    /**
     * Dismisses the popup first, then maps positions 0 to 3 to orderStatus "1", "3", "4" and "5".
     * Position 0 rebuilds the tabbed view, from the cached orderTypes when there are any or
     * through a new request when there are none. Other positions show one untabbed page. Both
     * paths store the position in selectedTab for the next popup.
     */
    private AdapterView.OnItemClickListener typeItemClickListener = (parent, view, position, id) -> {
        orderTypePopup.dismiss();
        if (position == 0) {
            orderStatus = "1";
            if (GeneralUtils.isEmptyList(orderTypes)) {
                loadOrderTypes();
            } else {
                tabTitles = new ArrayList<>();
                fragments = new ArrayList<>();
                updateStatusTitle();
                addTabs();
                setupViewPager(fragments);
                setupMagicIndicator(tabTitles);
            }
            selectedTab = position;
            return;
        } else if (position == 1) {
            orderStatus = "3";
        } else if (position == 2) {
            orderStatus = "4";
        } else if (position == 3) {
            orderStatus = "5";
        }
        // A position above 3 leaves orderStatus unchanged but still rebuilds the single page.
        showDefaultFragment();
        selectedTab = position;
    };

    @Override
    public void initView() {
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleText("全部订单");
        initScreenSize();
        bindListeners();
        networkErrorTv = networkErrorPage.findViewById(R.id.re_click_tv);
        // When offline at start, the error page is shown and its label retries the order-type
        // request.
        if (AppUtils.isNetworkAvailable()) {
            networkErrorPage.setVisibility(View.GONE);
        } else {
            networkErrorPage.setVisibility(View.VISIBLE);
            networkErrorTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadOrderTypes();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_type_ll:
                if (orderTypePopup != null) {
                    if (orderTypePopup.isShowing()) {
                        dropIcon.setImageResource(R.mipmap.icon_close);
                    } else {
                        dropIcon.setImageResource(R.mipmap.icon_open);
                        showTypePopup(0);
                        orderTypePopup.showBelow(chooseTypeLl);
                    }
                } else {
                    dropIcon.setImageResource(R.mipmap.icon_open);
                    showTypePopup(0);
                    orderTypePopup.showBelow(chooseTypeLl);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_order_list);
        // Binding runs first so every view is set before the request started in initData can call
        // back. initData runs before initView.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        if (orderStatus.equals("1")) {
            selectedTab = 0;
        } else if (orderStatus.equals("3")) {
            selectedTab = 1;
        } else if (orderStatus.equals("4")) {
            selectedTab = 2;
        } else if (orderStatus.equals("5")) {
            selectedTab = 3;
        }
        initTypeNames();
        loadOrderTypes();
    }

    public void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

    }

    @Override
    public void bindListeners() {
        // The activity itself is the listener, and onClick dispatches on the view id.
        chooseTypeLl.setOnClickListener(this);
    }
}
