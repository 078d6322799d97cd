// Stand-in for MobSDK/MobPush, an outside push service (not served by the registry): only the members this app calls.
package com.mob;

public class MobSDK {
    /** Whether the user accepted the privacy policy; the push service only records it. */
    public static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}
