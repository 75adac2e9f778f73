/*
 * Holds one bookable hot desk for a given date as nine plain fields. fromBean builds it from a
 * service DeskBean, and Parcel carries it between Android components. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, eight strings and one int, or
 * values land in the wrong fields. equals, hashCode and toString cover every field, so two desks
 * match only when all nine agree, date included.
 */
package com.bralanix.bookhotdesk.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.bralanix.appkit.utils.BitmapUtil
import com.bralanix.serviceapi.bean.DeskBean

@SuppressLint("ParcelCreator")
class HotDesk(
    val uuid: String,
    val roomName: String,
    val roomAddress: String,
    val availableSeats: Int,
    val roomPath: String,
    val credits: String,
    val date: String,
    val openHours: String,
    val cancelRule: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotDesk> {
            override fun createFromParcel(parcel: Parcel): HotDesk {
                // Reads the fields in the exact order writeToParcel writes them. Each !! throws if
                // a string slot holds null, and writeToParcel writes none because every field is
                // non-null.
                return HotDesk(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<HotDesk?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Replaces each missing bean value with a default: empty strings, 0 seats and credits of
         * "0.00". The date comes from the caller. openHours joins open_time and close_time with a
         * hyphen, so 09:00 and 18:00 give 09:00-18:00.
         */
        fun fromBean(bean: DeskBean, date: String): HotDesk {
            return HotDesk(
                bean.uuid ?: "",
                bean.location_name ?: "",
                bean.address?.line1 ?: "",
                bean.seats_available ?: 0,
                BitmapUtil.getImageUrl(bean.image_url) ?: "",
                bean.credits ?: "0.00",
                date,
                "${bean.open_time}-${bean.close_time}",
                bean.cancelRule ?: ""
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HotDesk) return false

        if (uuid != other.uuid) return false
        if (roomName != other.roomName) return false
        if (roomAddress != other.roomAddress) return false
        if (availableSeats != other.availableSeats) return false
        if (roomPath != other.roomPath) return false
        if (credits != other.credits) return false
        if (date != other.date) return false
        if (openHours != other.openHours) return false
        if (cancelRule != other.cancelRule) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + roomName.hashCode()
        result = 31 * result + roomAddress.hashCode()
        // availableSeats is already an Int, so it is added directly instead of through hashCode().
        result = 31 * result + availableSeats
        result = 31 * result + roomPath.hashCode()
        result = 31 * result + credits.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + openHours.hashCode()
        result = 31 * result + cancelRule.hashCode()
        return result
    }

    override fun toString(): String {
        return "HotDesk(uuid=$uuid, roomName=$roomName, roomAddress=$roomAddress, availableSeats=$availableSeats, roomPath=$roomPath, credits=$credits, date=$date, openHours=$openHours, cancelRule=$cancelRule)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(roomName)
        out.writeString(roomAddress)
        out.writeInt(availableSeats)
        out.writeString(roomPath)
        out.writeString(credits)
        out.writeString(date)
        out.writeString(openHours)
        out.writeString(cancelRule)
    }
}
