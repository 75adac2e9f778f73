/*
 * Parcelable status record for a user check, with seven nullable strings and one nullable Boolean.
 * writeToParcel and the Creator walk the fields in the same order. The Boolean takes one or two
 * ints, so a reader that falls out of step misreads every later field.
 */
package com.bralanix.serviceapi.bean.keycard

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class KeyCardVerifyUserStatusBean(var userStatus: String?,
                                       var leftNumber: String?,
                                       var rightNumber: String?,
                                       var isEmployee: Boolean?,
                                       var message: String?,
                                       var cardStatus: String?,
                                       var faceStatus: String?,
                                       var verificationStatus: String?

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userStatus)
        out.writeString(leftNumber)
        out.writeString(rightNumber)
        // Nullable Boolean: presence flag, then the value
        isEmployee?.let {
            // Example: true writes 1,1 and false writes 1,0, while null writes a single 0 with no
            // value int after it.
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
        out.writeString(message)
        out.writeString(cardStatus)
        out.writeString(faceStatus)
        out.writeString(verificationStatus)
    }

    class Creator : Parcelable.Creator<KeyCardVerifyUserStatusBean> {
        override fun createFromParcel(parcel: Parcel): KeyCardVerifyUserStatusBean {
            // The first readInt is the presence flag, and a second int is read only when that flag
            // is non-zero; any non-zero value then maps to true. Kotlin evaluates arguments left
            // to right, which keeps the reads in step with the write order.
            return KeyCardVerifyUserStatusBean(parcel.readString(), parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<out KeyCardVerifyUserStatusBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyCardVerifyUserStatusBean> = KeyCardVerifyUserStatusBean.Creator()
    }
}
