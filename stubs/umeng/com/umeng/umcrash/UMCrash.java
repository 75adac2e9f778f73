// Stand-in for Umeng's crash reporter (com.umeng.umsdk:apm; see commonsdk/UMConfigure.java): custom logs go to the log.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    public static void generateCustomLog(String message, String type) {
        Log.w("UMCrash", type + ": " + message);
    }
}
