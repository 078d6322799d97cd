// Stand-in for MobSDK/MobPush, an outside push service (not served by the registry): only the members this app calls.
package com.mob;

public class MobSDK {
    /** The push service would record the user's answer to the privacy policy; nothing here reads it. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
