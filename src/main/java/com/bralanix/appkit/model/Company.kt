/*
 * Holds a company profile and lets it travel in a Parcel. writeToParcel and createFromParcel walk
 * the same 25 fields in constructor order, so the two must change together; adding, removing or
 * reordering a field on one side only shifts every later read. Strings, ints and booleans go in as
 * plain values, and the contact user and the members as Parcelables. The location and the services
 * go through Java serialization.
 */
package com.bralanix.appkit.model

import android.os.Parcel
import android.os.Parcelable

/** A company profile (CompanyConvertor.toCompany). */
data class Company(
    val id: String,
    val uuid: String,
    val shortName: String,
    val fullName: String,
    val industry: String,
    val employeeNumRange: String,
    val contacter: User,
    val description: String,
    val email: String?,
    val phone: String?,
    val website: String?,
    var followerCount: Int,
    val memberNum: Int,
    val logo: String?,
    val location: Location?,
    val followed: Boolean,
    val isMyCompany: Boolean,
    val services: ArrayList<CompanyService>,
    val credits: String,
    val usedCredits: String,
    val members: ArrayList<User>,
    val visibleByCommunity: Boolean,
    val editable: Boolean,
    val name: String,
    val isVerified: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id); parcel.writeString(uuid); parcel.writeString(shortName); parcel.writeString(fullName)
        parcel.writeString(industry); parcel.writeString(employeeNumRange); parcel.writeParcelable(contacter, flags)
        parcel.writeString(description); parcel.writeString(email); parcel.writeString(phone); parcel.writeString(website)
        parcel.writeInt(followerCount); parcel.writeInt(memberNum); parcel.writeString(logo); parcel.writeSerializable(location)
        // Booleans are written as the ints 1 or 0, and createFromParcel treats only 1 as true.
        parcel.writeInt(if (followed) 1 else 0); parcel.writeInt(if (isMyCompany) 1 else 0); parcel.writeSerializable(services)
        parcel.writeString(credits); parcel.writeString(usedCredits); parcel.writeTypedList(members)
        parcel.writeInt(if (visibleByCommunity) 1 else 0); parcel.writeInt(if (editable) 1 else 0); parcel.writeString(name)
        parcel.writeInt(if (isVerified) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives Company the static CREATOR field that Android looks up
     * when it unparcels one.
     */
    companion object CREATOR : Parcelable.Creator<Company> {
        /**
         * On reading, a null in a non-null String field becomes an empty string. The members are
         * read into a fresh list with User.CREATOR.
         */
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(parcel: Parcel): Company = Company(
            parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
            parcel.readString() ?: "", parcel.readString() ?: "", parcel.readParcelable(User::class.java.classLoader)!!,
            parcel.readString() ?: "", parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readSerializable() as Location?,
            parcel.readInt() == 1, parcel.readInt() == 1, parcel.readSerializable() as ArrayList<CompanyService>,
            parcel.readString() ?: "", parcel.readString() ?: "", ArrayList<User>().also { parcel.readTypedList(it, User.CREATOR) },
            parcel.readInt() == 1, parcel.readInt() == 1, parcel.readString() ?: "", parcel.readInt() == 1
        )

        /**
         * Supplies the null-filled array that Parcelable.Creator needs when an array of companies
         * is unparceled.
         */
        override fun newArray(size: Int): Array<Company?> = arrayOfNulls(size)
    }
}
