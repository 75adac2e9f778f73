package com.bralanix.widgets.likebutton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A like toggle: a tap flips isLiked and tells the listener; the view is selected while liked, so
 * a selector drawable shows the two states.
 */
class LikeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var isLiked: Boolean = false
        set(value) {
            field = value
            refresh()
        }

    var onLikeListener: OnLikeListener? = null

    init {
        setOnClickListener {
            isLiked = !isLiked
            if (isLiked) onLikeListener?.liked(this) else onLikeListener?.unLiked(this)
        }
    }

    /** Shows the current liked state. */
    fun refresh() {
        isSelected = isLiked
    }
}
