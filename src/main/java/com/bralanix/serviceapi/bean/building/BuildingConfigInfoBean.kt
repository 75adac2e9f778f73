/*
 * Serializable key/value building configuration entry with a category, a link and an optional
 * nested DataItem list that defaults to null.
 */
package com.bralanix.serviceapi.bean.building

import java.io.Serializable

data class BuildingConfigInfoBean(
    var id: String?,
    var typeId: String?,
    var key:String?,
    var value:String?,
    var category:String?,
    var link:String?,
    var data:MutableList<DataItem>? = null
):Serializable
