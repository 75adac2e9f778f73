/*
 * Carries a job title and a company, and can be parcelled: writeToParcel writes both fields with
 * writeValue, and CREATOR reads them back in that order. Because the company is itself Parcelable,
 * it is written through CompanyBean's own writeToParcel, and the class loader lets readValue find
 * CompanyBean's CREATOR. A null title or company comes back as null.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * A user's place in a company (UserBean.companyRole).
 */
@SuppressLint("ParcelCreator")
data class CompanyRoleBean(
    var title: String? = null,
    var company: CompanyBean? = null
) : BaseModel(), Parcelable {
    override fun describeContents(): Int = 0

    /** Field by field, in constructor order; createFromParcel reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(title)
        out.writeValue(company)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyRoleBean> = object : Parcelable.Creator<CompanyRoleBean> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): CompanyRoleBean {
                val loader = CompanyRoleBean::class.java.classLoader
                return CompanyRoleBean(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as CompanyBean?
                )
            }

            override fun newArray(size: Int): Array<CompanyRoleBean?> = arrayOfNulls(size)
        }
    }
}
