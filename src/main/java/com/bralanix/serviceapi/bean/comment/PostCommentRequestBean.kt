package com.bralanix.serviceapi.bean.comment

import com.bralanix.serviceapi.bean.BaseModel

/**
 * A new comment on a post (refType "FEED", ...), or a reply to the comment commentId.
 */
data class PostCommentRequestBean(
    var refId: String? = null,
    var refType: String? = null,
    var userId: String? = null,
    var commentId: String? = null,
    var content: String? = null
) : BaseModel()
