/*
 * Lets the user cancel one order, identified by the orderId intent extra, after picking a reason
 * tag and optionally typing a note. onCreate binds the views, then initData requests the reason
 * tags from the tag service, and initView wires the cancel button. When the tag list arrives,
 * fillTags fills the adapter and the parallel tagCodes list, and each selection change rebuilds
 * selectedTags from both. Tapping the button checks that a tag is selected and asks for
 * confirmation; cancelOrder then posts the order id, the note and the first tag code, and on
 * success it sends a refresh broadcast and finishes.
 */
package com.valdetix.gys.view.activity.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdetix.gys.R;
import com.valdetix.gys.adapter.comment.SmallTagAdapter;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.dialog.CustomDialog;
import com.valdetix.gys.dialog.LoadingDialogManager;
import com.valdetix.gys.model.TagConfig;
import com.valdetix.gys.novate.BaseObserver;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.StringTypeAdapterFactory;
import com.valdetix.gys.view.widget.tag.FlowTagLayout;
import com.valdetix.gys.view.widget.tag.OnTagSelectListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelOrderPageActivity extends BaseActivity {
    /**
     * Package-visible so the generated binding can assign them during ButterKnife.bind in
     * onCreate; they are null before that call.
     */
    @BindView(R.id.remark_tv)
    EditText remarkTv;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.flow_layout)
    FlowTagLayout flowLayout;

    /**
     * Created only when the tag request returns status 200; fillTags is reached only after it has
     * been set.
     */
    private SmallTagAdapter<String> tagAdapter;
    /**
     * Tag codes kept in the same order as the names given to tagAdapter, so a selected index i
     * maps to tagCodes.get(i).
     */
    private List<String> tagCodes;
    /**
     * Array of {tagName, tagCode} objects for the tags currently selected, replaced whole on each
     * selection change. It starts empty in initData, so the cancel button only prompts for a
     * reason until a tag is picked.
     */
    private JSONArray selectedTags;
    private String orderId;
    private String cancelNote;

    private void cancelOrder() {
        // Example: orderId "A1", a note GeneralUtils treats as blank, and one selected tag with
        // code "X" produce {id=A1, canceldCode=X}. If the intent had no extra, orderId is null and
        // is put in the map as it is.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("id", orderId);
        if (!GeneralUtils.isBlankString(cancelNote))
            requestMap.put("canceldNote", cancelNote);
        // Only the first selected tag is sent as the cancel reason
        if (selectedTags.length() != 0) {
            try {
                requestMap.put("canceldCode", selectedTags.getJSONObject(0).getString("tagCode"));
            } catch (JSONException e) {
                // A missing tagCode only prints the stack trace, and the request still goes out
                // without canceldCode.
                e.printStackTrace();
            }
        }

        // baseUrl is shared with loadCancelTags, which points it at the tag API, so here it is
        // reset to the order API and initHttp() runs again before posting.
        baseUrl = ApiUrls.orderApi;
        initHttp();
        httpClient.post("canceled.action", requestMap, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                super.onStart2();
                LoadingDialogManager.showLoading(CancelOrderPageActivity.this, "");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                LoadingDialogManager.dismissLoading();
                try {
                    String jsonString = new String(responseBody.bytes());
                    try {
                        JSONObject s = new JSONObject(jsonString);
                        // Only status 200 counts as success: an ordered broadcast with action
                        // com.broadcast.refreshOrder and no required permission is sent, then the
                        // page closes. Any other status shows the server's message and keeps the
                        // page open.
                        if (s.getInt("status") == 200) {
                            Intent intent = new Intent("com.broadcast.refreshOrder");
                            sendOrderedBroadcast(intent, null);
                            finish();
                        } else {
                            showShortToast(s.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparseable body and unreadable bytes both end in the same retry
                        // toast as a network error.
                        showShortToast("取消订单失败，请重试");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showShortToast("取消订单失败，请重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
                showShortToast("取消订单失败，请重试");
            }
        });
    }

    private void loadCancelTags() {
        Map<String, Object> map = new HashMap<>();
        baseUrl = ApiUrls.orderTagApi;
        initHttp();
        map.put("tagType", "99");
        httpClient.post("getConfig.action", map, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onFinish() {
                LoadingDialogManager.dismissLoading();
            }

            @Override
            public void onStart2() {
                LoadingDialogManager.showLoading(CancelOrderPageActivity.this, "正在加载...");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String jsonString = new String(responseBody.bytes());
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapterFactory(new StringTypeAdapterFactory<TagConfig>())
                            .create();
                    TagConfig info = gson.fromJson(jsonString, TagConfig.class);
                    // Only status 200 reveals the scroll area and the cancel button and sets up
                    // the tag layout; any other status just shows the message.
                    if (info.getStatus() == 200) {
                        scroll.setVisibility(View.VISIBLE);
                        cancelTv.setVisibility(View.VISIBLE);
                        tagAdapter = new SmallTagAdapter<>(CancelOrderPageActivity.this);
                        flowLayout.setTagCheckedMode(1);
                        flowLayout.setAdapter(tagAdapter);
                        flowLayout.setOnTagSelectListener(new OnTagSelectListener() {
                            @Override
                            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                                // The array is rebuilt from the full list of selected indices each
                                // time, so deselecting every tag (a null or empty list) leaves it
                                // empty and blocks cancelling. Each index takes its name from the
                                // adapter and its code from tagCodes at the same position.
                                selectedTags = new JSONArray();
                                if (selectedList != null && selectedList.size() > 0) {
                                    for (int index : selectedList) {
                                        JSONObject json = new JSONObject();
                                        try {
                                            json.put("tagName", parent.getAdapter().getItem(index));
                                            json.put("tagCode", tagCodes.get(index));
                                            selectedTags.put(json);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                        fillTags(info);
                    } else {
                        showShortToast(info.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogManager.dismissLoading();
            }
        });
    }

    private void fillTags(TagConfig info) {
        List<String> tags = new ArrayList<>();
        // Only the first data entry supplies tags. Names and codes are appended in the same loop,
        // which keeps the two lists index-aligned; with no data or no tagInfos, nothing is added.
        if (info.getData() != null && info.getData().size() > 0 && info.getData().get(0).getTagInfos() != null) {
            for (int i = 0; i < info.getData().get(0).getTagInfos().size(); i++) {
                tags.add(info.getData().get(0).getTagInfos().get(i).getTagName());
                tagCodes.add(info.getData().get(0).getTagInfos().get(i).getTagCode());
            }
            tagAdapter.addData(tags);
        }
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("取消订单");
        initListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                cancelNote = remarkTv.getText().toString();
                if (selectedTags.length() == 0) {
                    showShortToast("请选择取消订单的原因");
                    return;
                }
                // The first button only dismisses the dialog; the second dismisses it and then
                // sends the request, so nothing is posted without confirmation.
                final CustomDialog dialog = new CustomDialog(this);
                dialog.setTitleText("订单取消后将无法进行其他操作?");
                dialog.thirdLayout.setVisibility(View.GONE);
                dialog.showFirstButton("取消", R.color.gray_text_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.showSecondButton("确定", R.color.dialog_text_yellow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        cancelOrder();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order_page);
        ButterKnife.bind(this);
        // initData runs after ButterKnife.bind because the tag callbacks use the bound scroll,
        // cancelTv and flowLayout.
        initData();
        initView();
    }

    @Override
    public void initData() {
        // Both are created before the tag request starts, since its callbacks append to tagCodes
        // and the click handler reads selectedTags.
        tagCodes = new ArrayList<>();
        selectedTags = new JSONArray();
        orderId = getIntent().getStringExtra("orderId");
        loadCancelTags();
    }

    @Override
    public void initListeners() {
        cancelTv.setOnClickListener(this);
    }
}
