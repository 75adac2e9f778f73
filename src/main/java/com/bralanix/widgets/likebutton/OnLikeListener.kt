package com.bralanix.widgets.likebutton

/** Told when a LikeButton is tapped into the liked or the not-liked state. */
interface OnLikeListener {
    fun liked(likeButton: LikeButton?)

    fun unLiked(likeButton: LikeButton?)
}
