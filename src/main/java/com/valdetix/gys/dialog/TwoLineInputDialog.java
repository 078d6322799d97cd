/*
 * Two-field input dialog, for completion days and a price, built on an inner Dialog without a
 * title bar. The constructor sets the layout, then bindViews focuses the days field, hooks a show
 * listener that opens the soft keyboard on it, shows the dialog and widens it. Callers read the
 * public EditText fields directly and set button text and listeners; dismiss closes the inner
 * dialog.
 */
package com.valdetix.gys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valdetix.gys.R;

public class TwoLineInputDialog extends Dialog {
    private Dialog dialog;
    private Context context;

    public TwoLineInputDialog(Context context) {
        super(context);
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_two_line);
        bindViews(window);
    }

    public TextView cancelTv;
    public TextView confirmTv;
    public EditText completionDaysEt;
    public EditText priceEt;

    private void bindViews(Window window) {
        cancelTv = (TextView) window.findViewById(R.id.cancel_tv);
        confirmTv = (TextView) window.findViewById(R.id.confirm_tv);
        completionDaysEt = (EditText) window.findViewById(R.id.completionDays_et);
        priceEt = (EditText) window.findViewById(R.id.xunpan_price_et);
        completionDaysEt.setFocusable(true);
        completionDaysEt.requestFocus();
        // Attached before show() so the keyboard opens on the first showing; registered later it
        // would not fire for it.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //设置dialog弹出时键盘自动弹出
                InputMethodManager inputMethodManager = (InputMethodManager) context.
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(completionDaysEt, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialog.show();
        // 获取屏幕的宽度并设置对话框的宽度
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = display.getWidth();
        // The dialog's width is the display width minus 50 pixels, so a 1440-pixel display gives
        // 1390.
        lp.width = width - 50;
        dialog.getWindow().setAttributes(lp);
    }

    public void setCancelListener(String text, View.OnClickListener listener) {
        cancelTv.setText(text);
        cancelTv.setOnClickListener(listener);
    }

    /**
     * Sets both the label and the listener; nothing here dismisses the dialog on click, so the
     * listener decides.
     */
    public void setConfirmListener(String text, View.OnClickListener listener) {
        confirmTv.setText(text);
        confirmTv.setOnClickListener(listener);
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
