/*
 * A serializable data holder that pairs a title string with a key string.
 */
package com.ww.tars.core.bridge.channel

import java.io.Serializable

data class GenderItem(
    var title: String = "",
    var key: String = ""
) : Serializable
