/* Stand-in for the MegLive face SDK (com.megvii.meglive_sdk), a device liveness service that is not served:
 * only the members the app calls. See manager/MegLiveManager. */
package com.megvii.meglive_sdk.listener;

/** Answers MegLiveManager.startDetect: the biz token, a code (1000 = passed), its message and the liveness data. */
public interface DetectCallback {
    void onDetectFinish(String token, int errorCode, String errorMessage, String data);
}
