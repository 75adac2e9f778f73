package com.bralanix.widgets.likebutton

/**
 * Told when a like button is tapped: liked when it was not liked yet, unLiked when it was. The
 * listener decides whether the button's state changes (toggle or refresh).
 */
interface OnLikeListener {
    fun liked(likeButton: LikeButton?)

    fun unLiked(likeButton: LikeButton?)
}
