/*
 * Holds update information; every field is nullable and mutable, and the class extends BaseModel.
 */
package com.bralanix.serviceapi.bean

data class UpdateBean(
    var version: Int?,
    var url: String?,
    var desc: String?,
    var forceUpdate: Boolean?
) : BaseModel()
