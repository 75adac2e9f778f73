/*
 * Turns a service-layer room bean into a flat room model that can travel in a Parcel. fromRoomBean
 * fills in defaults and builds the facility and price strings, then writeToParcel and CREATOR move
 * the nine constructor values in one fixed order. The time slot list and the listener are not
 * parceled, so a recreated item has neither.
 */
package com.bralanix.bookroom.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import androidx.databinding.ObservableField

import com.bralanix.appkit.ext.NotNullAny
import com.bralanix.appkit.ext.NullAny
import com.bralanix.appkit.utils.BitmapUtil
import com.bralanix.appkit.widget.roomreservation.currencySymbol
import com.bralanix.appkit.widget.roomreservation.formatCost
import com.bralanix.serviceapi.bean.bookroom.RoomBean
import com.bralanix.serviceapi.bean.bookroom.TimeSlotBean

@SuppressLint("ParcelCreator")
class RoomItem(val roomId: String,
               val roomName: String,
               val roomSeat: Int,
               val roomFacility: String,
               val roomPath: String,
               val roomFloor: String,
               val roomAddress: String,
               val roomCredit: String,
               val mxOrderInfo: String) : Parcelable {

    /**
     * Holds a single listener: a later setListener replaces the earlier one, and with none set
     * notifyListener does nothing.
     */
    private var listener: RoomItemListener? = null
    /**
     * Observable so data binding can react when a new slot list is set; it is not written to the
     * parcel.
     */
    val timeSlots: ObservableField<ArrayList<TimeSlotBean>> = ObservableField()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel exactly, since Parcel fields are
     * read back by position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(roomId)
        out.writeString(roomName)
        out.writeInt(roomSeat)
        out.writeString(roomFacility)
        out.writeString(roomPath)
        out.writeString(roomFloor)
        out.writeString(roomAddress)
        out.writeString(roomCredit)
        out.writeString(mxOrderInfo)
    }

    override fun toString(): String {
        return "roomId: $roomId, roomName: $roomName, roomSeat: $roomSeat, roomFacility: $roomFacility, roomPath: $roomPath," +
                " roomFloor: $roomFloor, roomAddress: $roomAddress, roomCredit: $roomCredit"
    }

    fun notifyListener() {
        listener?.onRoomItemChanged(this)
    }

    fun setListener(listener: RoomItemListener) {
        this.listener = listener
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomItem> = object : Parcelable.Creator<RoomItem> {
            override fun createFromParcel(source: Parcel): RoomItem =
                    RoomItem(source.readString()!!, source.readString()!!, source.readInt(), source.readString()!!,
                            source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!,
                            source.readString()!!)

            override fun newArray(size: Int): Array<RoomItem?> = arrayOfNulls(size)
        }

        fun fromRoomBean(roomBean: RoomBean): RoomItem {
            // Amenities are joined with a pipe, e.g. TV and Whiteboard give "TV | Whiteboard";
            // null amenities become NullAny and then an empty string.
            val facilityExt = roomBean.amenities?.let { amenities -> amenities.joinToString(" | ")
                    .let { NotNullAny(it) } } ?: NullAny
            val facility = when (facilityExt) {
                is NullAny -> ""
                is NotNullAny<*> -> facilityExt.data as String
            }
            // Treated as not member-only when the bean has no extra infos.
            val isForMxUserOnly: Boolean = roomBean.mxExtraInfos?.let { it.onlyMxMemberShip } ?: false
            // E.g. minPrice 20 and metaUnit hour give "20 / hour"; the price is blank if either is
            // missing or the room is member-only.
            val price = if (roomBean.minPrice == null || roomBean.metaUnit == null || isForMxUserOnly) "" else
                "${roomBean.minPrice} / ${roomBean.metaUnit}"

            // Stays empty when formatting the member price fails
            val mxPriceInfo = roomBean.mxExtraInfos?.let { mxInfo ->
                var priceSentence = ""
                kotlin.runCatching {
                    // A missing member price is formatted as "0", and a currency, when present,
                    // puts its symbol in front.
                    val priceText = formatCost(mxInfo.minPrice ?: "0")
                    priceSentence = (mxInfo.currency?.let { "${currencySymbol(it)}$priceText" }
                            ?: priceText) + " / ${mxInfo.metaUnit}"
                }
                priceSentence
            } ?: ""
            // Missing bean fields fall back to empty text or zero seats; the general price goes
            // into roomCredit and the member price into mxOrderInfo.
            return RoomItem(roomBean.uuid ?: "", roomBean.name ?: "",
                    roomBean.capacity ?: 0, facility, BitmapUtil.getImageUrl(roomBean.imageUrl) ?: "",
                    roomBean.floor ?: "", roomBean.location?.let { it.name } ?: "",
                    price, mxPriceInfo)
        }
    }

    interface RoomItemListener {
        fun onRoomItemChanged(roomItem: RoomItem)
    }
}
