/*
 * Holds a reservation location's code, uuid, timezone and its names and addresses in simplified
 * Chinese, Hong Kong Chinese and English, and can be sent through an Android Parcel. locationName
 * and locationAddress are computed on every read from the language DataManager reports, so
 * assigning them changes nothing that is read back. The eleven strings are written and read back
 * in constructor order.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.bralanix.foundation.DataManager

@SuppressLint("ParcelCreator")
data class ReservationLocationBean(var name: String?, var name_zhcn: String?, var code: String?, var name_zhhk: String?,
                                   var uuid: String?, var address_zhcn: String?, var address_en: String?,
                                   var address_zhhk: String?, var name_en: String?, var timezone: String?,
                                   var address1: String?): Parcelable {
    /**
     * The custom getter never reads the backing field, so each access asks DataManager again; with
     * language "zh_TW" this returns name_zhhk.
     */
    var locationName: String? = null
        get() = getCurrentLocationName()
    var locationAddress: String? = null
        get() = getCurrentLocationAddress()

    /**
     * "zh_CN" picks name_zhcn, "zh_TW" picks name_zhhk, and any other language value falls back to
     * name_en, which may itself be null.
     */
    private fun getCurrentLocationName(): String? {
        return when (DataManager.getInstance().getLanguage()) {
            "zh_CN" -> name_zhcn
            "zh_TW" -> name_zhhk
            else -> name_en
        }
    }

    private fun getCurrentLocationAddress(): String? {
        return when (DataManager.getInstance().getLanguage()) {
            "zh_CN" -> address_zhcn
            "zh_TW" -> address_zhhk
            else -> address_en
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the constructor parameter order, because createFromParcel
     * passes each readString result positionally into the constructor; swapping two lines would
     * swap those fields after unparcelling.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(name_zhcn)
        out.writeString(code)
        out.writeString(name_zhhk)
        out.writeString(uuid)
        out.writeString(address_zhcn)
        out.writeString(address_en)
        out.writeString(address_zhhk)
        out.writeString(name_en)
        out.writeString(timezone)
        out.writeString(address1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationLocationBean> = object : Parcelable.Creator<ReservationLocationBean> {
            override fun createFromParcel(parcel: Parcel): ReservationLocationBean = ReservationLocationBean(parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString())
            override fun newArray(size: Int): Array<ReservationLocationBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
