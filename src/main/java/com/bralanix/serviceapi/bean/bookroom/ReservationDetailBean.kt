/*
 * Holds one meeting room reservation, including its room, participants and cancel rules, and makes
 * it a Parcelable so it can be passed between components. writeToParcel writes all eighteen fields
 * as tagged values in constructor order. CREATOR reads them back in that order, rebuilding the
 * nested RoomBean through its own CREATOR and the participants as a list.
 */
package com.bralanix.serviceapi.bean.bookroom

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.bralanix.serviceapi.bean.BaseModel

/**
 * A meeting room reservation.
 */
@SuppressLint("ParcelCreator")
data class ReservationDetailBean(
    var uuid: String? = null,
    var orderUUID: String? = null,
    var room: RoomBean? = null,
    var start: String? = null,
    var finish: String? = null,
    var status: String? = null,
    var notes: String? = null,
    var price: String? = null,
    var currency: String? = null,
    var payAccountName: String? = null,
    var participants: ArrayList<AttendeeInfo>? = null,
    var participantNum: Int? = null,
    var shareUrl: String? = null,
    var cancelPolicy: String? = null,
    var dynamicCancelPolicy: Boolean? = null,
    var confirmCancelNotice: String? = null,
    var allowCancel: Boolean? = null,
    var needDoubleCheck: Boolean? = null
) : BaseModel(), Parcelable {
    override fun describeContents(): Int = 0

    /** Field by field, in constructor order; createFromParcel reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(uuid)
        out.writeValue(orderUUID)
        // writeValue records RoomBean's class name and then calls its writeToParcel, so the whole
        // room, with everything RoomBean writes, sits inside this parcel.
        out.writeValue(room)
        out.writeValue(start)
        out.writeValue(finish)
        out.writeValue(status)
        out.writeValue(notes)
        out.writeValue(price)
        out.writeValue(currency)
        out.writeValue(payAccountName)
        // The list is written with writeValue element by element, so each AttendeeInfo has to be a
        // type Parcel can write, such as Parcelable or Serializable, or writing throws.
        out.writeValue(participants)
        out.writeValue(participantNum)
        out.writeValue(shareUrl)
        out.writeValue(cancelPolicy)
        out.writeValue(dynamicCancelPolicy)
        out.writeValue(confirmCancelNotice)
        out.writeValue(allowCancel)
        out.writeValue(needDoubleCheck)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationDetailBean> = object : Parcelable.Creator<ReservationDetailBean> {
            // Erasure lets the cast to ArrayList<AttendeeInfo>? check only ArrayList, so a wrong
            // element type would show up only where an element is used.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ReservationDetailBean {
                // The bean's class loader lets readValue resolve app classes such as RoomBean and
                // AttendeeInfo from their recorded names.
                val loader = ReservationDetailBean::class.java.classLoader
                return ReservationDetailBean(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as RoomBean?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as ArrayList<AttendeeInfo>?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<ReservationDetailBean?> = arrayOfNulls(size)
        }
    }
}
