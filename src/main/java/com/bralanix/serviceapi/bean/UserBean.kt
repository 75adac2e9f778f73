/*
 * Carries a user between components as a Parcel. writeToParcel writes all 42 constructor
 * properties with writeValue, each tagged with its type, and CREATOR.createFromParcel reads 42
 * values back in the same order, casting each to its parameter's type. Values are matched by
 * position only, so a property added to the constructor needs a write and a read at the same
 * place. A missing one shifts every later value, and the next cast to a different type throws
 * ClassCastException.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The signed-in user or another member, as the user service answers it.
 */
@SuppressLint("ParcelCreator")
data class UserBean(
    var id: String? = null,
    var uuid: String? = null,
    var userId: String? = null,
    var nickName: String? = null,
    var name: String? = null,
    var avatar: String? = null,
    var photo: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var imAccId: String? = null,
    var isHide: Boolean? = null,
    var isBlock: Boolean? = null,
    var isMe: Boolean? = null,
    var accessToken: String? = null,
    var status: String? = null,
    var email: String? = null,
    var mobile: String? = null,
    var countryCode: String? = null,
    var gender: String? = null,
    var selfIntroduction: String? = null,
    var companyName: String? = null,
    var companyRole: CompanyRoleBean? = null,
    var contact: ContactBean? = null,
    var skills: ArrayList<SkillBean>? = null,
    var pictures: ArrayList<String>? = null,
    var hideContact: Boolean? = null,
    var location: LocationBean? = null,
    var memberships: ArrayList<Membership>? = null,
    var membershipType: String? = null,
    var distinctMemberships: ArrayList<Membership>? = null,
    var weID: String? = null,
    var completionRate: Float? = null,
    var isWechatBound: Boolean = false,
    var isEmailVerified: Boolean? = null,
    var hasPassword: Boolean? = null,
    var isNeedRegister: Boolean? = null,
    var region: String? = null,
    var isFullTime: Boolean? = null,
    var verificationStatus: String? = null,
    var isInGlobal: Boolean? = null,
    var friendship: FriendshipBean? = null,
    var terminated: Boolean? = null
) : BaseModel(), Parcelable {
    // 0 since no file descriptor is written.
    override fun describeContents(): Int = 0

    /** Field by field, in constructor order; createFromParcel reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(uuid)
        out.writeValue(userId)
        out.writeValue(nickName)
        out.writeValue(name)
        out.writeValue(avatar)
        out.writeValue(photo)
        out.writeValue(title)
        out.writeValue(subTitle)
        out.writeValue(imAccId)
        out.writeValue(isHide)
        out.writeValue(isBlock)
        out.writeValue(isMe)
        out.writeValue(accessToken)
        out.writeValue(status)
        out.writeValue(email)
        out.writeValue(mobile)
        out.writeValue(countryCode)
        out.writeValue(gender)
        out.writeValue(selfIntroduction)
        out.writeValue(companyName)
        // companyRole, contact and the skill and membership lists are passed to writeValue as they
        // are. Each must be a type writeValue can write, or writing throws.
        out.writeValue(companyRole)
        out.writeValue(contact)
        out.writeValue(skills)
        out.writeValue(pictures)
        out.writeValue(hideContact)
        // location is a LocationBean, which is Parcelable, so writeValue writes its class name and
        // calls its writeToParcel. Reading it back runs LocationBean.CREATOR with the same
        // 29-value order.
        out.writeValue(location)
        out.writeValue(memberships)
        out.writeValue(membershipType)
        out.writeValue(distinctMemberships)
        out.writeValue(weID)
        // completionRate is a Float and comes back as a Float. A value that was never set is
        // written and read as null.
        out.writeValue(completionRate)
        // isWechatBound is non-null, so a Boolean is always written here, and the matching read
        // casts to Boolean, not Boolean?.
        out.writeValue(isWechatBound)
        out.writeValue(isEmailVerified)
        out.writeValue(hasPassword)
        out.writeValue(isNeedRegister)
        out.writeValue(region)
        out.writeValue(isFullTime)
        out.writeValue(verificationStatus)
        out.writeValue(isInGlobal)
        // FriendshipBean is Serializable, not Parcelable, so writeValue stores it through Java
        // serialization and readValue rebuilds it with the given loader.
        out.writeValue(friendship)
        out.writeValue(terminated)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserBean> = object : Parcelable.Creator<UserBean> {
            // The suppression covers the list casts, whose element types cannot be checked at run
            // time. The casts to single classes such as String? are checked.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): UserBean {
                // The loader lets readValue find LocationBean, FriendshipBean and the other nested
                // classes by name.
                val loader = UserBean::class.java.classLoader
                // Worked positions: reads 11 to 13 are isHide, isBlock and isMe as Boolean?, read
                // 27 is the LocationBean, read 33 is the non-null isWechatBound, and read 41 is
                // friendship. Each matches the write at the same position above.
                return UserBean(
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
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as CompanyRoleBean?,
                    parcel.readValue(loader) as ContactBean?,
                    parcel.readValue(loader) as ArrayList<SkillBean>?,
                    parcel.readValue(loader) as ArrayList<String>?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as LocationBean?,
                    parcel.readValue(loader) as ArrayList<Membership>?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as ArrayList<Membership>?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Boolean,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as FriendshipBean?,
                    parcel.readValue(loader) as Boolean?
                )
            }

            // Backs Parcel's reading of UserBean arrays; each slot starts null.
            override fun newArray(size: Int): Array<UserBean?> = arrayOfNulls(size)
        }
    }
}
