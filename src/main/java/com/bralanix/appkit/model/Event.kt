package com.bralanix.appkit.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * An event as the screens show it (EventConvertor.toEvent): times in milliseconds, startDate as
 * yyyy-MM-dd. isFull: the attendee limit is reached and this user is not attending;
 * isAvailable: a restricted event this user may still join or already attends. Parcelable: the
 * home page hands its events to the recommended-events fragment in its arguments.
 */
@SuppressLint("ParcelCreator")
data class Event(
    val eventName: String?,
    val eventUUId: String?,
    val imageUrl: String?,
    val locationName: String?,
    val timeRange: String?,
    var startDate: String?,
    val description: String?,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val attendingUserAvatars: List<String>?,
    val attendingUserUUIds: List<String>?,
    var attended: Boolean?,
    val isRestricted: Boolean?,
    val attendLimit: Int?,
    val openShareUrl: String?,
    val reserveSpaceName: String?,
    val isFull: Boolean,
    val isAvailable: Boolean
) : Parcelable {
    fun isAttending(): Boolean = attended == true

    override fun describeContents(): Int = 0

    /** Field by field, in constructor order; createFromParcel reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(eventName)
        out.writeString(eventUUId)
        out.writeString(imageUrl)
        out.writeString(locationName)
        out.writeString(timeRange)
        out.writeString(startDate)
        out.writeString(description)
        out.writeLong(startTimestamp)
        out.writeLong(endTimestamp)
        out.writeValue(attendingUserAvatars)
        out.writeValue(attendingUserUUIds)
        out.writeValue(attended)
        out.writeValue(isRestricted)
        out.writeValue(attendLimit)
        out.writeString(openShareUrl)
        out.writeString(reserveSpaceName)
        out.writeInt(if (isFull) 1 else 0)
        out.writeInt(if (isAvailable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = object : Parcelable.Creator<Event> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(p: Parcel): Event {
                val loader = Event::class.java.classLoader
                return Event(
                    p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(),
                    p.readString(), p.readLong(), p.readLong(), p.readValue(loader) as List<String>?,
                    p.readValue(loader) as List<String>?, p.readValue(loader) as Boolean?, p.readValue(loader) as Boolean?,
                    p.readValue(loader) as Int?, p.readString(), p.readString(), p.readInt() == 1, p.readInt() == 1
                )
            }

            override fun newArray(size: Int): Array<Event?> = arrayOfNulls(size)
        }
    }
}
