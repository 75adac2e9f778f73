/*
 * Carries two tokens and an optional device UUID for one-click login.
 */
package com.bralanix.serviceapi.bean

data class LoginByOneClickRequestBean(
    val ydToken: String,
    val accessToken: String,
    val deviceUuid: String? = null
)
