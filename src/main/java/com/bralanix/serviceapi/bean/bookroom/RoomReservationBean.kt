/*
 * Carries a room with its reservation slots, booking flags, policy strings and attendee list, and
 * passes it between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor must stay in lockstep. Each nullable non-string field is preceded by a 0/1 presence
 * int, and lists also carry a size count.
 */
package com.bralanix.serviceapi.bean.bookroom

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class RoomReservationBean(
   var room: RoomBean?,
   var reservations:ArrayList<ReservationTimeBean>?,
   var isPrivate: Boolean?,
   var minReservationMinutes: Int?,
   var membershipType: String?,
   var cancelPolicy: String?,
   var participant_list: ArrayList<AttendeeInfo>?,
   var needDoubleCheck: Boolean?
): Parcelable{
   /**
    * Reads fields in exactly the order writeToParcel writes them, so reordering or adding a field
    * on only one side shifts every later read.
    */
   private constructor(parcel: Parcel) : this(
      if (parcel.readInt() == 0) null else RoomBean.CREATOR.createFromParcel(parcel),
      if (parcel.readInt() == 0) null else {
         // Lists are length-prefixed. Two reservations arrive as 1, 2, then two entries, while a
         // null list arrives as a single 0.
         val size = parcel.readInt()
         ArrayList<ReservationTimeBean>(size).apply {
            repeat(size) { add(ReservationTimeBean.CREATOR.createFromParcel(parcel)) }
         }
      },
      (parcel.readInt() == 0).let { if (it) null else parcel.readInt()!=0 },
      (parcel.readInt() == 0).let { if (it) null else parcel.readInt() },
      parcel.readString(),
      parcel.readString(),
      if (parcel.readInt() == 0) null else {
         val size = parcel.readInt()
         ArrayList<AttendeeInfo>(size).apply {
            // Attendees come back as Java-serialized objects and are cast, matching
            // writeSerializable on the write side.
            repeat(size) { add(parcel.readSerializable() as AttendeeInfo) }
         }
      },
      (parcel.readInt() == 0).let { if (it) null else parcel.readInt()!=0 }
   )

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      if (room == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         room!!.writeToParcel(parcel, flags)
      }

      if (reservations == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         parcel.writeInt(reservations!!.size)
         reservations!!.forEach { it.writeToParcel(parcel, flags) }
      }

      if (isPrivate == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         // A Boolean goes out as 1 or 0 after its presence flag. Null takes one int, and false
         // takes two: 1 then 0.
         parcel.writeInt(if (isPrivate!!) 1 else 0)
      }

      if (minReservationMinutes == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         parcel.writeInt(minReservationMinutes!!)
      }

      // Parcel strings carry their own null marker, so no presence int precedes them.
      parcel.writeString(membershipType)
      parcel.writeString(cancelPolicy)

      if (participant_list == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         parcel.writeInt(participant_list!!.size)
         participant_list!!.forEach { parcel.writeSerializable(it) }
      }

      if (needDoubleCheck == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         parcel.writeInt(if (needDoubleCheck!!) 1 else 0)
      }
   }

   override fun describeContents(): Int = 0

   companion object CREATOR : Parcelable.Creator<RoomReservationBean> {
      override fun createFromParcel(parcel: Parcel): RoomReservationBean {
         return RoomReservationBean(parcel)
      }

      override fun newArray(size: Int): Array<RoomReservationBean?> {
         return arrayOfNulls(size)
      }
   }
}
