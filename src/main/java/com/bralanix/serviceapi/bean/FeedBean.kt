package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * A community post (feed) as the feed service answers it: author, content parts, pictures, counters,
 * the signed-in user's like/comment state, the users who liked it and, in a detail answer, its comments.
 */
@SuppressLint("ParcelCreator")
data class FeedBean(
    var id: String? = null,
    var feedId: String? = null,
    var userId: String? = null,
    var nickName: String? = null,
    var picUrl: String? = null,
    var company: String? = null,
    var hubName: String? = null,
    var feedType: String? = null,
    var businessCategory: String? = null,
    var feedStatus: String? = null,
    var createTime: Long? = null,
    var contentDetails: ArrayList<ContentDetailBean>? = null,
    var pictures: ArrayList<PictureBean>? = null,
    var likeCount: Int? = null,
    var commentCount: Int? = null,
    var myLike: Boolean? = null,
    var myComment: Boolean? = null,
    var isHide: Boolean? = null,
    var likeUsers: ArrayList<FeedLikeUserBean>? = null,
    var comments: ArrayList<FeedCommentBean>? = null
) : BaseModel(), Parcelable {
    override fun describeContents(): Int = 0

    /** Field by field, in constructor order; CREATOR reads them back the same way. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        listOf<Any?>(id, feedId, userId, nickName, picUrl, company, hubName, feedType, businessCategory, feedStatus,
            createTime, contentDetails, pictures, likeCount, commentCount, myLike, myComment, isHide, likeUsers, comments)
            .forEach { out.writeValue(it) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedBean> = object : Parcelable.Creator<FeedBean> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(p: Parcel): FeedBean {
                val loader = FeedBean::class.java.classLoader
                fun <T> next(): T = p.readValue(loader) as T
                return FeedBean(next(), next(), next(), next(), next(), next(), next(), next(), next(), next(),
                    next(), next(), next(), next(), next(), next(), next(), next(), next(), next())
            }

            override fun newArray(size: Int): Array<FeedBean?> = arrayOfNulls(size)
        }
    }
}
