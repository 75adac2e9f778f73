/*
 * Carries a share action's title, subtitle, link, optional share-type ids, an extra parcelable and
 * optional WeChat-labelled text, category and icon link, and passes them through an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in exactly that order, so adding or moving a field means changing both together. The
 * share-type list is written with a presence flag and a count, so a null list and an empty list
 * come back distinct.
 */
package com.bralanix.sharing.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class SharingDataObject(
    val title: String,
    val subTitle: String,
    val webUrl: String,
    val shareTypeList: ArrayList<Int>? = null,
    val extras: Parcelable?,
    val wechatDescription: String? = null,
    val wechatTitle: String? = null,
    val shareCategory: String? = null,
    val iconUrl: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SharingDataObject> {
        override fun createFromParcel(parcel: Parcel): SharingDataObject {
            // The non-null assertions match writeToParcel, which always writes title, subTitle and
            // webUrl from non-null properties.
            val title = parcel.readString()!!
            val subTitle = parcel.readString()!!
            val webUrl = parcel.readString()!!
            // 0 means the list was null; 1 is followed by the size and then the items, so [3, 5]
            // arrives as 1, 2, 3, 5.
            val isNotNull = parcel.readInt() != 0
            val shareTypeList =
                if (isNotNull) {
                    val size = parcel.readInt()
                    ArrayList<Int>(size).also { list ->
                        repeat(size) {
                            list.add(parcel.readInt())
                        }
                    }
                } else null

            // This class's loader is used to instantiate whatever concrete Parcelable was written
            // for extras.
            val extras: Parcelable? = parcel.readParcelable(SharingDataObject::class.java.classLoader)
            val wechatMomentDescription = parcel.readString()
            val wechatMomentTitle = parcel.readString()
            val shareCategory = parcel.readString()
            val iconUrl = parcel.readString()

            return SharingDataObject(
                title = title, subTitle = subTitle, webUrl = webUrl, shareTypeList = shareTypeList,
                extras = extras, wechatDescription = wechatMomentDescription,
                wechatTitle = wechatMomentTitle, shareCategory = shareCategory, iconUrl = iconUrl
            )
        }

        override fun newArray(size: Int): Array<SharingDataObject?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(subTitle)
            writeString(webUrl)
            if (shareTypeList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(shareTypeList.size)
                shareTypeList.forEach {
                    writeInt(it)
                }
            }
            writeParcelable(extras, flags)
            writeString(wechatDescription)
            writeString(wechatTitle)
            writeString(shareCategory)
            writeString(iconUrl)
        }
    }
}
