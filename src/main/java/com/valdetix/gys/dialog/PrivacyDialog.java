/*
 * Shows a privacy consent dialog in an inner Dialog that opens during construction at 85% of the
 * screen width and cannot be cancelled, so only the button listeners the caller sets can close it.
 * Two links in the layout open NormalWebViewActivity with the user agreement or privacy policy URL
 * and title. The message area is capped at 40% of the screen height and scrolls inside itself for
 * long text.
 */
package com.valdetix.gys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valdetix.gys.R;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.view.activity.my.NormalWebViewActivity;

public class PrivacyDialog extends Dialog {
    private final TextView titleTv;
    private final TextView cancelTv;
    private final TextView confirmTv;
    private final TextView messageTv;
    private final Dialog privacyDialog;

    public PrivacyDialog(Context context, String title) {
        super(context);
        privacyDialog = new Dialog(context, R.style.dialog);
        privacyDialog.setContentView(R.layout.dialog_privacy);
        WindowManager.LayoutParams lp = privacyDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85); // 宽度设置为屏幕的0.85
        privacyDialog.getWindow().setAttributes(lp); // 设置生效

        privacyDialog.show();
        // Without this, pressing back or touching outside would close the dialog before either
        // button is pressed.
        privacyDialog.setCancelable(false);
        titleTv = (TextView) privacyDialog.findViewById(R.id.d_two_title_tv);
        cancelTv = (TextView) privacyDialog.findViewById(R.id.cancel_tv);
        confirmTv = (TextView) privacyDialog.findViewById(R.id.confirm_tv);
        messageTv = (TextView) privacyDialog.findViewById(R.id.message);
        // A 2400 px tall screen caps the message at 960 px, and the movement method lets the text
        // scroll within that height.
        messageTv.setMaxHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.40));
        messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());


        privacyDialog.findViewById(R.id.user_tv).setOnClickListener(v -> {
            // Starts the activity from the constructor's context and passes the page address and
            // heading as the url and title extras.
            Intent intent = new Intent(context, NormalWebViewActivity.class);
            intent.putExtra("url", ApiUrls.userAgreementUrl);
            intent.putExtra("title", "用户协议");
            context.startActivity(intent);
        });

        privacyDialog.findViewById(R.id.secret_tv).setOnClickListener(v -> {
            Intent intent = new Intent(context, NormalWebViewActivity.class);
            intent.putExtra("url", ApiUrls.privacyAgreementUrl);
            intent.putExtra("title", "隐私政策");
            context.startActivity(intent);
        });

        setTitleText(title);
    }

    public Dialog getDialog() {
        return privacyDialog;
    }

    @Override
    public void dismiss() {
        if (null != privacyDialog && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        setCancelButton(null, listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        // A null or blank label, such as the null that setCancelListener passes, keeps the
        // layout's text; the listener is set either way.
        if (!GeneralUtils.isBlankString(text)) {
            cancelTv.setText(text);
        }
        cancelTv.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        setConfirmButton(null, listener);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        if (!GeneralUtils.isBlankString(text)) {
            confirmTv.setText(text);
        }
        confirmTv.setOnClickListener(listener);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public void setTitleText(String title) {
        // A blank title leaves the title view's visibility unchanged.
        if (!GeneralUtils.isBlankString(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
    }
}
