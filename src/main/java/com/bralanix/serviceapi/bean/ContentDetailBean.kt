/*
 * Describes a post's detail as an immutable Parcelable: its content type, content, origin URL,
 * author id and nickname. writeToParcel emits the five strings in constructor order, and the
 * nested Creator, published through the JvmField CREATOR, reads them back in that order to rebuild
 * the bean.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * 帖子详情实体
 *
 */

@SuppressLint("ParcelCreator")
data class ContentDetailBean(
    val contentType: String?,
    val content: String?,
    val originUrl: String?,
    val userId: String?,
    val nickName: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new field needs a matching write here and a read in createFromParcel at the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contentType)
        out.writeString(content)
        out.writeString(originUrl)
        out.writeString(userId)
        out.writeString(nickName)
    }

    class Creator : Parcelable.Creator<ContentDetailBean> {
        override fun createFromParcel(parcel: Parcel): ContentDetailBean {
            return ContentDetailBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContentDetailBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentDetailBean> = Creator()
    }


}
