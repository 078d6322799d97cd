/*
 * Single-field text input dialog held in an inner Dialog with no title bar. The constructor sets
 * the layout and bindViews focuses the field, registers a show listener that raises the soft
 * keyboard, shows the dialog and widens it. Callers then set title, hint, input type and button
 * listeners, and read the entry with getInputText; dismiss closes the inner dialog.
 */
package com.valdetix.gys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valdetix.gys.R;

public class CustomInputDialog extends Dialog {
    private Dialog dialog;
    private Context context;

    public CustomInputDialog(Context context) {
        super(context);
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_custom_input);
        bindViews(window);

    }

    private TextView cancelTv;
    private TextView confirmTv;
    private TextView titleTv;
    private EditText inputEt;

    private void bindViews(Window window) {
        cancelTv = (TextView) window.findViewById(R.id.cancel_tv);
        confirmTv = (TextView) window.findViewById(R.id.confirm_tv);
        titleTv = (TextView) window.findViewById(R.id.title_tv);
        inputEt = (EditText) window.findViewById(R.id.input_et);
        inputEt.setFocusable(true);
        inputEt.requestFocus();
        // Registered before show() below so it fires for that first showing; added afterwards it
        // would miss it and the keyboard would not appear.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //设置dialog弹出时键盘自动弹出
                InputMethodManager inputMethodManager = (InputMethodManager) context.
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(inputEt, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialog.show();
        // 获取屏幕的宽度并设置对话框的宽度
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = display.getWidth();
        // Width is display width minus 50 pixels, e.g. 1080 becomes 1030.
        lp.width = width - 50;
        dialog.getWindow().setAttributes(lp);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelTv.setOnClickListener(listener);
    }

    public void setConfirmColorAndListener(int res,View.OnClickListener listener) {
        // res goes straight to setTextColor, so it must be a color value, not a resource id.
        confirmTv.setTextColor(res);
        confirmTv.setOnClickListener(listener);
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmTv.setOnClickListener(listener);
    }
    public void setConfirmText(String text){
        confirmTv.setText(text);
    }

    public String getInputText() {
        String inputText = "";
        Editable text = inputEt.getText();
        // Empty or null text yields "", so callers never get null.
        if (!TextUtils.isEmpty(text)) {
            inputText = text.toString();
        }
        return inputText;
    }
    public void setInputHint(String hint){
        inputEt.setHint(hint);
    }

    public void setInputMaxEms(int e){
        // setMaxEms limits the field's width in ems; it doesn't cap how many characters may be
        // typed.
        inputEt.setMaxEms(e);
    }

    public void setDecimalInputType(){
        // Number class with the decimal flag and no signed flag: the keyboard offers digits and a
        // decimal point but no minus sign.
        inputEt.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
    public void setTitleText(String text) {
        titleTv.setText(text);
    }
}
