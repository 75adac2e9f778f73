/*
 * Holds two mutable, non-null link strings, one per mobile platform.
 */
package com.bralanix.serviceapi.bean.redirectlink

data class RedirectLinkBean (
    var androidUrl: String,
    var iosUrl: String
)
