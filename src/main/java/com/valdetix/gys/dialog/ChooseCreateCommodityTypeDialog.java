/*
 * Wraps a platform AlertDialog that the constructor builds, shows at once, widens and fills with
 * the commodity-type layout. Callers then use setTitleText and the showFirstButton,
 * showSecondButton and showThirdButton methods to reveal rows with text, color and click handling,
 * and call dismiss, which closes the inner dialog. The view fields are bound in the constructor,
 * so these methods work right after construction.
 */
package com.valdetix.gys.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valdetix.gys.R;

public class ChooseCreateCommodityTypeDialog extends AlertDialog {
    /**
     * The dialog actually on screen; this object's own window is used only to read the display
     * size.
     */
    android.app.AlertDialog dialog;
    Context context;

    public ChooseCreateCommodityTypeDialog(Context context) {
        super(context);
        this.context = context;
        // The inner dialog is shown before the layout is set, because AlertDialog installs its own
        // layout when first shown and would replace one set earlier.
        dialog = new android.app.AlertDialog.Builder(context).create();
        // 显示对话框
        dialog.show();
        // 获取屏幕的宽度并设置对话框的宽度
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = display.getWidth();
        // Width is the display width in pixels minus 50, e.g. a 1080-pixel screen gives a
        // 1030-pixel dialog.
        lp.width = width - 50;
        dialog.getWindow().setAttributes(lp);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_choose_create_commodity_type);

        bindViews(window);
    }

    public LinearLayout firstLayout;
    public LinearLayout secondLayout;
    public LinearLayout thirdLayout;

    public TextView titleTv;
    public TextView firstTv;
    public TextView secondTv;
    public TextView thirdTv;

    private void bindViews(Window window) {
        firstLayout = (LinearLayout) window.findViewById(R.id.first_ll);
        secondLayout = (LinearLayout) window.findViewById(R.id.second_ll);
        thirdLayout = (LinearLayout) window.findViewById(R.id.third_ll);
        titleTv = (TextView) window.findViewById(R.id.title_tv);
        firstTv = (TextView) window.findViewById(R.id.first_tv);
        secondTv = (TextView) window.findViewById(R.id.second_tv);
        thirdTv = (TextView) window.findViewById(R.id.third_tv);
    }

    public void showFirstButton(String btnText, int btnTextColor, View.OnClickListener listener) {
        firstLayout.setVisibility(View.VISIBLE);
        firstTv.setText(btnText);
        // btnTextColor is a color resource id resolved through the context, not a raw color value.
        firstTv.setTextColor(context.getResources().getColor(btnTextColor));
        firstTv.setOnClickListener(listener);
    }

    public void showSecondButton(String btnText, int btnTextColor, View.OnClickListener listener) {
        secondLayout.setVisibility(View.VISIBLE);
        secondTv.setText(btnText);
        secondTv.setTextColor(context.getResources().getColor(btnTextColor));
        secondTv.setOnClickListener(listener);
    }

    public void showThirdButton(String btnText, int btnTextColor, View.OnClickListener listener) {
        thirdLayout.setVisibility(View.VISIBLE);
        thirdTv.setText(btnText);
        thirdTv.setTextColor(context.getResources().getColor(btnTextColor));
        thirdTv.setOnClickListener(listener);
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }
}
