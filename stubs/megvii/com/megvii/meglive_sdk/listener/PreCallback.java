/* Stand-in for the MegLive face SDK (com.megvii.meglive_sdk), a device liveness service that is not served:
 * only the members the app calls. See manager/MegLiveManager. */
package com.megvii.meglive_sdk.listener;

/** Answers MegLiveManager.preDetect: started, then finished with the biz token and a code (1000 = ready). */
public interface PreCallback {
    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
