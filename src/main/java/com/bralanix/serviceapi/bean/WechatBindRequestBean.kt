/*
 * Parcelable request to bind a WeChat identity, pairing the AppId configuration with the identity
 * token.
 */
package com.bralanix.serviceapi.bean

import android.os.Parcel
import android.os.Parcelable

data class WechatBindRequestBean(

    /**
     * AppId 配置
     */
    val appidConfig: AppIdConfig,

    /**
     * - 微信服务器生成的用于代表用户 openId 的唯一值
     */
    val identityToken: String

) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The enum goes first as its constant name, then the token; createFromParcel reads them in
        // this same order.
        writeString(appidConfig.name)
        writeString(identityToken)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WechatBindRequestBean> = object :
            Parcelable.Creator<WechatBindRequestBean> {

            override fun createFromParcel(parcel: Parcel): WechatBindRequestBean {
                // valueOf throws if the stored name matches no AppIdConfig constant, and a null
                // string throws at the !!.
                return WechatBindRequestBean(
                    appidConfig = AppIdConfig.valueOf(parcel.readString()!!),
                    identityToken = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<WechatBindRequestBean?> = arrayOfNulls(size)
        }
    }

}
