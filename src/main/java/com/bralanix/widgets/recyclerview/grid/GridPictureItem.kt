/*
 * A Serializable holder for a grid picture's paths, size, on-screen location and delete flag.
 */
package com.bralanix.widgets.recyclerview.grid

import java.io.Serializable

class GridPictureItem : Serializable {

    var isDelete: Boolean = false
    var width: Int = 0
    var height: Int = 0
    var path: String?=null
    var locationX: Int = 0
    var locationY: Int = 0
    var lastCount: Int = -1
    var scaleAccessUrl: Any? = null
    var filePath: String? = null

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        // Two items are equal only when they share a class and hashCode() matches. This class does
        // not override hashCode, so the field values play no part in equality.
        return if (javaClass == other.javaClass) {
            val targetObj = other as GridPictureItem
            hashCode() == targetObj.hashCode()
        } else {
            false
        }
    }

}
