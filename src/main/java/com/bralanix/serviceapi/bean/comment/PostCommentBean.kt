/*
 * Immutable record of a comment's ids, timestamps, authors, reference target and text.
 */
package com.bralanix.serviceapi.bean.comment

/**
 * It is not Serializable, and the fields typed Any hold any non-null value.
 */
data class PostCommentBean(
    val id: Int,
    val createTime: String,
    val updateTime: String,
    val createdBy: Int,
    val lastUpdateBy: Int,
    val refId: String,
    val userId: Int,
    val refType: String,
    val commentId: String,
    val toUserId: Any,
    val content: String,
    val originContent: String,
    val remark: Any,
    val deletedBy: Any
)
