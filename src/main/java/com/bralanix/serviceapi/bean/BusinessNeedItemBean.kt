package com.bralanix.serviceapi.bean

/**
 * One business need as the business-need service answers it; issueTime in seconds.
 */
data class BusinessNeedItemBean(
    var id: String? = null,
    var bizId: String? = null,
    var tags: MutableList<BusinessNeedTypeBean>? = null,
    var title: String? = null,
    var contentDetails: MutableList<ContentDetailBean>? = null,
    var pictures: MutableList<PictureBean>? = null,
    var viewCounts: Int? = null,
    var callCounts: Int? = null,
    var commentCounts: Int? = null,
    var issueTime: Long? = null,
    var location: String? = null,
    var status: String? = null,
    var issueUser: UserBean? = null
) : BaseModel()
