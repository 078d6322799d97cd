/*
 * Turns a JSON array of provinces, each holding cityVos with districtVos, into a three-wheel
 * linked picker and returns the raw JSON objects behind the final selection. The constructor
 * copies the names into the parent's three lists. makeCenterView builds the wheels from those
 * lists, and wheel listeners keep the selected indexes consistent as higher levels change. On
 * submit the indexes are mapped back onto the original array and passed to the
 * OnAddressSelectedListener.
 */
package com.valdetix.gys.view.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市区三级联动选择器
 * 请传入 parseData 维护的规定格式json对象
 */
public class AddressPicker extends LinkagePicker {
    /**
     * Kept as the original array so the province, city and district getters can return full JSON
     * objects at the selected indexes; parseData only copies names into the wheel lists.
     */
    private JSONArray jsonData;
    /**
     * The two hide flags are read only in makeCenterView and onSubmit, so they must be set before
     * the view is built.
     */
    private boolean hideProvince = false;
    private boolean hideCounty = false;

    public AddressPicker(Activity activity, JSONArray data) {
        super(activity);
        jsonData = data;
        parseData(data);
    }

    /**
     * 解析数据
     */
    private void parseData(JSONArray array) {
        // Fills the inherited lists in parallel: firstList gets one province name per entry,
        // secondList one city-name list per province, and thirdList one list per province holding
        // a district-name list per city, so on successful parsing the same index refers to the
        // same province in each list.
        int len = array.length();
        for (int i = 0; i < len; i++) {
            try {
                JSONObject province = array.getJSONObject(i);
                firstList.add(province.getString("name"));
                JSONArray cities = province.getJSONArray("cityVos");
                ArrayList<String> cityList = new ArrayList<>();
                ArrayList<ArrayList<String>> areaList = new ArrayList<>();

                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    cityList.add(city.getString("name"));
                    JSONArray areas = city.getJSONArray("districtVos");
                    ArrayList<String> areasList = new ArrayList<>();
                    int areaLen = areas.length();
                    // A city with an empty districtVos array gets a single empty string, so the
                    // third wheel still has one item to show; an empty array yields [""].
                    if (areaLen == 0) {
                        areasList.add("");
                    }
                    else {
                        for (int k = 0; k < areaLen; k++) {
                            String area = areas.getJSONObject(k).getString("name");
                            areasList.add(area);
                        }
                    }
                    areaList.add(areasList);
                }
                secondList.add(cityList);
                thirdList.add(areaList);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭旧接口
     */
    @Override
    @Deprecated
    public int getSelectedFirstIndex() {
        return super.getSelectedFirstIndex();
    }

    @Override
    @Deprecated
    public int getSelectedSecondIndex() {
        return super.getSelectedSecondIndex();
    }

    @Override
    @Deprecated
    public int getSelectedThirdIndex() {
        return super.getSelectedThirdIndex();
    }

    @NonNull
    @Override
    protected View makeCenterView() {
        // When the county column is hidden the province column is forced back on, so at most one
        // column is hidden at a time.
        if (hideCounty) {
            hideProvince = false;
        }
        if (firstList.size() == 0) {
            throw new IllegalArgumentException("please initial data at first, can't be empty");
        }
        // getColumnWidths is passed true when one column is hidden; its entries are used as
        // province, city and district widths, and with the province hidden the first two go to
        // city and district while the province wheel gets width 0 as well as GONE.
        final int[] widths = getColumnWidths(hideProvince || hideCounty);
        int provinceWidth = widths[0];
        int cityWidth = widths[1];
        int areaWidth = widths[2];
        if (hideProvince) {
            provinceWidth = 0;
            cityWidth = widths[0];
            areaWidth = widths[1];
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        final WheelView leftView = new WheelView(activity);
        leftView.setLayoutParams(new LinearLayout.LayoutParams(provinceWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        leftView.setTextSize(textSize);
        leftView.setTextColor(textColorNormal, textColorFocus);
        leftView.setLineVisible(lineVisible);
        leftView.setLineColor(lineColor);
        leftView.setOffset(offset);

        layout.addView(leftView);
        if (hideProvince) {
            leftView.setVisibility(View.GONE);
        }

        final WheelView midView = new WheelView(activity);
        midView.setLayoutParams(new LinearLayout.LayoutParams(cityWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        midView.setTextSize(textSize);
        midView.setTextColor(textColorNormal, textColorFocus);
        midView.setLineVisible(lineVisible);
        midView.setLineColor(lineColor);
        midView.setOffset(offset);

        layout.addView(midView);

        final WheelView rightView = new WheelView(activity);
        rightView.setLayoutParams(new LinearLayout.LayoutParams(areaWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        rightView.setTextSize(textSize);
        rightView.setTextColor(textColorNormal, textColorFocus);
        rightView.setLineVisible(lineVisible);
        rightView.setLineColor(lineColor);
        rightView.setOffset(offset);

        layout.addView(rightView);

        if (hideCounty) {
            rightView.setVisibility(View.GONE);
        }

        // 第一联动
        leftView.setItems(firstList, selectedFirstIndex);
        leftView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // On a province change the district index is reset and the city index is kept only
                // if the new province has that many cities; city index 5 against a province with 3
                // cities becomes 0. A user scroll shows the first city and district, while a
                // programmatic change restores the saved indexes.
                selectedFirstIndex = index;
                selectedThirdIndex = 0;
                final ArrayList<String> cities = secondList.get(selectedFirstIndex);
                if (cities.size() <= selectedSecondIndex) {
                    selectedSecondIndex = 0;
                }
                midView.setItems(cities, isUserScroll ? 0 : selectedSecondIndex);

                final ArrayList<ArrayList<String>> area = thirdList.get(selectedFirstIndex);
                if (area.size() > 0) {
                    // The district wheel is filled from the first city of the new province,
                    // matching the city wheel that a user scroll puts at index 0.
                    rightView.setItems(area.get(0), isUserScroll ? 0 : selectedThirdIndex);
                } else {
                    rightView.setItems(new ArrayList<String>());
                }
            }
        });
        // 第二联动
        midView.setItems(secondList.get(selectedFirstIndex), selectedSecondIndex);
        midView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                // Returns early when there is no district data, leaving the district wheel as it
                // was; otherwise the district index is clamped to the new city's list in the same
                // way as the city index above.
                selectedSecondIndex = index;
                if (thirdList.size() == 0) return;
                if (thirdList.get(selectedFirstIndex).size() == 0) return;
                final ArrayList<String> areas = thirdList.get(selectedFirstIndex).get(selectedSecondIndex);
                if (areas.size() <= selectedThirdIndex) {
                    selectedThirdIndex = 0;
                }
                if (areas.size() > 0) {
                    rightView.setItems(areas, isUserScroll ? 0 : selectedThirdIndex);
                } else {
                    rightView.setItems(new ArrayList<String>());
                }
            }
        });
        // 第三联动
        rightView.setItems(thirdList.get(selectedFirstIndex).get(selectedSecondIndex), selectedThirdIndex);
        rightView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                selectedThirdIndex = index;
            }
        });
        return layout;
    }

