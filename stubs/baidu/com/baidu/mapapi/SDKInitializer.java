// Stand-in for the Baidu map SDK's initializer (com.baidu.mapapi), which the registry does not serve: the map
// engine is a native device library, so initializing only checks that the privacy agreement was given first.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

public class SDKInitializer {
    private static boolean agreePrivacy;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) throws BaiduMapSDKException {
        if (!agreePrivacy) throw new BaiduMapSDKException("the privacy agreement has not been accepted");
    }
}
