/*
 * Non-cancelable notice with one confirm button whose click logs the user out: it sends an ordered
 * logout broadcast, removes the token, shopId and loginModel preferences, closes the dialog and
 * calls ActivityRegistry.finishAll. The message is shown in the layout's title view.
 */
package com.valdetix.gys.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valdetix.gys.R;
import com.valdetix.gys.util.ActivityRegistry;
import com.valdetix.gys.util.SharedPrefUtil;

public class OneButtonDialog extends AlertDialog {
    private android.app.AlertDialog dialog = null;
    Context context;

    public OneButtonDialog(Context context, String message) {
        super(context);
        this.context = context;
        dialog = new android.app.AlertDialog.Builder(context).create();
        // 显示对话框
        dialog.show();
        // 获取屏幕的宽度并设置对话框的宽度
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        int width = display.getWidth();
        lp.width = width - 50;
        dialog.getWindow().setAttributes(lp);
        // Back presses and taps outside don't close it, so the confirm button is the way out.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_one_btn);
        // The message goes into title_tv; no separate message view is bound here.
        messageTv=(TextView)window.findViewById(R.id.title_tv);
        confirmTv=(TextView)window.findViewById(R.id.confirm_tv);
        messageTv.setText(message);
        initListeners();
    }

    TextView messageTv;
    TextView confirmTv;

    public void initListeners(){
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("com.broadcast.logout"); //logout 自定义
                // sendOrderedBroadcast with a null permission delivers to receivers one at a time,
                // with no permission required of them.
                context.sendOrderedBroadcast(intent,null);
                SharedPrefUtil.remove(context,"token");  // 清除登录信息
                SharedPrefUtil.remove(context,"shopId");  // 清除ID信息
                SharedPrefUtil.remove(context,"loginModel");  // 清除登录模型信息
                dismiss();
                ActivityRegistry.finishAll();
            }
        });
    }

    @Override
    public void dismiss(){
        dialog.dismiss();
    }
}
