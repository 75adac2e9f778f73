/*
 * Rewrites post text so that each mention range is replaced by a tag carrying the mentioned user's
 * id and the MD5 of that id. The text is first cut into the pieces that lie between ranges, and
 * then each piece is joined with the tag for the range that follows it.
 */
package com.bralanix.appkit.utils

import android.text.TextUtils
import com.bralanix.appkit.widget.edittext.MentionEditText
import com.bralanix.foundation.MD5

object FeedAtUtil {

    /**
     * (^toUserId:xxx,key:xxx$)
     */
    fun encodeMentions(
        ranges: List<MentionEditText.Range>?,
        text: String
    ): String {
        // With no range list, the text goes out unchanged.
        if (ranges == null) {
            return text
        }

        val postStrList = ArrayList<String>()
        var startIndex = 0
        var atEndIndex = 0
        val rangeSize = ranges.size
        // Ranges must be in ascending order, must not overlap, and must lie inside the text, or
        // substring throws. After the last range the tail is added, so the list ends up with one
        // more piece than there are ranges.
        for (i in 0 until rangeSize) {
            val range = ranges[i]
            val postStr = text.substring(startIndex, range.start)
            atEndIndex = range.end
            startIndex = atEndIndex
            postStrList.add(postStr)
            if (i == rangeSize - 1) {
                val lastPostStr = text.substring(atEndIndex, text.length)
                postStrList.add(lastPostStr)
            }
        }
        val buffer = StringBuffer()

        // Example: "hi @a ok" with one range [3,5) gives the pieces "hi " and " ok", so the result
        // is "hi (^toUserId:…)" followed by " ok".
        for (i in 0 until postStrList.size - 1) {
            val userId = ranges[i].userId
            val mentionTag = "(^toUserId:${userId},key:${MD5.encode(userId.toString())}$)"
            buffer.append(postStrList[i] + mentionTag)
            if (i == postStrList.size - 2) {
                buffer.append(postStrList[postStrList.size - 1])
            }
        }

        // An empty range list leaves the buffer empty, and then the original text is returned.
        var result = text
        if (!TextUtils.isEmpty(buffer.toString())) {
            result = buffer.toString()
        }
        return result
    }
}
