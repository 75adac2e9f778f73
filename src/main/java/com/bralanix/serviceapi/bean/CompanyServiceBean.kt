/*
 * Carries a company service's id and name across Android Parcels. writeToParcel writes the two
 * strings and the nested Creator, published as CREATOR, reads them back by position, so both must
 * keep id first and name second.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CompanyServiceBean(var id: String?, var name: String?) :
    BaseModel(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<CompanyServiceBean> {
        override fun createFromParcel(parcel: Parcel): CompanyServiceBean {
            // The argument order must match the write order in writeToParcel, and a null id or
            // name comes back as null.
            return CompanyServiceBean(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CompanyServiceBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyServiceBean> = Creator()
    }

}
