/*
 * Parcels a category as four tagged values (id, name, value and selected), written by
 * writeToParcel and read back in that order by createFromParcel.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * A support request category.
 */
@SuppressLint("ParcelCreator")
data class SupportCategoryBean(
    var id: String? = null,
    var name: String? = null,
    var value: String? = null,
    var selected: Boolean? = null
) : BaseModel(), Parcelable {
    override fun describeContents(): Int = 0

    /** Field by field, in constructor order; createFromParcel reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(name)
        out.writeValue(value)
        // writeValue keeps a null selected distinct from false. It writes the null tag, which
        // readValue turns back into null for the Boolean? cast.
        out.writeValue(selected)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupportCategoryBean> = object : Parcelable.Creator<SupportCategoryBean> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): SupportCategoryBean {
                // The loader goes to readValue for values whose class it must look up. Each of
                // these four comes back as a String or Boolean, or as null.
                val loader = SupportCategoryBean::class.java.classLoader
                return SupportCategoryBean(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<SupportCategoryBean?> = arrayOfNulls(size)
        }
    }
}
