/*
 * Holds a skill's id and name on top of BaseModel, and can be sent through a Parcel.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class SkillBean(var id: String?, var name: String?):BaseModel(),Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkillBean> = object : Parcelable.Creator<SkillBean> {
            // Reads id then name, the same order writeToParcel writes them; a null read is
            // accepted because both fields are nullable.
            override fun createFromParcel(parcel: Parcel): SkillBean = SkillBean(parcel.readString(), parcel.readString())
            override fun newArray(size: Int): Array<SkillBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
