/* Stand-in for the MegLive face SDK (com.megvii.meglive_sdk.manager.MegLiveManager), a device liveness service
 * that is not served. It has no camera: the shot it "takes" is the picture file named by the system property
 * "meglive.picture". With that file, detection passes (code 1000) and its data is the picture, Base64-encoded;
 * without it, detection fails as the SDK does when it sees no live face (6000, "LIVENESS_FAILURE"). */
package com.megvii.meglive_sdk.manager;

import android.content.Context;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

public class MegLiveManager {
    private static final MegLiveManager INSTANCE = new MegLiveManager();

    private String bizToken;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void setManifestPack(Context context, String packageName) {
    }

    public void setVerticalDetectionType(int type) {
    }

    /** Checks the biz token (the SDK's 1000 when there is one, else its illegal-parameter code). */
    public void preDetect(Context context, String bizToken, String language, String host, String modelPath, PreCallback callback) {
        this.bizToken = bizToken;
        callback.onPreStart();
        if (bizToken == null || bizToken.isEmpty()) {
            callback.onPreFinish(bizToken, 1001, "ILLEGAL_PARAMETER");
        } else {
            callback.onPreFinish(bizToken, 1000, "SUCCESS");
        }
    }

    public void startDetect(DetectCallback callback) {
        String path = System.getProperty("meglive.picture");
        File picture = path == null ? null : new File(path);
        if (picture == null || !picture.isFile()) {
            callback.onDetectFinish(bizToken, 6000, "LIVENESS_FAILURE", null);
            return;
        }
        try {
            String data = Base64.getEncoder().encodeToString(Files.readAllBytes(picture.toPath()));
            callback.onDetectFinish(bizToken, 1000, "SUCCESS", data);
        } catch (IOException e) {
            callback.onDetectFinish(bizToken, 6000, "LIVENESS_FAILURE", null);
        }
    }
}
