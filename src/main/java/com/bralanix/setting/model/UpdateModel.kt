/*
 * Carries update details across an Android Parcel: version, download URL, description and a force
 * flag. writeToParcel and CREATOR must keep one sequence: a flag with an int for versionCode, two
 * strings, then a flag with an int for hasForceUpdate.
 */
package com.bralanix.setting.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")

data class UpdateModel(
        val versionCode: Int?,
        val downloadUrl: String?,
        val updateContent: String?,
        val hasForceUpdate: Boolean?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a flag: 0 for null, 1 when the value follows.
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (versionCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(versionCode)
        }
        out.writeString(downloadUrl)
        out.writeString(updateContent)
        if (hasForceUpdate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The boolean is stored as 1 for true and 0 for false.
            out.writeInt(if (hasForceUpdate) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UpdateModel> {
            override fun newArray(size: Int): Array<UpdateModel?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): UpdateModel {
                // A 0 flag restores null without reading a value. For example, versionCode 5 with
                // hasForceUpdate false is written as 1, 5, url, content, 1, 0, and it reads back
                // unchanged.
                return UpdateModel(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                )
            }
        }
    }
}
