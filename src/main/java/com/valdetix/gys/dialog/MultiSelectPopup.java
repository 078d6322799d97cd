/*
 * Full-screen popup showing a grid of tags for multiple selection over a translucent dark
 * backdrop. The caller supplies the labels, the already selected list, a listener for item taps
 * and one for the complete button; the adapter is public so callers can reach its state. Releasing
 * a touch above the content panel closes the popup.
 */
package com.valdetix.gys.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdetix.gys.R;
import com.valdetix.gys.adapter.TagSelectAdapter;

import java.util.List;

/**
 * 底部弹出的多选popWindow
 *
 */
public class MultiSelectPopup extends PopupWindow {

    private View contentView;
    public TagSelectAdapter adapter;
    private GridView gridView;
    private TextView completeTv;

    public MultiSelectPopup(Activity context, String[] data, AdapterView.OnItemClickListener selectTagListener, View.OnClickListener completeSelectTagListener, List<String> selectedList) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_bottom_mult, null);
        //初始化组件
        gridView = (GridView) contentView.findViewById(R.id.grid_view_mult);
        completeTv = (TextView) contentView.findViewById(R.id.complete_select_tag_tv);

        // 设置外部可点击
        setBackgroundDrawable(new ColorDrawable(0xa0000000));
        // 设置PopupWeindow的View
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // 点击弹窗内容区域以上的位置时关闭
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // pop_layout's top edge separates backdrop from panel; e.g. with the panel top at
                // 800, a release at y 300 dismisses and one at 900 does not.
                int height =  contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event so the touch sequence, including ACTION_UP, keeps
                // coming to this listener.
                return true;
            }
        });

        //初始化组件数据
        adapter= new TagSelectAdapter(context, data, selectedList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(selectTagListener);

        //确认完成选择按钮
        completeTv.setOnClickListener(completeSelectTagListener);
    }
}
