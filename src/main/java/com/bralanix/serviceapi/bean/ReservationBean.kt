/*
 * Carries one reservation's room or desk, location, company, times, notes and cancellation data
 * through an Android Parcel. writeToParcel writes the fields in constructor order, and
 * CREATOR.createFromParcel reads them back positionally in that same order. Each nullable nested
 * bean and the nullable Boolean is preceded by an int presence flag, 0 when absent and 1 when
 * present. Strings and string lists go through Parcel's own null handling. Adding, removing or
 * reordering a field means changing both methods identically.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.bralanix.serviceapi.bean.bookroom.RoomBean

@SuppressLint("ParcelCreator")
data class ReservationBean(var conference_room: RoomBean?,
                           var daily_desk: DeskBean?,
                           var dailyDesk: DeskBean?,
                           var credits: String?,
                           var notes: String?,
                           var date: String?,
                           var location: ReservationLocationBean?,
                           var start: String?,
                           var finish: String?,
                           var id: String?,
                           var cancelable: Boolean?,
                           var additional_info: String?,
                           var reservable_type: String?,
                           var errors: ArrayList<String>?,
                           var cancelled_at: ArrayList<String>?,
                           var base: ArrayList<String>?,
                           var company: CompanyBean?,
                           var uuid: String?,
                           var cancelRule: String?) : Parcelable {

  /**
   * Each present nested bean writes its fields inline after its flag, so the matching CREATOR on
   * read must consume exactly what that bean's writeToParcel emitted, or every later field shifts.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (conference_room == null) {
      parcel.writeInt(0)
    } else {
      (parcel.writeInt(1))
      conference_room!!.writeToParcel(parcel, flags)
    }

    if (daily_desk == null) {
      parcel.writeInt(0)
    } else {
      (parcel.writeInt(1))
      daily_desk!!.writeToParcel(parcel, flags)
    }
    // dailyDesk is a separate field from daily_desk, and each gets its own flag and payload, so
    // both must stay in this order on read.
    if (dailyDesk == null) {
      parcel.writeInt(0)
    } else {
      (parcel.writeInt(1))
      dailyDesk!!.writeToParcel(parcel, flags)
    }
    parcel.writeString(credits)
    parcel.writeString(notes)
    parcel.writeString(date)
    if (location == null) {
      parcel.writeInt(0)
    } else {
      (parcel.writeInt(1))
      location!!.writeToParcel(parcel, flags)
    }
    parcel.writeString(start)
    parcel.writeString(finish)
    parcel.writeString(id)

    // The nullable Boolean takes two ints: null writes just 0, false writes 1 then 0, and true
    // writes 1 then 1.
    if (cancelable == null) {
      parcel.writeInt(0)
    } else {
      (parcel.writeInt(1))
      parcel.writeInt(if (cancelable!!) 1 else 0)
    }
    parcel.writeString(additional_info)
    parcel.writeString(reservable_type)
    // writeStringList pairs with createStringArrayList on read, and a null list comes back as null
    // rather than empty.
    parcel.writeStringList(errors)
    parcel.writeStringList(cancelled_at)
    parcel.writeStringList(base)

    if (company == null) {
      parcel.writeInt(0)
    } else {
      (parcel.writeInt(1))
      company!!.writeToParcel(parcel, flags)
    }
    parcel.writeString(uuid)
    parcel.writeString(cancelRule)
  }

  /**
   * Returns 0 because no field holds a file descriptor or other special object.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ReservationBean> = object : Parcelable.Creator<ReservationBean> {
      // Arguments are evaluated left to right, so every readInt flag check happens immediately
      // before the nested bean it guards, matching the write sequence.
      override fun createFromParcel(parcel: Parcel): ReservationBean {
        return ReservationBean(

            if (parcel.readInt() == 0) null else RoomBean.CREATOR.createFromParcel(parcel),

            if (parcel.readInt() == 0) null else DeskBean.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else DeskBean.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ReservationLocationBean.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),

            // presence flag, then the value itself
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,

            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            if (parcel.readInt() == 0) null else CompanyBean.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString())
      }

      override fun newArray(size: Int): Array<ReservationBean?> {
        return arrayOfNulls(size)
      }
    }
  }

}
