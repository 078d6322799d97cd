// Stand-in for MobSDK/MobPush, an outside push service (not served by the registry): only the members this app calls.
package com.mob.pushsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Keeps the receivers the app adds; {@link #deliverCustomMessage} hands them a message as the push service would. */
public class MobPush {
    /** The id this device would be registered under. */
    public static final String REGISTRATION_ID = "local-device";
    private static final List<MobPushReceiver> receivers = new ArrayList<>();

    public static boolean isPushStopped() {
        return false;
    }

    public static void restartPush() {
    }

    public static void getRegistrationId(MobPushCallback<String> callback) {
        callback.onCallback(REGISTRATION_ID);
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void deliverCustomMessage(Context context, MobPushCustomMessage message) {
        for (MobPushReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onCustomMessageReceive(context, message);
        }
    }
}
