package com.bralanix.widgets.likebutton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bralanix.widgets.R

/**
 * A heart that shows whether something is liked. A tap reports to the OnLikeListener without
 * changing the state; toggle flips it with a short pop, refresh redraws the current state.
 */
class LikeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private var onLikeListener: OnLikeListener? = null

    var isLiked: Boolean = false
        set(value) {
            field = value
            refresh()
        }

    init {
        refresh()
        setOnClickListener {
            if (isLiked) onLikeListener?.unLiked(this) else onLikeListener?.liked(this)
        }
    }

    fun setOnLikeListener(listener: OnLikeListener?) {
        onLikeListener = listener
    }

    fun setLiked(liked: Boolean?) {
        isLiked = liked == true
    }

    fun toggle() {
        isLiked = !isLiked
        playAnimation()
    }

    fun refresh() {
        setImageResource(if (isLiked) R.drawable.widgets_ic_liked else R.drawable.widgets_ic_unliked)
    }

    fun playAnimation() {
        scaleX = 0.8f
        scaleY = 0.8f
        animate().scaleX(1f).scaleY(1f).setDuration(200).start()
    }
}
