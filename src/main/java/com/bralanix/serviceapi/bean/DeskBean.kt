/*
 * Carries a desk's details, including credits, opening hours, address, seat count, images,
 * reservation id and location, as a Parcelable. writeToParcel writes the thirteen properties in
 * constructor order and createFromParcel reads them back in that same order, so reordering or
 * adding a property must change both. Nullable nested objects and the nullable seat count are
 * preceded by a 0/1 flag, while strings go straight through writeString, which accepts null.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DeskBean constructor(var credits:String?,
                                var uuid:String?,
                                var open_time:String?,
                                var close_time:String?,
                                var address:DeskAddressBean?,
                                var seats_available:Int?,//可用桌位数
                                var location_name:String?,
                                var header_image_url:String?,
                                var image_url:String?,
                                var reserationId:String?,
                                var location:DeskLocationBean?,
                                var currentDate:String?,
                                var cancelRule:String?):Parcelable{


    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(credits)
        out.writeString(uuid)
        out.writeString(open_time)
        out.writeString(close_time)
        // Writes flag 1 followed by the address's own fields, or flag 0 alone; the reader checks
        // that flag before calling DeskAddressBean.CREATOR.
        address.let {
            if (it == null){
               out.writeInt(0)
            }else{
               out.writeInt(1)
               it.writeToParcel(out, flags)
            }
        }
        // An Int? cannot go through writeInt directly, so null becomes flag 0; for example, 4
        // seats writes 1 then 4.
        seats_available.let {
            if (it == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        out.writeString(location_name)
        out.writeString(header_image_url)
        out.writeString(image_url)
        out.writeString(reserationId)
        // Same flag scheme for location; DeskLocationBean must read exactly what it writes, or
        // every later string shifts.
        location.let {
            if (it == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(currentDate)
        out.writeString(cancelRule)
    }
    companion object CREATOR:Parcelable.Creator<DeskBean>{
        override fun createFromParcel(parcel: Parcel): DeskBean {
            // Arguments are evaluated left to right, matching the write order; after each flag
            // readInt, the value is read only when the flag is nonzero.
            return DeskBean(
               parcel.readString()
               ,parcel.readString()
               ,parcel.readString()
               ,parcel.readString()
               ,if (parcel.readInt() == 0) null else DeskAddressBean.CREATOR.createFromParcel(parcel)
               ,if (parcel.readInt() == 0) null else parcel.readInt()
               ,parcel.readString()
               ,parcel.readString()
               ,parcel.readString()
               ,parcel.readString()
               ,if (parcel.readInt() == 0) null else DeskLocationBean.CREATOR.createFromParcel(parcel)
               ,parcel.readString()
               ,parcel.readString())
        }

        override fun newArray(size: Int): Array<DeskBean?> {
            return arrayOfNulls(size)
        }
    }

}
