/*
 * Parcelable payment order that carries its ids, trade info, amount and an optional PayBean
 * between components.
 */
package com.bralanix.bookroom.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.bralanix.serviceapi.bean.PayBean

@SuppressLint("ParcelCreator")
class RoomOrder(private val orderId: String?, val tradeNo: String?, private val tradeInfo: String = "", private val amount: Float = 0f,
                private val payBean: PayBean? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads these back in this same order; the PayBean goes through Java
     * serialization, so a null one comes back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeString(tradeNo)
        dest.writeString(tradeInfo)
        dest.writeFloat(amount)
        dest.writeSerializable(payBean)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomOrder> = object : Parcelable.Creator<RoomOrder> {
            override fun createFromParcel(parcel: Parcel): RoomOrder =
                    RoomOrder(parcel.readString(), parcel.readString(), parcel.readString()!!,
                            parcel.readFloat(), parcel.readSerializable() as PayBean?)

            override fun newArray(size: Int): Array<RoomOrder?> {
                return arrayOfNulls(size)
            }
        }
    }
}
