package com.bralanix.appkit.utils

import android.text.TextUtils
import com.bralanix.appkit.widget.edittext.MentionEditText
import com.bralanix.foundation.MD5

object FeedAtUtil {

    /**
     * (^toUserId:xxx,key:xxx$)
     */
    fun encodeMentions(
        rangs: List<MentionEditText.Range>?,
        str: String
    ): String {
        if (rangs == null) {
            return str
        }

        val postStrList = ArrayList<String>()
        var startIndex = 0
        var atEndIndex = 0
        val rangeSize = rangs.size
        for (i in 0 until rangeSize) {
            val range = rangs[i]
            // Example: "hi @Bob ok" with one range 3..7 gives the pieces "hi " and " ok", rebuilt
            // as "hi " + tag + " ok".
            val postStr = str.substring(startIndex, range.start)
            atEndIndex = range.end
            startIndex = atEndIndex
            postStrList.add(postStr)
            if (i == rangeSize - 1) {
                val lastPostStr = str.substring(atEndIndex, str.length)
                postStrList.add(lastPostStr)
            }
        }
        val buffer = StringBuffer()

        for (i in 0 until postStrList.size - 1) {
            val userId = rangs[i].userId
            val mentionTag = "(^toUserId:${userId},key:${MD5.encode(userId.toString())}$)"
            buffer.append(postStrList[i] + mentionTag)
            if (i == postStrList.size - 2) {
                buffer.append(postStrList[postStrList.size - 1])
            }
        }

        var text2 = str
        // An empty range list leaves the buffer empty, so the text comes back unchanged.
        if (!TextUtils.isEmpty(buffer.toString())) {
            text2 = buffer.toString()
        }
        return text2
    }
}
