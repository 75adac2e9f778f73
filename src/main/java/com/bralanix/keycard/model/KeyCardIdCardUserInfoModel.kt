/*
 * Wraps the ID-card OCR bean in a Parcelable model that exposes its name and number as strings.
 * Only the bean is written to the parcel, and the string fields are rebuilt from it on reading.
 */
package com.bralanix.keycard.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.bralanix.serviceapi.bean.keycard.KeyCardIdCardUserInfoBean

@SuppressLint("ParcelCreator")
data class KeyCardIdCardUserInfoModel(val bean: KeyCardIdCardUserInfoBean) : Parcelable {

    /**
     * String templates turn a null field into the text "null", so these values are never null.
     */
    val idName = "${bean.id_name}"
    val idNumber = "${bean.id_number}"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(this.bean, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KeyCardIdCardUserInfoModel> {
        override fun createFromParcel(parcel: Parcel): KeyCardIdCardUserInfoModel? {
            // The !! throws if the parcel holds no bean, because the constructor needs a non-null
            // one.
            return KeyCardIdCardUserInfoModel(parcel.readParcelable<KeyCardIdCardUserInfoBean>(KeyCardIdCardUserInfoModel::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<KeyCardIdCardUserInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
