package com.bralanix.serviceapi.bean.comment

import com.bralanix.serviceapi.bean.BaseModel

/** The comment id to delete and who deletes it. */
data class DeleteCommentRequestBean(
    var id: String? = null,
    var deletedBy: String? = null
) : BaseModel()
