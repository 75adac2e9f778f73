package com.bralanix.foundation

import com.google.gson.Gson

/** The app's one Gson. */
object GsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun getInstance(): Gson = gson
}
