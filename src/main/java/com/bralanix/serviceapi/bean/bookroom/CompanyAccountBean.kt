/*
 * Holds one account that can be charged for a room booking, with its amounts as text and its flags
 * as nullable Booleans, and makes it a Parcelable. writeToParcel writes all seventeen fields as
 * tagged values, and CREATOR reads them back in the same order, so both lists have to change
 * together.
 */
package com.bralanix.serviceapi.bean.bookroom

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.bralanix.serviceapi.bean.BaseModel

/**
 * An account that can pay for a meeting room.
 */
@SuppressLint("ParcelCreator")
data class CompanyAccountBean(
    var uuid: String? = null,
    var companyUuid: String? = null,
    var fullName: String? = null,
    var key: String? = null,
    var title: String? = null,
    var currency: String? = null,
    var costAmount: String? = null,
    var credits: String? = null,
    var creditAccountType: String? = null,
    var paymentMethod: String? = null,
    var allowBooking: Boolean? = null,
    var blockBookingReason: String? = null,
    var showCost: String? = null,
    var showBalance: String? = null,
    var cancelPolicyInMeetingRoomReservation: String? = null,
    var allowPurchasingCredit: Boolean? = null,
    var balanceEnough: Boolean? = null
) : BaseModel(), Parcelable {
    override fun describeContents(): Int = 0

    /** Field by field, in constructor order; createFromParcel reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue puts a type tag before each value and a null tag for a missing one, so every
        // field takes exactly one slot, set or not, which the matching readValue consumes.
        out.writeValue(uuid)
        out.writeValue(companyUuid)
        out.writeValue(fullName)
        out.writeValue(key)
        out.writeValue(title)
        out.writeValue(currency)
        out.writeValue(costAmount)
        out.writeValue(credits)
        out.writeValue(creditAccountType)
        out.writeValue(paymentMethod)
        // Going through writeValue keeps all three states of a Boolean?: true, false and null. A
        // single writeInt flag, as in CacheLocationBean, keeps only two.
        out.writeValue(allowBooking)
        out.writeValue(blockBookingReason)
        out.writeValue(showCost)
        out.writeValue(showBalance)
        out.writeValue(cancelPolicyInMeetingRoomReservation)
        out.writeValue(allowPurchasingCredit)
        out.writeValue(balanceEnough)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyAccountBean> = object : Parcelable.Creator<CompanyAccountBean> {
            // Reads the values in writeToParcel's order. Each cast checks the tagged type, so if
            // the two orders drift, a Boolean read where a String is expected throws
            // ClassCastException. Two swapped Strings pass silently, for example title ending up
            // holding the currency.
            override fun createFromParcel(parcel: Parcel): CompanyAccountBean {
                val loader = CompanyAccountBean::class.java.classLoader
                return CompanyAccountBean(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<CompanyAccountBean?> = arrayOfNulls(size)
        }
    }
}
