/*
 * Maps map-app package names to vendor constants. fromValue turns a package name back into its
 * constant and falls back to PROVIDER_UNKNOWN.
 */
package com.bralanix.appkit.utils

enum class MapVendor(val value: String) {
    PROVIDER_TECENT("com.tencent.map"),
    PROVIDER_BAIDU("com.baidu.BaiduMap"),
    PROVIDER_AUTONAI("com.autonavi.minimap"),
    PROVIDER_GOOGLE("com.google.android.apps.maps"),
    PROVIDER_UNKNOWN("unknown");

    companion object{
        /**
         * Matching needs exact, case-sensitive equality. Any other string, as well as "unknown"
         * itself, yields PROVIDER_UNKNOWN.
         */
        fun fromValue(value: String) = when(value){
            MapVendor.PROVIDER_TECENT.value -> MapVendor.PROVIDER_TECENT
            MapVendor.PROVIDER_BAIDU.value -> MapVendor.PROVIDER_BAIDU
            MapVendor.PROVIDER_AUTONAI.value -> MapVendor.PROVIDER_AUTONAI
            MapVendor.PROVIDER_GOOGLE.value -> MapVendor.PROVIDER_GOOGLE
            else -> MapVendor.PROVIDER_UNKNOWN
        }
    }
}
