/*
 * Handles clicks on push notifications by opening the message's link. For an http or https link it
 * opens the in-app web view. For a link using the app's own scheme it sends a VIEW-style intent.
 * Any other link is treated as a path that ResourceUtil maps to an activity class, with query
 * parameters passed as extras.
 */
package com.valdetix.gys.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valdetix.gys.R;
import com.valdetix.gys.model.PushMessageModel;
import com.valdetix.gys.util.ResourceUtil;
import com.valdetix.gys.view.activity.my.NormalWebViewActivity;

/**
 * 推送点击接收广播
 *
 */

public class PushClickReceiver extends BroadcastReceiver {

    /**
     * 打开消息中的关联连接
     *
     * @param context
     * @param message
     */
    public void openPushLink(Context context, PushMessageModel message) {
        // Returns without doing anything for a null message or an empty link.
        if (message != null) {
            String url = message.getContentlink();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // The receiver's context is not an activity, so every launch here adds
                // FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(
                        new Intent(context, NormalWebViewActivity.class)
                                .putExtra("url", url)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                );
            } else if (url.startsWith(context.getString(R.string.scheme) + "://")) {
                // The app's scheme is read from R.string.scheme and the link is sent with a custom
                // action for whichever component handles that action.
                Intent intent = new Intent("android.intent.action.scmcc.VIEW", Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // Parse or launch failures are swallowed, so a bad link opens nothing.
                try {
                    //获取参数
                    Bundle params = ResourceUtil.parseParams(url);
                    Class<?> targetClz = ResourceUtil.findActivityClass(ResourceUtil.parsePath(url));
                    // A path that maps to no known activity is ignored.
                    if (targetClz == null) {
                        return;
                    }
                    Intent intent = new Intent(context, targetClz);
                    if (params != null) {
                        intent.putExtras(params);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception ex) {

                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the notification-click action from PushMessageReceiver is handled; the message
        // travels as the serializable extra "messages".
        if (null != action && action.equals("com.service.pushservice.new.NOTI_ACTION")) {
            /*** 推送消息  **/
            PushMessageModel messages = (PushMessageModel) intent
                    .getSerializableExtra("messages");
            openPushLink(context, messages);
        }
    }
}
