/*
 * Shows a draggable floating label over an activity window that names the current run environment
 * and, when tapped, offers to switch it. The constructor reads the stored flag, prepares the
 * window parameters and builds the label view. show and hide add or remove that view through the
 * WindowManager and track the result in the visible flag. Dragging moves the window by rewriting
 * layoutParams. A confirmed switch clears stored preferences, writes the inverted flag and exits
 * the app.
 */
package com.valdetix.gys.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdetix.gys.R;
import com.valdetix.gys.dialog.CustomDialog;
import com.valdetix.gys.util.ActivityRegistry;
import com.valdetix.gys.util.ktx.SpKt;

public class FloatingEnvSwitch {
    private Activity activity;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Checked by show and hide so the view is added only when detached and removed only when
     * attached.
     */
    private boolean visible = false;
    private LinearLayout floatView;
    private boolean testMode;

    public FloatingEnvSwitch(@NonNull Activity activity) {
        this.activity = activity;
        this.windowManager = activity.getWindowManager();
        // The stored flag defaults to true, so with nothing saved the label reads as the test
        // environment.
        testMode = SpKt.getBoolean("HTTP_HOST_IPS",true);
        initLayoutParams();
        initButton();
    }

    private LinearLayout.LayoutParams buildButtonParams(int buttonSize, int margin) {
        // The inner size is the button size minus both margins; 54 dp with 2 dp margins gives a 50
        // dp square view that occupies 54 dp with its margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonSize - margin * 2, buttonSize - margin * 2);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initButton() {
        floatView = new LinearLayout(activity);
        int newOvlSize = dpToPx(54);
        int newOvlMargin = dpToPx(2);
        TextView tv = new TextView(activity);
        tv.setText(testMode ? "测试" : "正式");
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundResource(R.drawable.yellow_ovl);
        floatView.addView(tv, buildButtonParams(newOvlSize, newOvlMargin));
        // Measuring with unspecified specs lets the view work out its size before it is attached
        // to a window.
        floatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        floatView.setOnTouchListener(new View.OnTouchListener() {
            //记录浮窗按钮原始位置与触摸坐标等
            int paramX, paramY;
            // Window position and raw touch coordinates are captured on ACTION_DOWN, and later
            // moves are applied as offsets from these values.
            float rawX, rawY;

            void dismissDialog(CustomDialog dialog, View v) {
                dialog.dismiss();
            }
            void confirmSwitch(CustomDialog dialog, View v) {
                dialog.dismiss();
                // Preferences are cleared before the new flag is written, so the inverted value
                // survives; in the opposite order it would be erased.
                SpKt.clear();
                SpKt.putBoolean("HTTP_HOST_IPS",!testMode);
                ActivityRegistry.exitApp();
            }
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                //手指运动事件
                switch (event.getAction()) {
                    // Whatever the event type, it ends with updateViewLayout pushing layoutParams
                    // to the window, and returning true keeps the rest of the gesture coming to
                    // this listener.
                    case MotionEvent.ACTION_DOWN:
                        paramX = layoutParams.x;
                        paramY = layoutParams.y;
                        rawX = event.getRawX();
                        rawY = event.getRawY();
                        break;
                    default:
                        //计算浮窗移动距离，几乎未移动时弹出切换确认框
                        int moveX = Math.abs(layoutParams.x - paramX);
                        int moveY = Math.abs(layoutParams.y - paramY);
                        int distance = dpToPx(2);
                        if (moveX <= distance && moveY <= distance) {
                            CustomDialog dialog = new CustomDialog(activity);
                            dialog.setTitleText("确定切换运行环境并退出APP?\n请手动杀死后台应用生效");
                            dialog.thirdLayout.setVisibility(View.GONE);
                            dialog.showFirstButton("取消", R.color.gray_text_color, v -> dismissDialog(dialog,v));
                            dialog.showSecondButton("确定", R.color.dialog_text_yellow, v->confirmSwitch(dialog,v));
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //移动浮窗
                        float moveX_ = event.getRawX() - rawX;
                        float moveY_ = event.getRawY() - rawY;
                        // The window follows only when both axes moved more than one pixel, and
                        // the new position is the down position plus the total raw delta, not a
                        // sum of step moves.
                        if (Math.abs(moveX_) > 1 && Math.abs(moveY_) > 1) {
                            layoutParams.x = (int) (paramX + moveX_);
                            layoutParams.y = (int) (paramY + moveY_);
                        }
                        break;
                }
                //刷新
                windowManager.updateViewLayout(floatView, layoutParams);
                return true;
            }
        });
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;

        //浮窗行为
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // With CENTER gravity, x and y are offsets from the screen centre, so x of half the screen
        // width starts the button at the right edge, vertically centred.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.x = getScreenWidth(activity) / 2;
        layoutParams.y = 0;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private int dpToPx(float dp) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; 2 dp at density 2.75 gives 5.5
        // + 0.5 = 6 px.
        return (int) (dp * scale + 0.5f);
    }

    private int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    private int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public void hide() {
        if (visible) {
            windowManager.removeView(floatView);
            visible = false;
        }
    }

    public boolean isShowing() {
        return visible;
    }
    public void show() {
        if (!visible) {
            windowManager.addView(floatView, layoutParams);
            visible = true;
        }
    }
}
