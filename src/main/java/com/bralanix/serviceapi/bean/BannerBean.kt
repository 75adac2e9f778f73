package com.bralanix.serviceapi.bean

/**
 * A banner of a location: banner is its image; url is the link for both platforms, androidLink and
 * iosLink the per-platform links.
 */
data class BannerBean(
    val id: String? = null,
    val banner: String? = null,
    val url: String? = null,
    val androidLink: String? = null,
    val iosLink: String? = null
)
