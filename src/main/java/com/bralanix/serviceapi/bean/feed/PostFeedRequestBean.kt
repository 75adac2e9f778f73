package com.bralanix.serviceapi.bean.feed

import com.bralanix.serviceapi.bean.BaseModel
import com.bralanix.serviceapi.bean.PictureBean

/** A new post: its author, text (mentions encoded), type and uploaded pictures. */
data class PostFeedRequestBean(
    var userId: String? = null,
    var content: String? = null,
    var feedType: String? = null,
    var pictures: List<PictureBean>? = null
) : BaseModel()
