/*
 * Uploads a batch of local image files as one multipart request per path and reports once, after
 * every request has answered. uploadPictures resets the shared counter, URL map, failed list and
 * uploading flag. It then subscribes an observer per file whose success and error callbacks both
 * advance the counter. The callback that brings the counter to paths.size calls postResult, which
 * gives the listener the map and list on the UI thread. getInstance lazily creates one shared
 * instance.
 */
package com.bralanix.appkit.oss

import android.util.Log
import android.widget.Toast
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.service.IUploadPictureService
import com.bralanix.serviceapi.service.Services
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class PictureUpload {
    /**
     * 记录上传成功的图片
     */
    private val uploadedUrls = HashMap<String, String>()

    private val failedPaths = arrayListOf<String>()

    /**
     * Counts successes and failures alike; completion is reached when it equals paths.size.
     */
    private var uploadedCount = 0

    /**
     * Set by the first postResult that reaches the UI thread, so any later call returns early
     * until uploadPictures resets it.
     */
    private var uploading = false

    private fun createFilePart(file: File): MultipartBody.Part {
        // Every file is labelled image/jpg whatever its extension and sent in the form field
        // "multipartFile".
        val type = "image/jpg".toMediaType()
        val body = file.asRequestBody(type)
        return MultipartBody.Part.createFormData("multipartFile", file.name, body)
    }

    private fun postResult(code: Int, success: Map<String, String>, failure: List<String>, listener: UploadListener, errorMsg: String?) {
        val activity = BaseApplication.topActivity
        // With no top activity, the result is dropped and the flag stays false.
        if (activity == null || uploading) return
        uploading = true
        activity.runOnUiThread {
            // Failure is reported only when nothing succeeded and the last callback carried a
            // message. Example: 3 paths with 1 success and 2 errors gives onSuccess with 1 URL and
            // 2 failed paths. If the last response is a success, errorMsg is null and onSuccess is
            // called.
            if (success.isEmpty() && errorMsg != null) {
                Log.i("tag", "errorMsg=" + errorMsg)
                ToastUtil.getInstance().show(activity, errorMsg, Toast.LENGTH_LONG)
                listener.onFailure(code, errorMsg)
            } else listener.onSuccess(success, failure)
        }
    }

    /**
     * An empty list sends no request, so the listener is never called.
     */
    fun uploadPictures(paths: List<String>, businessType: String, fileType: String, directory: String, uploadListener: UploadListener?) {
        uploadedCount = 0
        uploading = false
        uploadedUrls.clear()
        failedPaths.clear()
        paths.forEach { path ->
            val file = File(path)
            val observer = ServiceObserver(object : ServiceCallback<String> {
                override fun onSuccess(url: String) {
                    uploadedCount++
                    uploadedUrls[path] = url
                    val number = uploadedCount
                    // Whichever response arrives last triggers the report, regardless of the order
                    // of paths.
                    if (number == paths.size && uploadListener != null) {
                        // With a null listener the batch finishes without reporting.
                        postResult(0, uploadedUrls, failedPaths, uploadListener,null)
                    }
                    Log.i("tag", "onSuccess:number=" + number)
                }

                override fun onError(code: Int, msg: String?, data: Any?) {
                    uploadedCount++
                    if (file != null) failedPaths.add(file.path) else failedPaths.add("")
                    val number = uploadedCount
                    if (number == paths.size && uploadListener != null) {
                        // Passes this final error's code and message, not the earlier ones.
                        postResult(code, uploadedUrls, failedPaths, uploadListener,msg)
                    }
                    Log.i("tag", "onFailure:number=" + number)
                }
            })

            val params = hashMapOf<String, RequestBody>()
            val type = "multipart/form-data".toMediaType()
            // The text fields are sent as multipart/form-data parts next to the file part.
            params["fileType"] = fileType.toRequestBody(type)
            params["businessType"] = businessType.toRequestBody(type)
            params["directory"] = directory.toRequestBody(type)

            // Looked up by the "upload" key on every path; the cast throws if that service is not
            // an IUploadPictureService.
            val service = Services.getService("upload") as IUploadPictureService
            service.uploadPicture(params, createFilePart(file)).subscribe(observer)
        }
    }

    fun uploadImages(paths: List<String>, businessType: String, listener: UploadListener?){
        // Fixes fileType "IMAGE" and directory "image".
        uploadPictures(paths, businessType, "IMAGE", "image", listener)
    }

    fun uploadImagesToDirectory(paths: List<String>, businessType: String, directory: String, listener: UploadListener?){
        uploadPictures(paths, businessType, "IMAGE", directory, listener)
    }

    companion object {

        private var instance: PictureUpload? = null

        /**
         * The first call creates the instance and later calls return that same one.
         */
        fun getInstance(): PictureUpload? {
            if (instance == null) {
                instance = PictureUpload()
            }
            return instance
        }
    }
}
