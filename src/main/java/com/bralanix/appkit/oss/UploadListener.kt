package com.bralanix.appkit.oss

/**
 * Result of PictureUpload: the uploaded local paths with their URLs and the paths that failed, or
 * a failure code and message.
 */
interface UploadListener {
    fun onSuccess(success: Map<String, String>, failure: List<String>)
    fun onFailure(code: Int, msg: String?)
}
