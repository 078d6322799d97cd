// Stand-in for MobSDK/MobPush, an outside push service (not served by the registry): only the members this app calls.
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T data);
}
