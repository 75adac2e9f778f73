package com.bralanix.serviceapi.bean

/** A page of comments on a post, newest first. */
data class CommentResponseBean(var list: MutableList<CommentBean>? = null) : BaseModel() {
    /** One comment: commentId is the comment it answers; commentTime in seconds. */
    data class CommentBean(
        var id: String? = null,
        var commentId: String? = null,
        var commentTime: Long? = null,
        var contentDetailDTOs: MutableList<ContentDetailBean>? = null,
        var commentUser: UserBean? = null,
        var isLike: Boolean? = null,
        var likeCounts: Int? = null,
        var isComment: Boolean? = null
    )
}
