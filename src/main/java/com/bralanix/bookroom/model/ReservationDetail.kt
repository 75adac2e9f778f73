/*
 * Gathers what a reservation view uses into one parcelable value: room, time range, location,
 * pricing, cancellation rules, participants and order status. fromBean flattens a possibly null
 * service bean into it, and writeToParcel and CREATOR move it between components. The parcel is a
 * flat sequence without field names, so the read order in CREATOR must mirror the write order
 * exactly. A new field has to be added at the same position on both sides.
 */
package com.bralanix.bookroom.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo
import com.bralanix.serviceapi.bean.bookroom.ReservationDetailBean

@SuppressLint("ParcelCreator")
data class ReservationDetail(
    val uuid: String,
    val roomName: String,
    val imageUrl: String,
    val location: BookRoomLocationInfo?,//会议室地址信息
    val start: String,
    val finish: String,
    val notes: String,
    val cancelPolicy: String,
    val capacity: Int,
    val price: String,//预定费用
    private val participantNum: Int,//与会者人数
    val amenityStr: String,//会议设施
    val allowCancel: Boolean,//是否可改期/取消
    private val orderUUID: String?,//订单UUID
    private val shareUrl: String?,//订单分享链接
    val participants: ArrayList<AttendeeInfo>?,//与会者信息
    val payAccountName: String?,//支付账户
    val dynamicCancelPolicy: Boolean,//动态取消政策是否开启
    val currency: String?,//币种
    val roomCloseNotice: String,//会议室关闭公告
    val confirmCancelNotice: String?,//取消情形
    val status: String?,//订单状态
    val needDoubleCheck: Boolean?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(uuid)
            writeString(roomName)
            writeString(imageUrl)
            // A nullable location is encoded as a flag: 0 when absent, or 1 followed by the
            // location's own fields.
            if (location == null) {
                writeInt(0)
            } else {
                writeInt(1)
                location.writeToParcel(out, flags)
            }
            writeString(start)
            writeString(finish)
            writeString(notes)
            writeString(cancelPolicy)
            writeInt(capacity)
            writeString(price)
            writeInt(participantNum)
            writeString(amenityStr)
            // Booleans are written as ints, 1 for true and 0 for false. Reading treats any
            // non-zero value as true.
            writeInt(if (allowCancel) 1 else 0)
            writeString(orderUUID)
            writeString(shareUrl)

            // Participants are written as a flag, then the count, then each entry serialized. Two
            // attendees give 1, 2, entry, entry.
            if (participants == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(participants.size)
                for (info in participants) {
                    writeSerializable(info)
                }
            }
            writeString(payAccountName)
            writeInt(if(dynamicCancelPolicy) 1 else 0)
            writeString(currency)
            writeString(roomCloseNotice)
            writeString(confirmCancelNotice)
            writeString(status)
            // needDoubleCheck has three states: null writes 0, true writes 1, 1, and false writes
            // 1, 0.
            if (needDoubleCheck == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if(needDoubleCheck) 1 else 0)
            }

        }
    }

    companion object {
        fun fromBean(bean: ReservationDetailBean?): ReservationDetail {
            // Amenities are joined with a comma and a space, so two amenities A and B give "A, B".
            // A missing bean, room or list gives an empty string.
            val amenityStr = bean?.room?.amenities?.joinToString(", ") ?: ""
            // With a null bean, every plain string field becomes empty, capacity and
            // participantNum become 0, and price becomes "0". Both flags become false, and the
            // nullable fields stay null.
            return ReservationDetail(
                bean?.uuid ?: "",
                bean?.room?.name ?: "",
                bean?.room?.imageUrl ?: "",
                BookRoomLocationInfo.fromLocationBean(bean?.room?.location),
                bean?.start ?: "",
                bean?.finish ?: "",
                bean?.notes ?: "",
                bean?.cancelPolicy ?: "",
                capacity = bean?.room?.capacity ?: 0,
                price = bean?.price ?: "0",
                participantNum = bean?.participantNum ?: 0,
                amenityStr = amenityStr,
                allowCancel = bean?.allowCancel ?: false,
                orderUUID = bean?.orderUUID,
                shareUrl = bean?.shareUrl,
                participants = bean?.participants,
                payAccountName = bean?.payAccountName,
                dynamicCancelPolicy = bean?.dynamicCancelPolicy ?: false,
                currency = bean?.currency,
                roomCloseNotice = bean?.room?.roomCloseNotice ?: "",
                confirmCancelNotice = bean?.confirmCancelNotice,
                status = bean?.status,
                needDoubleCheck = bean?.needDoubleCheck
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ReservationDetail> {
            override fun createFromParcel(source: Parcel): ReservationDetail {
                return ReservationDetail(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        // Reads the location fields in place, right after the presence flag.
                        BookRoomLocationInfo.CREATOR.createFromParcel(source)
                    },
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readString(),
                    source.readInt(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        // Pre-sizes the list with the written count, then reads that many
                        // serialized entries, casting each back to AttendeeInfo.
                        val len = source.readInt()
                        ArrayList<AttendeeInfo>(len).apply {
                            for (index in 0 until len) {
                                add(source.readSerializable() as AttendeeInfo)
                            }
                        }
                    },
                    source.readString(),
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) {
                        // A flag of 0 restores null; otherwise the next int gives the boolean.
                        null
                    } else source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ReservationDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

}
