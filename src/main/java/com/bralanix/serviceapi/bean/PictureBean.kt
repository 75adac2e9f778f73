/*
 * Carries one picture's id, path, thumbnail path and pixel size through an Android Parcel.
 * writeToParcel writes three strings and then two ints, and CREATOR reads them back in that same
 * order.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class PictureBean(var id: String? = "", var path: String? = "", var thumbnailPath: String? = "",
                       var width: Int = 0, var height: Int = 0) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(path)
    parcel.writeString(thumbnailPath)
    parcel.writeInt(width)
    parcel.writeInt(height)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PictureBean> = object : Parcelable.Creator<PictureBean> {
      override fun createFromParcel(`in`: Parcel): PictureBean {
        // Constructor arguments are evaluated left to right, so each read takes the next value in
        // write order; changing the order on only one side puts values into the wrong fields.
        return PictureBean(`in`.readString(), `in`.readString(), `in`.readString(), `in`.readInt(), `in`.readInt())
      }

      override fun newArray(size: Int): Array<PictureBean?> {
        return arrayOfNulls(size)
      }
    }
  }
}
