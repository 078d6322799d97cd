/*
 * Handles MobPush callbacks for the app. Both message types may play a sound chosen by the "voice"
 * extra. A custom (pass-through) message is turned into a PushMessageModel and shown as a local
 * notification. Tapping that notification broadcasts to PushClickReceiver. When the user opens a
 * notification delivered through the SDK, the same model is built and broadcast to
 * PushClickReceiver directly. Both routes build the same intent shape, so link handling lives in
 * one place.
 */
package com.valdetix.gys.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.valdetix.gys.R;
import com.valdetix.gys.model.PushMessageModel;
import com.valdetix.gys.novate.util.NotificationChannelUtil;
import com.valdetix.gys.util.GeneralUtils;

import java.util.HashMap;

/**
 * 推送消息 消息接受者
 */

public class PushMessageReceiver implements MobPushReceiver {

    /**
     * 显示推送通知
     *
     * @param context 上下文
     * @param message 推送消息
     */
    private void showNotification(Context context, PushMessageModel message) {
        // Builds and posts a local notification for one message; tapping it sends the message to
        // PushClickReceiver.
        if (message != null) {
            String text = message.getContent();
            // A null body shows nothing; an empty title is replaced with the fixed default below.
            if (text == null)
                return;
            String msgId = message.getContentId();
            // The id is the hash of the content id's string form, so a repeated content id
            // replaces its earlier notification. A null content id becomes "null", so all messages
            // without an id share one slot.
            int notifyId = String.valueOf(msgId).hashCode();
            String title = message.getContenttitle();            //标题
            Notification notification;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent i = new Intent();
            i.putExtra("messages", message);
            // The explicit component means only PushClickReceiver gets the broadcast, with the
            // action it checks for.
            i.setComponent(new ComponentName(context.getPackageName(), "com.valdetix.gys.broadcast.PushClickReceiver"));
            i.setAction("com.service.pushservice.new.NOTI_ACTION");
            // Using notifyId as the request code keeps one PendingIntent per notification;
            // FLAG_UPDATE_CURRENT refreshes the extras when an id is reused.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, i, PendingIntent.FLAG_UPDATE_CURRENT);
            if (TextUtils.isEmpty(title)) {
                title = "禾木商家版";
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Android 8.0+ needs a channel before posting, so the channel is created on this
                // path and passed to the builder.
                NotificationChannelUtil.createChannel(manager, "zmd_13", "新消息");
                notification = new Notification.Builder(context, "zmd_13")
                        .setSmallIcon(R.mipmap.logo_small)
                        .setContentTitle(title)
                        .setContentText(text).build();
            } else {
                notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.logo_small)
                        .setContentTitle(title)
                        .setContentText(text).build();
            }
            // These fields are set after build() and apply to both builder paths.
            notification.tickerText = "你有禾木新消息";   // 通知首次出现在通知栏，带上升动画效果的
            notification.when = System.currentTimeMillis();
            notification.contentIntent = pendingIntent;
            // The notification is removed once tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;   // 通知被点击后,消失
            manager.notify(notifyId, notification);
        }
    }

    /**
     * Tag and alias results are not used.
     */
    @Override
    public void onTagsCallback(Context context, String[] strings, int i, int i1) {

    }

    @Override
    public void onAliasCallback(Context context, String s, int i, int i1) {

    }

    /**
     * 接收透传消息
     *
     * @param context
     * @param mobPushCustomMessage
     */
    @Override
    public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
        // Plays the optional sound, then maps the extras to a model and shows a local
        // notification.
        if (mobPushCustomMessage != null) {
            try {
                HashMap<String, String> extrasMap = mobPushCustomMessage.getExtrasMap();
                if (extrasMap != null) {
                    // "1" plays ring_account, "2" plays ring_order; -1 (any other value or a
                    // missing key) plays nothing.
                    int resId = -1;
                    String voice = extrasMap.get("voice");
                    if (voice != null) {
                        if (voice.equals("1")) {
                            resId = R.raw.ring_account;
                        } else if (voice.equals("2")) {
                            resId = R.raw.ring_order;
                        }
                    }
                    if (resId != -1) {
                        MediaPlayer player = MediaPlayer.create(context, resId);
                        // Each player releases itself when playback ends, so no reference is kept.
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();
                    }
                    String text = mobPushCustomMessage.getContent();
                    String title = extrasMap.get("title");
                    String msgType = extrasMap.get("msgType");
                    String jumpUrl = extrasMap.get("jumpUrl");
                    String expirTime = extrasMap.get("expirTime");
                    String contentId = extrasMap.get("contentId");
                    // A missing or empty msgType defaults to "3".
                    if (TextUtils.isEmpty(msgType)) {
                        msgType = "3";
                    }
                    PushMessageModel model = new PushMessageModel();
                    model.setContenttitle(title);
                    model.setContent(text);
                    model.setContentId(contentId);
                    model.setMsgCategory(msgType);
                    model.setContentlink(jumpUrl);
                    model.setEndTime(expirTime);
                    showNotification(context, model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知消息到达，按 voice 字段播放提示音
     *
     * @param context
     * @param mobPushNotifyMessage
     */
    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        // Only the sound is handled here; no local notification is built for this message type.
        if (mobPushNotifyMessage != null) {
            try {
                HashMap<String, String> extrasMap = mobPushNotifyMessage.getExtrasMap();
                if (extrasMap != null) {
                    int resId = -1;
                    String voice = extrasMap.get("voice");
                    if (voice != null) {
                        if (voice.equals("1")) {
                            resId = R.raw.ring_account;
                        } else if (voice.equals("2")) {
                            resId = R.raw.ring_order;
                        }
                    }
                    if (resId != -1) {
                        MediaPlayer player = MediaPlayer.create(context, resId);
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开通知，把消息转发给 PushClickReceiver 处理跳转
     *
     * @param context
     * @param mobPushNotifyMessage
     */
    @Override
    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        if (mobPushNotifyMessage != null) {
            try {
                HashMap<String, String> extrasMap = mobPushNotifyMessage.getExtrasMap();
                if (extrasMap != null) {
                    String msgType = extrasMap.get("msgType");
                    String jumpUrl = extrasMap.get("jumpUrl");
                    String expirTime = extrasMap.get("expirTime");
                    String contentId = extrasMap.get("contentId");
                    String url = jumpUrl;
                    // Uses the "url" extra when "jumpUrl" is empty, so either key can carry the
                    // link.
                    if (GeneralUtils.isEmpty(jumpUrl)) {
                        url = extrasMap.get("url");
                    }
                    String contentMsgType = msgType;
                    // Same "3" default as for custom messages.
                    if (TextUtils.isEmpty(contentMsgType)) {
                        contentMsgType = "3";
                    }
                    String contentTitle = mobPushNotifyMessage.getTitle();
                    String contentVal = mobPushNotifyMessage.getContent();
                    PushMessageModel model = new PushMessageModel();
                    model.setContenttitle(contentTitle);
                    model.setContent(contentVal);
                    model.setContentId(contentId);
                    model.setMsgCategory(contentMsgType);
                    model.setContentlink(url);
                    model.setEndTime(expirTime);
                    // Same intent shape as in showNotification, so PushClickReceiver treats
                    // notification taps from both routes the same way.
                    Intent i = new Intent();
                    i.putExtra("messages", model);
                    i.setComponent(new ComponentName(context.getPackageName(), "com.valdetix.gys.broadcast.PushClickReceiver"));
                    i.setAction("com.service.pushservice.new.NOTI_ACTION");
                    // Sent right away rather than through a PendingIntent, because the user has
                    // already opened the notification.
                    context.getApplicationContext().sendBroadcast(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
