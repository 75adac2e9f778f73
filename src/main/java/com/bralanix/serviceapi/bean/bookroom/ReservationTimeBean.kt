/*
 * Holds one booked time span of a meeting room with its user. It parcels by writing the four
 * fields as tagged values in constructor order and reading them back in the same order through
 * CREATOR.
 */
package com.bralanix.serviceapi.bean.bookroom

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.bralanix.serviceapi.bean.BaseModel
import com.bralanix.serviceapi.bean.UserBean

/**
 * One reserved time of a meeting room.
 */
@SuppressLint("ParcelCreator")
data class ReservationTimeBean(
    var uuid: String? = null,
    var start: String? = null,
    var finish: String? = null,
    var user: UserBean? = null
) : BaseModel(), Parcelable {
    override fun describeContents(): Int = 0

    /** Field by field, in constructor order; createFromParcel reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(uuid)
        out.writeValue(start)
        out.writeValue(finish)
        // user is written with writeValue, so UserBean has to be a type Parcel can write, such as
        // Parcelable or Serializable, or writing throws.
        out.writeValue(user)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationTimeBean> = object : Parcelable.Creator<ReservationTimeBean> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ReservationTimeBean {
                // Class loader of the bean, so readValue can resolve UserBean's class when it
                // reads the fourth value.
                val loader = ReservationTimeBean::class.java.classLoader
                return ReservationTimeBean(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as UserBean?
                )
            }

            override fun newArray(size: Int): Array<ReservationTimeBean?> = arrayOfNulls(size)
        }
    }
}
