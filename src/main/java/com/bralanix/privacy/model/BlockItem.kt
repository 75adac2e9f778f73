/*
 * Holds one list entry as five non-null strings and compares entries by value. equals and hashCode
 * both use all five fields, so equal items always hash alike.
 */
package com.bralanix.privacy.model

import android.text.TextUtils

class BlockItem(
    id: String,
    userId: String,
    title: String,
    content: String,
    imgUrl: String
) {
    val itemId: String = id
    val userId: String = userId
    val title: String = title
    val content: String = content
    val imgUrl: String = imgUrl

    /**
     * Only the empty string counts as no content. TextUtils.isEmpty checks length alone, so
     * whitespace such as " " still counts as content.
     */
    fun hasContent(): Boolean {
        return !TextUtils.isEmpty(content)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlockItem) return false
        if (itemId != other.itemId) return false
        if (userId != other.userId) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (imgUrl != other.imgUrl) return false

        return true
    }

    /**
     * Folds the five field hashes in the same order equals checks them, multiplying by 31 at each
     * step. The same field values therefore always give the same result.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + imgUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "BlockItem(id=$itemId, userId=$userId, title=$title, content=$content, imgUrl=$imgUrl)"
    }
}
