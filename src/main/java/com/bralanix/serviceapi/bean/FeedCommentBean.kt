/*
 * Carries a post's comment across a Parcel. writeToParcel writes each of the nine properties with
 * writeValue in constructor order, and CREATOR's createFromParcel reads them back in that order,
 * so the two lists must change together.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/** A comment on a post (refId is the post's feedId), with its author and the signed-in user's like. */
@SuppressLint("ParcelCreator")
data class FeedCommentBean(
    var id: String? = null,
    var refId: String? = null,
    var userId: String? = null,
    var nickName: String? = null,
    var picUrl: String? = null,
    var createTime: Long? = null,
    var contentDetails: ArrayList<ContentDetailBean>? = null,
    var likeCount: Int? = null,
    var myLike: Boolean? = null
) : BaseModel(), Parcelable {
    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        listOf<Any?>(id, refId, userId, nickName, picUrl, createTime, contentDetails, likeCount, myLike).forEach { out.writeValue(it) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedCommentBean> = object : Parcelable.Creator<FeedCommentBean> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(p: Parcel): FeedCommentBean {
                val loader = FeedCommentBean::class.java.classLoader
                // Each call reads the next value. T is inferred from the constructor parameter it
                // fills, so the ninth next() call fills myLike.
                fun <T> next(): T = p.readValue(loader) as T
                return FeedCommentBean(next(), next(), next(), next(), next(), next(), next(), next(), next())
            }

            override fun newArray(size: Int): Array<FeedCommentBean?> = arrayOfNulls(size)
        }
    }
}
