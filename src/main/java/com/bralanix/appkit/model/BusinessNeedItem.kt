/*
 * Flattens a business-need post into a Parcel and rebuilds it: its type, mentionable text, picture
 * grid, counters, author and optional translation. writeToParcel and createFromParcel walk the
 * fields in the same order. Each nullable nested value is preceded by an int flag of 0 or 1, and
 * each list by its size, so the reader knows how much to consume. A field added or moved on one
 * side must be mirrored on the other, or every later read shifts.
 */
package com.bralanix.appkit.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.bralanix.widgets.recyclerview.grid.GridPictureItem

@SuppressLint("ParcelCreator")
data class BusinessNeedItem(
    val id: String, val businessNeedId: String, val type: BusinessNeedType?,
    val subject: String?,
    val contents: ArrayList<MentionableContent>,
    val images: List<GridPictureItem>,
    var viewedCount: Int,
    var callCount: Int,
    var commentCount: Int,
    val timestamp: Long,
    val location: String,
    var status: String,
    val author: User,
    var translation: ArrayList<MentionableContent>?,
    var translationLang: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BusinessNeedItem> {
            override fun createFromParcel(parcel: Parcel): BusinessNeedItem {
                return BusinessNeedItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.run { if (readInt() == 0) null else BusinessNeedType.CREATOR.createFromParcel(this) },
                    parcel.readString(),
                    parcel.readInt().let {
                        // Reads the count written by writeInt(contents.size), then that many
                        // MentionableContent records. For example, 2 rebuilds two entries, and 0
                        // gives an empty list.
                        arrayListOf<MentionableContent>().apply {
                            for (i in 0 until it) {
                                add(MentionableContent.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readInt().let {
                        arrayListOf<GridPictureItem>().apply {
                            for (i in 0 until it) {
                                // Images travel as serialized objects, so each one is cast back to
                                // GridPictureItem.
                                add(parcel.readSerializable() as GridPictureItem)
                            }
                        }
                    },
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    User.CREATOR.createFromParcel(parcel),
                    parcel.run { if(readInt() == 0) null else {
                        // This branch runs only when the flag is 1. The next int is the list size,
                        // so a present but empty translation comes back as an empty list, not
                        // null.
                        readInt().let {
                            arrayListOf<MentionableContent>().apply {
                                for (i in 0 until it) {
                                    add(MentionableContent.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                    } },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<BusinessNeedItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(businessNeedId)
            // Flag 0 marks an absent type, so the reader skips BusinessNeedType parsing. Flag 1 is
            // followed by the type's own fields.
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                type.writeToParcel(out, flags)
            }
            writeString(subject)
            writeInt(contents.size)
            contents.forEach { it.writeToParcel(out, flags) }
            writeInt(images.size)
            images.forEach { writeSerializable(it) }
            writeInt(viewedCount)
            writeInt(callCount)
            writeInt(commentCount)
            writeLong(timestamp)
            writeString(location)
            writeString(status)
            // author is written inline with no flag, so the reader always parses it with
            // User.CREATOR.
            author.writeToParcel(out, flags)
            // A translation of three items writes 1, then 3, then three content records. A null
            // translation writes only 0.
            translation?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { content ->
                    content.writeToParcel(out, flags)
                }
            } ?: writeInt(0)
            writeString(translationLang)
        }
    }

}
