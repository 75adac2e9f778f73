/*
 * Holds one bookable room with its pricing, policy, attendees, reservations and time slots, and
 * carries it across Android parcels. fromBean builds an instance from a possibly null
 * RoomReservationBean and fills in defaults. writeToParcel flattens the fields in a fixed order,
 * and CREATOR.createFromParcel reads them back in exactly that order. Every nullable field is
 * preceded by an int flag, 0 for null and 1 for present. Each list then also carries its size
 * before its elements, so any change to one method's order must be made in the other.
 */
package com.bralanix.bookroom.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.bralanix.bookroom.util.appendNextTimeSlot
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo
import com.bralanix.serviceapi.bean.bookroom.ReservationTimeBean
import com.bralanix.serviceapi.bean.bookroom.RoomReservationBean
import com.bralanix.serviceapi.bean.bookroom.TimeSlotBean
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

@SuppressLint("ParcelCreator")
data class RoomReservation(
    val uuid: String,
    val name: String,
    val imageUrl: String,
    val isPrivate: Boolean,
    val minReservationMinutes: Int,
    val location: BookRoomLocationInfo?,
    val reservations: ArrayList<ReservationTimeBean>?,
    val cancelPolicy: String,
    val capacity: Int,
    val amenityStr: String,
    val subtotal: String,
    val participant_list: ArrayList<AttendeeInfo>?,
    val timeSlots: ArrayList<TimeSlotBean>?,
    val needDoubleCheck: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoomReservation> {
            // List elements are added as read, without null or type checks.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): RoomReservation {
                // writeToParcel writes these strings from non-null properties, so a null here
                // means the read position no longer matches the write order, and !! throws.
                val uuid = parcel.readString()!!
                val name = parcel.readString()!!
                val imageUrl = parcel.readString()!!
                val isPrivate = parcel.readInt() != 0
                val minReservationMinutes = parcel.readInt()

                // The location body was written inline with location.writeToParcel and no class
                // name, so it is read straight through BookRoomLocationInfo.CREATOR rather than
                // with readParcelable.
                val locationExist = parcel.readInt()
                var location: BookRoomLocationInfo? = null
                if (locationExist != 0) {
                    location = BookRoomLocationInfo.CREATOR.createFromParcel(parcel)
                }

                val reservationsExist = parcel.readInt()
                val reservationsList = if (reservationsExist != 0) {
                    // The element count precedes the elements. Each element is read with
                    // readParcelable to match the writeParcelable calls, which store the class
                    // name that this class loader resolves.
                    val listSize = parcel.readInt()
                    ArrayList<ReservationTimeBean?>(listSize).apply {
                        for (i in 0 until listSize) {
                            val child =
                                parcel.readParcelable<ReservationTimeBean>(RoomReservation::class.java.classLoader)
                            add(child)
                        }
                    }
                } else {
                    null
                }

                val cancelPolicy = parcel.readString()!!
                val capacity = parcel.readInt()
                val amenityStr = parcel.readString()!!
                val subtotal = parcel.readString()!!
                val attendeesExist = parcel.readInt()
                val attendeeList = if (attendeesExist != 0) {
                    val listSize = parcel.readInt()
                    // Attendees were written with writeSerializable, so they come back as plain
                    // Serializable and are only cast to AttendeeInfo in the constructor call
                    // below.
                    ArrayList<Serializable?>(listSize).apply {
                        for (i in 0 until listSize) {
                            val child = parcel.readSerializable()
                            add(child)
                        }
                    }
                } else {
                    null
                }

                val timeSlotsExist = parcel.readInt()
                val timeSlotList = if (timeSlotsExist != 0) {
                    val listSize = parcel.readInt()
                    ArrayList<TimeSlotBean?>(listSize).apply {
                        for (i in 0 until listSize) {
                            val child =
                                parcel.readParcelable<TimeSlotBean>(RoomReservation::class.java.classLoader)
                            add(child)
                        }
                    }
                } else {
                    null
                }
                // Encodes a Boolean that may be null. Null is written as a single 0, true as 1
                // then 1, and false as 1 then 0, so the second int is read only when the flag is
                // non-zero.
                val doubleCheck = parcel.readInt()
                val needDoubleCheck: Boolean? = if (doubleCheck != 0) {
                    parcel.readInt() != 0
                } else {
                    null
                }
                // The list casts are unchecked, so element types are not verified here.
                return RoomReservation(
                    uuid, name, imageUrl, isPrivate, minReservationMinutes, location,
                    reservationsList as ArrayList<ReservationTimeBean>?, cancelPolicy, capacity, amenityStr, subtotal,
                    attendeeList as ArrayList<AttendeeInfo>?, timeSlotList as ArrayList<TimeSlotBean>?, needDoubleCheck
                )
            }

            override fun newArray(size: Int): Array<RoomReservation?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Every field falls back when the bean or its room is null: strings become empty, capacity
         * 0, isPrivate false and the minimum booking 30 minutes.
         */
        fun fromBean(bean: RoomReservationBean?): RoomReservation {
            val amenityStr = bean?.room?.amenities?.joinToString(", ") ?: ""
            val minReservationMinutes =
                bean?.minReservationMinutes ?: TimeUnit.HOURS.toMinutes(1).times(0.5f).toInt()
            val uuid = bean?.room?.uuid ?: ""
            val name = bean?.room?.name ?: ""
            val imageUrl = bean?.room?.imageUrl ?: ""
            val isPrivate = bean?.isPrivate ?: false
            val locationInfo = BookRoomLocationInfo.fromLocationBean(bean?.room?.location)
            val reservations = bean?.reservations
            val cancelPolicy = bean?.cancelPolicy ?: ""
            val capacity = bean?.room?.capacity ?: 0
            // Both values are interpolated as-is, so a missing bean or room gives the literal text
            // "null/null".
            val subtotal = "${bean?.room?.minPrice}/${bean?.room?.metaUnit}"
            val participantList = bean?.participant_list
            val timeSlots = appendNextTimeSlot(bean?.room?.timeSlots)
            val needDoubleCheck = bean?.needDoubleCheck ?: null
            return RoomReservation(
                uuid, name, imageUrl, isPrivate, minReservationMinutes,
                locationInfo, reservations, cancelPolicy, capacity,
                amenityStr, subtotal, participantList, timeSlots, needDoubleCheck
            )
        }
    }

    /**
     * Returns 0 because none of the written fields are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order and the flag ints here must mirror createFromParcel exactly, because the
     * parcel carries no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(name)
        out.writeString(imageUrl)
        out.writeInt(if (isPrivate) 1 else 0)
        out.writeInt(minReservationMinutes)
        if (location == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            location.writeToParcel(out, flags)
        }
        if (reservations == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size is written before the elements so the reader knows how many readParcelable
            // calls to make.
            out.writeInt(reservations.size)
            reservations.forEach { child ->
                out.writeParcelable(child, flags)
            }
        }
        out.writeString(cancelPolicy)
        out.writeInt(capacity)
        out.writeString(amenityStr)
        out.writeString(subtotal)
        if (participant_list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(participant_list.size)
            participant_list!!.forEach { out.writeSerializable(it) }
        }
        if (timeSlots == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(timeSlots.size)
            timeSlots!!.forEach { out.writeParcelable(it, flags) }
        }
        // The outer int records presence and the inner int records the value, which lets null,
        // true and false all round-trip.
        if (needDoubleCheck == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (needDoubleCheck == true) 1 else 0)
        }
    }
}
