// Stand-in for Umeng's analytics agent (see commonsdk/UMConfigure.java): events go to the log only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }

    /**
     * Only logs here; Umeng's real agent records the event for reporting.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d("MobclickAgent", eventId + " " + map);
    }

    public static void onProfileSignIn(String userId) {
        Log.d("MobclickAgent", "sign in " + userId);
    }

    public static void onProfileSignOff() {
        Log.d("MobclickAgent", "sign off");
    }
}
