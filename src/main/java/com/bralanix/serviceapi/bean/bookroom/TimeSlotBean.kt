/*
 * Describes one bookable time slot with its times, position, availability, price and credits, and
 * flattens it into a Parcel. writeToParcel and the private constructor share one fixed field order
 * with no presence flags.
 */
package com.bralanix.serviceapi.bean.bookroom

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class TimeSlotBean(

   var endTime:String? = null,
   var index:Int = 0,
   var isEnable:Boolean = false,
   var price: String? = null,
   var startTime: String? = null,
   var credits: String? = null

) : Parcelable {
   private constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readInt(),
      parcel.readInt() != 0,
      parcel.readString(),
      parcel.readString(),
      parcel.readString()
   )

   /**
    * Field order here must match the constructor above. Swapping the two adjacent strings would
    * silently exchange their values.
    */
   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(endTime)
      parcel.writeInt(index)
      parcel.writeInt(if (isEnable) 1 else 0)
      parcel.writeString(price)
      parcel.writeString(startTime)
      parcel.writeString(credits)
   }

   override fun describeContents(): Int {
      return 0
   }

   companion object CREATOR : Parcelable.Creator<TimeSlotBean> {
      override fun createFromParcel(parcel: Parcel): TimeSlotBean {
         return TimeSlotBean(parcel)
      }

      override fun newArray(size: Int): Array<TimeSlotBean?> {
         return arrayOfNulls(size)
      }
   }

}
