/*
 * Tracks device location with the Baidu location SDK while the LiveData has active observers:
 * onActive starts the client or asks it for a fix, and onInactive stops it. Each fix passes
 * through convertToCommon and then correctOffset. saveLocation writes the result as JSON into the
 * preGps preference instead of posting it to observers, and getGpsInfo reads it back.
 */
package com.bralanix.appkit.gps

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.ComponentApplication
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import java.math.BigDecimal

class GpsLiveData : LiveData<Any>() {

    var preGps: String by Preference("preferenceGps", "")
    /**
     * Can be set only inside this class; getGpsInfo prefers it over preGps in debug mode.
     */
    var preDebugGps: String by Preference("preferenceDebugGps", "")
        private set
    private var application: ComponentApplication? = null
    private var locationClient: LocationClient? = null

    init {
        application = BaseApplication.getInstance() as ComponentApplication?

        //设置隐私协议是否通过
        LocationClient.setAgreePrivacy(true)

        //初始化LocationClient类
        try {
            // The privacy agreement must be set before this constructor runs; if the constructor
            // still throws, locationClient stays null and every later call on it is skipped by
            // null checks.
            locationClient = LocationClient(application)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //注册监听函数
        locationClient?.registerLocationListener(MyLocationListener())

        //配置定位SDK参数
        val option = LocationClientOption()
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy) //设置定位模式为高精度定位模式
        option.setIsNeedAddress(true)
        // Fixes arrive in gcj02 coordinates, which is why convertToCommon converts from COMMON.
        option.setCoorType("gcj02")
        option.setOpenGnss(true) //打开gnss
        option.setLocationNotify(true)

        // Sets 6000 ms between periodic fixes once the client is started.
        option.setScanSpan(3000 * 2)

        //设置locationClientOption
        locationClient?.setLocOption(option)
    }

    /**
     * A started client is asked for one more fix; a stopped one, for example after onInactive, is
     * started again with the options from init.
     */
    private fun startOrRequestLocation() {
        if (locationClient == null) {
            Log.d("LocSDK3", "locClient is null or not started")
            return
        }
        if (locationClient!!.isStarted()) {
            locationClient!!.requestLocation()
        } else {
            locationClient!!.start()
        }
    }

    //定位SDK监听函数
    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            if (location == null) return
            val nowAddress: String
            // An address that is null or has two characters or fewer is stored as '未知'.
            nowAddress = if (location.addrStr != null && location.addrStr.length > 2) {
                location.addrStr
            } else {
                "未知"
            }

            // Any other locType is dropped, and the last saved value stays.
            if (location.locType == BDLocation.TypeGpsLocation || location.locType == BDLocation.TypeNetWorkLocation) {
                val bdLatlng = LatLng(location.latitude, location.longitude)
                try {
                    // Order matters: the fix first goes from COMMON to the Baidu system, then
                    // correctOffset maps it back using the GPS conversion.
                    val positionLatlng: LatLng = correctOffset(convertToCommon(bdLatlng))
                    saveLocation(positionLatlng.longitude, positionLatlng.latitude, nowAddress)
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }
        }

        /**
         * The address goes under the 'city' key; the coordinates are stored as Double.toString
         * text, such as '116.397128'.
         */
        private fun saveLocation(longitude: Double, latitude: Double, city: String) {
            val map: MutableMap<String, String?> = HashMap()
            map["longitude"] = longitude.toString()
            map["latitude"] = latitude.toString()
            map["city"] = city
            val json: String = GsonUtil.getInstance().toJson(map)
            preGps = json
        }


        /**
         * 纠偏：用原坐标的 2 倍减去按 GPS 类型转换后的坐标，结果保留 6 位小数
         */
        fun correctOffset(sourceLatLng: LatLng): LatLng {
            // If the GPS conversion f moves a point by a small offset d, then 2·x − f(x) = x − d
            // roughly undoes it: a latitude of 30.000000 converted to 30.002500 gives 29.997500.
            // BigDecimal then rounds each value half up to six places.
            val converter = CoordinateConverter()
            converter.from(CoordinateConverter.CoordType.GPS)
            converter.coord(sourceLatLng)
            val convertedLatLng: LatLng = converter.convert()
            val correctedLatitude =
                2 * sourceLatLng.latitude - convertedLatLng.latitude
            val correctedLongitude =
                2 * sourceLatLng.longitude - convertedLatLng.longitude
            val latitudeDecimal = BigDecimal(correctedLatitude)
            val gpsLatitude6 = latitudeDecimal.setScale(6, BigDecimal.ROUND_HALF_UP)
            val longitudeDecimal = BigDecimal(correctedLongitude)
            val gpsLongitude6 =
                longitudeDecimal.setScale(6, BigDecimal.ROUND_HALF_UP)
            return LatLng(
                gpsLatitude6.toDouble(),
                gpsLongitude6.toDouble()
            )
        }

        /**
         * 按 COMMON 坐标类型进行转换
         */
        fun convertToCommon(sourceLatLng: LatLng): LatLng {
            val converter = CoordinateConverter()
            converter.from(CoordinateConverter.CoordType.COMMON)
            converter.coord(sourceLatLng)
            return converter.convert()
        }
    }

    override fun onActive() {
        super.onActive()
        // 开启GpsLiveData连接Baidu服务监听，开始接收位置信息
        startOrRequestLocation()
    }

    /**
     * Each deactivation stops the client, so no fixes are taken while nothing observes.
     */
    override fun onInactive() {
        super.onInactive()
        stopLocation()
    }

    /**
     * 停止服务
     */
    private fun stopLocation() {
        locationClient?.stop()
    }

    /**
     * Returns null when the chosen preference is empty; in debug mode an empty preDebugGps falls
     * through to preGps.
     */
    fun getGpsInfo(): LinkedTreeMap<String, String>? {
        var gpsInfo: LinkedTreeMap<String, String>? = null
        if (application?.isDebugMode() == true && !TextUtils.isEmpty(preDebugGps)) {
            val s = GsonUtil.getInstance().fromJson<Any>(
                preDebugGps,
                object : TypeToken<LinkedTreeMap<String, String>>() {}.type
            )
            gpsInfo = s as LinkedTreeMap<String, String>
        } else if (!TextUtils.isEmpty(preGps)) {
            val s = GsonUtil.getInstance().fromJson<Any>(
                preGps,
                object : TypeToken<LinkedTreeMap<String, String>>() {}.type
            )
            gpsInfo = s as LinkedTreeMap<String, String>
        }
        return gpsInfo
    }
}
