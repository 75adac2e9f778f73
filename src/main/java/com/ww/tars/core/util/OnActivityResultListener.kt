package com.ww.tars.core.util

import android.content.Intent

/** Told the result of a screen a channel opened for one. */
interface OnActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
