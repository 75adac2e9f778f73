package com.app.user.viewmodel

/** The contact handles of the profile form, sent as the user's "contact". */
data class ContactModel(
    var facebook: String?,
    var twitter: String?,
    var wechat: String?,
    var linkedin: String?
)
