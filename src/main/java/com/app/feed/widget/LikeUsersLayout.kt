package com.app.feed.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.app.feed.R
import com.bralanix.widgets.utils.loadImage

/** The row of avatars of the users who liked a post, in the order given. */
class LikeUsersLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun setUsers(avatars: List<String?>) {
        removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.feed_like_avatar_size)
        for (url in avatars) {
            val avatar = ImageView(context)
            avatar.loadImage(url, transformType = 2)
            addView(avatar, LayoutParams(size, size).apply { marginEnd = size / 4 })
        }
    }
}
