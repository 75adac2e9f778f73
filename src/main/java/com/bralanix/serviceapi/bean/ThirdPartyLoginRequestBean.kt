/*
 * Parcelable request for a third-party login, with the login type defaulting to WECHAT. Its enum
 * fields travel as their constant names and are rebuilt with valueOf.
 */
package com.bralanix.serviceapi.bean

import android.os.Parcel
import android.os.Parcelable

data class ThirdPartyLoginRequestBean(

    /**
     * 微信服务器生成的用于代表用户 openId 的唯一值
     */
    val identityToken: String,

    /**
     * 设备标识
     */
    val deviceUuid: String,

    /**
     * 第三方登录类型，默认微信
     */
    val type: ThirdPartyLoginType = ThirdPartyLoginType.WECHAT,

    /**
     * AppId 配置
     */
    val appidConfig: AppIdConfig

) : Parcelable {

    /**
     * Field order here is the wire format: createFromParcel reads the same four strings in the
     * same order, so any added or moved field must change both sides.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(identityToken)
        writeString(deviceUuid)
        writeString(type.name)
        writeString(appidConfig.name)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ThirdPartyLoginRequestBean> = object :
            Parcelable.Creator<ThirdPartyLoginRequestBean> {

            override fun createFromParcel(parcel: Parcel): ThirdPartyLoginRequestBean {
                // Every read is forced non-null. valueOf throws if a stored name no longer matches
                // a ThirdPartyLoginType or AppIdConfig constant, for example after a constant is
                // renamed.
                return ThirdPartyLoginRequestBean(
                    identityToken = parcel.readString()!!,
                    deviceUuid = parcel.readString()!!,
                    type = ThirdPartyLoginType.valueOf(parcel.readString()!!),
                    appidConfig = AppIdConfig.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<ThirdPartyLoginRequestBean?> = arrayOfNulls(size)
        }
    }

}
