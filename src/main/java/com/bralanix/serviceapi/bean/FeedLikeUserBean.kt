/*
 * Parcels a liker as three tagged values (userId, nickName and pictures) in that order, and
 * createFromParcel reads the same three back. writeValue stores the picture list element by
 * element, and readValue returns it as an ArrayList.
 */
package com.bralanix.serviceapi.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/** A user who liked a post: the avatar pictures (URLs) the detail screen shows in its row of likers. */
@SuppressLint("ParcelCreator")
data class FeedLikeUserBean(
    var userId: String? = null,
    var nickName: String? = null,
    var pictures: ArrayList<String>? = null
) : BaseModel(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(userId)
        out.writeValue(nickName)
        out.writeValue(pictures)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedLikeUserBean> = object : Parcelable.Creator<FeedLikeUserBean> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(p: Parcel): FeedLikeUserBean {
                val loader = FeedLikeUserBean::class.java.classLoader
                // Arguments are evaluated left to right, which keeps the three reads in the order
                // writeToParcel wrote them. A null written for any value comes back as null.
                return FeedLikeUserBean(p.readValue(loader) as String?, p.readValue(loader) as String?, p.readValue(loader) as ArrayList<String>?)
            }

            override fun newArray(size: Int): Array<FeedLikeUserBean?> = arrayOfNulls(size)
        }
    }
}
