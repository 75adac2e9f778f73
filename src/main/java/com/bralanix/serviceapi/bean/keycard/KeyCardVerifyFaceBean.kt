/*
 * Holds eight nullable string fields of a face verification result and passes them through a
 * Parcel. writeToParcel writes the fields in declaration order, and the nested Creator reads them
 * back in that same order into the constructor. The two sequences must stay aligned, so adding,
 * removing or reordering a field means changing both places.
 */
package com.bralanix.serviceapi.bean.keycard

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class KeyCardVerifyFaceBean(var request_id: String?,
                                 var time_used: String?,
                                 var token_front_face: String?,
                                 var error_message: String?,
                                 var token_side_face: String?,
                                 var id_exceptions: String?,
                                 var result_faceid: String?,
                                 var liveness: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(request_id)
        out.writeString(time_used)
        out.writeString(token_front_face)
        out.writeString(error_message)
        out.writeString(token_side_face)
        out.writeString(id_exceptions)
        out.writeString(result_faceid)
        out.writeString(liveness)
    }

    class Creator : Parcelable.Creator<KeyCardVerifyFaceBean> {
        override fun createFromParcel(parcel: Parcel): KeyCardVerifyFaceBean {
            // Each readString fills the next constructor parameter by position, and a null written
            // by writeString comes back as null.
            return KeyCardVerifyFaceBean(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString())
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<out KeyCardVerifyFaceBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyCardVerifyFaceBean> = KeyCardVerifyFaceBean.Creator()
    }
}
