/*
 * Describes a selectable business-need category, with hint texts and keyword tags, and moves it
 * through a Parcel. The keyword list is written as a count, followed by each BusinessTagItem via
 * writeParcelable. createFromParcel reads the count, then that many items, using this class's
 * class loader.
 */
package com.bralanix.appkit.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.bralanix.widgets.businesstag.BusinessTagItem

@SuppressLint("ParcelCreator")
data class BusinessNeedType(
    val typeId: Long,
    var displayText: String,
    val subjectHint: String,
    val descriptionHint: String,
    val keywords: ArrayList<BusinessTagItem>
) : Parcelable {
    /**
     * selected and edited live outside the constructor, so they are not parcelled and take no part
     * in equals, hashCode or copy. A rebuilt instance starts with both set to false.
     */
    var selected = false
    var edited = false

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BusinessNeedType> {
            override fun createFromParcel(parcel: Parcel): BusinessNeedType {
                // Null strings read from the parcel become empty strings.
                return BusinessNeedType(
                    parcel.readLong(), parcel.readString() ?: "",
                    parcel.readString() ?: "", parcel.readString() ?: "",
                    parcel.readInt().run {
                        arrayListOf<BusinessTagItem>().apply {
                            for (i in 0 until this@run) {
                                add(
                                    parcel.readParcelable(
                                        BusinessNeedType::class.java.classLoader
                                    )
                                )
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<BusinessNeedType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(typeId)
            writeString(displayText)
            writeString(subjectHint)
            writeString(descriptionHint)
            writeInt(keywords.size)
            keywords.forEach { writeParcelable(it, flags) }
        }
    }
}
