/*
 * Carries a member company and can travel as Serializable through BaseModel or as Parcelable.
 * writeToParcel writes all twenty-four constructor fields with Parcel.writeValue, which stores
 * each value's type beside it, so nulls, Strings, Ints and Booleans come back as themselves. The
 * write order and the read order in CREATOR must stay in step. Swapping name and shortName in one
 * list would still read cleanly but fill each field with the other's value; moving followerNum
 * next to a String field makes a cast throw ClassCastException.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * A member company.
 */
@SuppressLint("ParcelCreator")
data class CompanyBean(
    var id: String? = null,
    var uuid: String? = null,
    var name: String? = null,
    var shortName: String? = null,
    var fullName: String? = null,
    var industry: String? = null,
    var employeeNumRange: String? = null,
    var contacter: UserBean? = null,
    var description: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var website: String? = null,
    var followerNum: Int? = null,
    var memberNum: Int? = null,
    var logo: String? = null,
    var location: LocationBean? = null,
    var isFollowed: Boolean? = null,
    var isMyCompany: Boolean? = null,
    var services: ArrayList<CompanyServiceBean>? = null,
    var credits: String? = null,
    var usedCredits: String? = null,
    var members: ArrayList<UserBean>? = null,
    var visible: Boolean? = null,
    var editable: Boolean? = null
) : BaseModel(), Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /** Field by field, in constructor order; createFromParcel reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(uuid)
        out.writeValue(name)
        out.writeValue(shortName)
        out.writeValue(fullName)
        out.writeValue(industry)
        out.writeValue(employeeNumRange)
        // contacter and location are encoded by their runtime type; writeValue tries Parcelable
        // before Serializable, and null is written as a null marker.
        out.writeValue(contacter)
        out.writeValue(description)
        out.writeValue(email)
        out.writeValue(phone)
        out.writeValue(website)
        out.writeValue(followerNum)
        out.writeValue(memberNum)
        out.writeValue(logo)
        out.writeValue(location)
        out.writeValue(isFollowed)
        out.writeValue(isMyCompany)
        // An ArrayList goes out as a list whose elements are each written with writeValue;
        // readValue returns a new ArrayList, which the matching cast relies on.
        out.writeValue(services)
        out.writeValue(credits)
        out.writeValue(usedCredits)
        out.writeValue(members)
        out.writeValue(visible)
        out.writeValue(editable)
    }

    companion object {
        /**
         * Makes CREATOR a real static field of CompanyBean, where the Parcelable machinery looks
         * it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyBean> = object : Parcelable.Creator<CompanyBean> {
            // The casts to ArrayList of a given element type are unchecked, so the element type is
            // not verified when the list is read.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CompanyBean {
                // readValue uses this loader to load nested classes such as UserBean, LocationBean
                // and CompanyServiceBean when it rebuilds them.
                val loader = CompanyBean::class.java.classLoader
                return CompanyBean(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as UserBean?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as LocationBean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as ArrayList<CompanyServiceBean>?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as ArrayList<UserBean>?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?
                )
            }

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<CompanyBean?> = arrayOfNulls(size)
        }
    }
}
