/*
 * Builds a confirm dialog by inflating a layout into a separate inner Dialog and showing it at
 * once, while the outer Dialog object only serves as a handle for callers. The setters attach text
 * and click listeners to the title, message and two button views found in that inner dialog, and
 * dismiss closes the inner one.
 */
package com.valdetix.gys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valdetix.gys.R;
import com.valdetix.gys.util.GeneralUtils;

public class BaseConfirmDialog extends Dialog {
    private final TextView titleTv;
    private final TextView cancelTv;
    private final TextView confirmTv;
    private final TextView messageTv;
    private final Dialog dialog;

    public BaseConfirmDialog(Context context, String title) {
        super(context);
        // All visible content lives in this inner dialog. Its width is set to 85% of the screen,
        // so a 1080 px wide screen gives 918 px.
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_base_layout);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85); // 宽度设置为屏幕的0.85
        dialog.getWindow().setAttributes(lp); // 设置生效

        // The dialog is shown during construction, so callers never call show. Touches outside it
        // do not close it.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        titleTv = (TextView) dialog.findViewById(R.id.d_two_title_tv);
        cancelTv = (TextView) dialog.findViewById(R.id.cancel_tv);
        confirmTv = (TextView) dialog.findViewById(R.id.confirm_tv);
        messageTv = (TextView) dialog.findViewById(R.id.message);

        setTitleText(title);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelTv.setOnClickListener(listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        cancelTv.setText(text);
        cancelTv.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmTv.setOnClickListener(listener);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        confirmTv.setText(text);
        confirmTv.setOnClickListener(listener);
    }

    @Override
    public void dismiss() {
        // Closes only the inner dialog, and skips it when it is already hidden.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }


    public void setTitleText(String title){
        // A blank title leaves the title view's visibility as the layout defines it.
        if (!GeneralUtils.isBlankString(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
    }
}