    @Override
    public void onSubmit() {
        // Province and city are looked up in jsonData by the current indexes; the district is
        // passed as null when the county column is hidden, so listeners must accept a null third
        // argument.
        if (addressListener != null) {
            JSONObject p = getProvinceObject();
            JSONObject c = getCityObject();
            JSONObject d = null;
            if (!hideCounty) {
                d = getDistrictObject();
            }
            addressListener.onAddressSelected(p, c, d);
        }
    }

    /**
     * 是否隐藏第三级：区县
     *
     * @param hideCounty true 隐藏区县
     */
    public void setHideCounty(boolean hideCounty/** 是否隐藏区县选择 */) {
        this.hideCounty = hideCounty;
    }

    /**
     * 是否隐藏第一级：省级
     *
     * @param hideProvince true 隐藏省级
     */
    public void setHideProvince(boolean hideProvince /** 是否隐藏省级选择 */) {
        this.hideProvince = hideProvince;
    }

    /**
     * 关闭旧接口
     */
    @Override
    @Deprecated
    public void setOnLinkageListener(OnLinkageListener onLinkageListener) {
        // Always throws, so a selection can be reported only through the listener registered with
        // setAddressListener.
        throw new UnsupportedOperationException("Please use setOnAddressPickListener instead.");
    }

    @Override
    public void setSelectedItem(String province, String city, String county) {
        super.setSelectedItem(province, city, county);
    }

    /**
     * 回调
     */
    private OnAddressSelectedListener addressListener;

    /**
     * 获得选中的市
     *
     * 如果有市，返回json对象
     * 如果没有市，返回空json对象
     * 如果失败返回null，要进行处理
     *
     * @return 选中市的json对象
     */
    public JSONObject getCityObject() {
        // A province whose cityVos array is empty yields an empty JSONObject; otherwise the city
        // at selectedSecondIndex is returned, and a JSONException, such as an index beyond the
        // array, leaves null.
        JSONObject city = null;
        try {
            if (getProvinceObject().getJSONArray("cityVos").length() == 0) city = new JSONObject();
            else city = getProvinceObject().getJSONArray("cityVos").getJSONObject(selectedSecondIndex);
        }
        catch (JSONException ignore) {
            ignore.printStackTrace();
        }
        return city;
    }

    /**
     * 获得选中的县
     *
     * 如果有县，返回json对象
     * 如果选中的市为空json对象，返回空json对象
     * 如果失败返回null，要进行处理
     *
     * @return 选中县的json对象
     */
    public JSONObject getDistrictObject() {
        JSONObject area = null;
        try {
            // A city object with no keys, as returned for a province without cities, gives an
            // empty district object; otherwise the district at selectedThirdIndex is read from the
            // city's districtVos.
            if (getCityObject().length() == 0) area = new JSONObject();
            else area = getCityObject().getJSONArray("districtVos").getJSONObject(selectedThirdIndex);
        }
        catch (JSONException ignore) {
            ignore.printStackTrace();
        }
        return area;
    }

    /**
     * 获得选中的省
     *
     * 如果有省，返回json对象
     * 如果失败返回null，要进行处理
     *
     * @return 选中省的json对象
     */
    public JSONObject getProvinceObject() {
        JSONObject province = null;
        try {
            // Reads straight from jsonData, so the result follows the current wheel index rather
            // than the names stored in firstList.
            province = jsonData.getJSONObject(selectedFirstIndex);
        }
        catch (JSONException ignore) {
            ignore.printStackTrace();
        }
        return province;
    }

    /**
     * 地址选择接口
     */
    public interface OnAddressSelectedListener {
        void onAddressSelected(JSONObject province, JSONObject city, JSONObject county);
    }

    public void setAddressListener(OnAddressSelectedListener listener) {
        this.addressListener = listener;
    }
}
