package com.bralanix.serviceapi.bean

/**
 * A kind of business need: its name, the hints of the edit screen and the tag prompts (template).
 */
data class BusinessNeedTypeBean(
    var id: Long = 0,
    var tagName: String? = null,
    var tagTitle: String? = null,
    var tagDescription: String? = null,
    var template: ArrayList<String>? = null
) : BaseModel()
