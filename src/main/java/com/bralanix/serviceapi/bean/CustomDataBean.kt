/*
 * Pairs a nullable data string with a nullable skip string.
 */
package com.bralanix.serviceapi.bean

data class CustomDataBean (
    var data:String?,
    var skip:String?
)
