package com.bralanix.serviceapi.bean.feed

import com.bralanix.serviceapi.bean.BaseModel

/** A page of posts: the scope (COMMUNITY, CITY, or null for all) and the cursor after which the page starts. */
data class FeedRequestBean(
    var feedFilterType: String? = null,
    var lastId: String? = null
) : BaseModel()
