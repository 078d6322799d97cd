/*
 * Wraps an inner Dialog that holds the message layout and is shown as soon as the constructor
 * runs, at 85% of the screen width. Setters change the title, message, padding and the two buttons
 * in that inner dialog. The outer Dialog object is never shown, so getDialog hands the inner one
 * to callers.
 */
package com.valdetix.gys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valdetix.gys.R;
import com.valdetix.gys.util.GeneralUtils;

public class MessageDialog extends Dialog {
    private final TextView titleTv;
    private final TextView cancelTv;
    private final TextView confirmTv;
    private final TextView messageTv;
    private final Dialog dialog;

    public MessageDialog(Context context, String title) {
        super(context);
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_layout);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85); // 宽度设置为屏幕的0.85
        dialog.getWindow().setAttributes(lp); // 设置生效

        dialog.show();
        titleTv = (TextView) dialog.findViewById(R.id.d_two_title_tv);
        cancelTv = (TextView) dialog.findViewById(R.id.cancel_tv);
        confirmTv = (TextView) dialog.findViewById(R.id.confirm_tv);
        messageTv = (TextView) dialog.findViewById(R.id.message);

        setTitleText(title);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setCancelListener(View.OnClickListener listener) {
        // Passing null keeps the button label from the layout and only replaces the click
        // listener.
        setCancelButton(null, listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        // Empty or null text keeps the current label, but the listener is always replaced, even by
        // null.
        if (!TextUtils.isEmpty(text)) {
            cancelTv.setText(text);
        }
        cancelTv.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        setConfirmButton(null, listener);
    }

    @Override
    public void dismiss() {
        // Dismisses the inner dialog directly, without checking whether it is showing.
        dialog.dismiss();
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            confirmTv.setText(text);
        }
        confirmTv.setOnClickListener(listener);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public void setMessageWithPadding(String message, int paddingTop, int paddingBottom) {
        messageTv.setText(message);
        // Only the top and bottom padding are set, in pixels; left and right are reset to zero.
        messageTv.setPadding(0, paddingTop, 0, paddingBottom);
    }

    public void setTitleText(String title) {
        // A blank title hides the title view, so no empty header space is left.
        if (!GeneralUtils.isBlankString(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }
    }
}
