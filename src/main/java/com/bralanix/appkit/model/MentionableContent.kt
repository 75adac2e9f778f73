package com.bralanix.appkit.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * One segment of a post or comment: contentType TEXT, URL, REMIND (a mention) or REPLY; content
 * is its text or link, userId and nickName the mentioned user. Parcelable, as business needs carry
 * their contents in bundles.
 */
@SuppressLint("ParcelCreator")
data class MentionableContent(
    val contentType: String?,
    val content: String,
    val originUrl: String?,
    val userId: String?,
    val nickName: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contentType)
        out.writeString(content)
        out.writeString(originUrl)
        out.writeString(userId)
        out.writeString(nickName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MentionableContent> = object : Parcelable.Creator<MentionableContent> {
            override fun createFromParcel(parcel: Parcel): MentionableContent =
                MentionableContent(parcel.readString(), parcel.readString() ?: "", parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<MentionableContent?> = arrayOfNulls(size)
        }
    }
}
