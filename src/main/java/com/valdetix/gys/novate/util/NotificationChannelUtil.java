/*
 * Registers a notification channel with high importance under the given id and name.
 */
package com.valdetix.gys.novate.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.annotation.RequiresApi;

/**
 * 通知渠道（Android 8.0 起必需）
 */
public class NotificationChannelUtil {

    /**
     * NotificationChannel exists only from API 26, so callers check the SDK level first.
     */
    @RequiresApi(26)
    public static void createChannel(NotificationManager manager, String channelId, String channelName) {
        manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH));
    }
}
