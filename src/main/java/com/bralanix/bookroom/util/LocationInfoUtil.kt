/*
 * Keeps the chosen location as JSON under one WWKV key. Saving serializes with Gson, and reading
 * turns missing, empty or unparsable data into null.
 */
package com.bralanix.bookroom.util

import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.WWKV
import com.bralanix.serviceapi.bean.bookroom.CacheLocationBean

fun getCachedLocation(): CacheLocationBean? {
    return runCatching {
        val json = WWKV.get("book_room_selected_location", "")
        if (!json.isNullOrEmpty()) GsonUtil.getInstance()
            .fromJson(json, CacheLocationBean::class.java) else null
    }.getOrNull()
}

fun saveCachedLocation(data: CacheLocationBean) {
    val json = GsonUtil.getInstance().toJson(data)
    WWKV.putString("book_room_selected_location", json)
}
