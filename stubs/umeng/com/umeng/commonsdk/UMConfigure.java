// Stand-in for Umeng's analytics set-up (com.umeng.umsdk:common). The served SDK's classes fail the JVM's bytecode
// verifier, so they can't load under Robolectric; this keeps the calls the app makes and reports to the log only.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String appKey, String channel) {
        log("preInit " + appKey + " " + channel);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        log("policy granted: " + granted);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        log("init " + appKey + " " + channel);
    }

    static void log(String message) {
        if (logEnabled) Log.d("UMConfigure", message);
    }
}
