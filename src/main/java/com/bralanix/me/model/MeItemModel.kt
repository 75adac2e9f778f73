/*
 * Holds one row's data: a title, an optional drawable in resId, a mutable new-tag flag and two
 * optional descriptions.
 */
package com.bralanix.me.model

import android.graphics.drawable.Drawable

data class MeItemModel(val title: String,
                       val resId: Drawable?,
                       var showNewTag: Boolean,
                       var desc: String? = null,
                       val descSecond: String? = null)
