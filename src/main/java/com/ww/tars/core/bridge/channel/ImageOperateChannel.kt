/*
 * Handles JavaScript bridge requests for one of four image operations: downloading a file,
 * uploading local files, picking pictures from the gallery, and opening a full-screen preview. The
 * operation is fixed by the channel name given at construction. handleRequest dispatches first on
 * that name and then on the request method. Download, upload and picker results go back to the
 * page through JsBridgeHelper.sendResponseRef, keyed by the request uuid, while preview only opens
 * a screen and sends no reply. The picker path asks for runtime permissions first and depends on
 * BridgeUI passing activity results to the listener it registers.
 */
package com.ww.tars.core.bridge.channel

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.ext.toStringOrEmpty
import com.bralanix.appkit.ext.notNull
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.DownloadUtils
import com.bralanix.appkit.utils.ScreenUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.utils.UploadUtils
import com.bralanix.widgets.photopicker.entity.Photo
import com.bralanix.widgets.photopicker.utils.PhotoPickerIntent
import com.bralanix.widgets.recyclerview.grid.GridPictureItem
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.R
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.JsBridgeHelper
import com.ww.tars.core.util.OnActivityResultListener
import java.lang.ref.WeakReference
import java.util.HashMap

class ImageOperateChannel(channelName: String) : Channel() {

    companion object {

        /**
         * Returns the name unchanged when it is one of the four supported channels and an empty
         * string otherwise; for example, "ImagePickerChannel" stays as it is, while
         * "ImageCropChannel" becomes "".
         */
        fun validChannelName(channelName: String): String {
            return when (channelName) {
                "ImageDownloadChannel", "ImageUploadChannel", "ImagePickerChannel", "ImagePreviewChannel" -> channelName
                else -> ""
            }
        }

    }

    /**
     * Set from the constructor argument; it picks the branch in handleRequest and is what
     * channelName reports.
     */
    private var channelType = channelName
    private val simpleName = ImageOperateChannel::class.java.simpleName

    override fun handleRequest(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        ui: BridgeUI?
    ) {
        // Each channel accepts exactly one method. A different method, or a name outside the four,
        // does nothing and sends no response, so the page's callback never fires.
        when (channelType) {
            "ImageDownloadChannel" -> {
                if (request.method == "download") {
                    downloadImage(ui, request, webViewRef)
                }
            }
            "ImageUploadChannel" -> {
                if (request.method == "upload") {
                    uploadImage(ui, request, webViewRef)
                }
            }
            "ImagePickerChannel" -> {
                if (request.method == "open") {
                    openSelectPicture(ui, request, webViewRef)
                }
            }
            "ImagePreviewChannel" -> {
                if (request.method == "open") {
                    openImagePreview(ui, request)
                }
            }
        }
    }

    private fun downloadImage(
        ui: BridgeUI?,
        request: JsRequest,
        webViewRef: WeakReference<TWebView>
    ) {
        // Nothing is done, and no response is sent, when params are missing or empty, when
        // "fapiaoFileUrl" is absent, or when there is no UI or activity.
        request.params?.let { it ->
            if (it.isNotEmpty() && it.containsKey("fapiaoFileUrl") && ui != null) {
                ui.activity.notNull { activity ->
                    val path = it["fapiaoFileUrl"].toStringOrEmpty()
                    DownloadUtils.downloadFile(
                        context = activity,
                        url = path,
                        callback = { originFile, snapshotFile ->
                            activity.runOnUiThread {
                                val data = HashMap<String, String>()
                                data["originPath"] = "file://${originFile.absolutePath}"
                                data["snapshotPath"] = "file://${snapshotFile.absolutePath}"
                                JsBridgeHelper.sendResponseRef(
                                    webViewRef,
                                    JsResponse(request.uuid, 0, data)
                                )
                            }
                        },
                        errorCallback = { errorCode, errorMsg ->
                            activity.runOnUiThread {
                                // The downloader's own error code becomes the response code,
                                // whereas success always uses 0.
                                JsBridgeHelper.sendResponseRef(
                                    webViewRef,
                                    JsResponse(request.uuid, errorCode, errorMsg)
                                )
                            }
                        })
                }
            }
        }
    }

    private fun openSelectPicture(
        ui: BridgeUI?,
        request: JsRequest,
        webViewRef: WeakReference<TWebView>
    ) {
        // This code links the picker launch to the result listener below, which ignores results
        // with any other code. The whole flow runs only when the activity is a CommonActivity;
        // otherwise nothing happens.
        val pickerRequestCode = 1000
        (ui?.activity as? CommonActivity).notNull { activity ->
            val requestPermissions = mutableSetOf(Manifest.permission.CAMERA)
            // The permission set depends on the API level. Camera is always requested. API 33 and
            // above add media read permissions, API 34 and above add partial-selection access, and
            // older versions use the legacy storage read and write permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Android 14
                requestPermissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                requestPermissions.add(Manifest.permission.READ_MEDIA_VIDEO)
                requestPermissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13
                requestPermissions.add(Manifest.permission.READ_MEDIA_AUDIO)
                requestPermissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                requestPermissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                requestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            // The picker starts only from the grant callback. On denial the user is sent to the
            // app settings screen and shown a hint, and the page gets no reply.
            activity.requestPermissions(object : CommonActivity.PermissionCallback {
                override fun onPermissionGranted() {
                    val pickerIntent = PhotoPickerIntent(activity)
                    pickerIntent.setPickerType("FEED")
                    // The selection limit comes from the request and falls back to 1; see
                    // readMaxCount.
                    pickerIntent.setMaxCount(readMaxCount(request.params))
                    activity.startActivityForResult(pickerIntent, pickerRequestCode)
                }

                override fun onPermissionDenied() {
                    PermissionUtils.launchAppDetailsSettings()
                    ToastUtil.getInstance()
                        .show(activity, activity.getString(R.string.permission_denied_hint), Toast.LENGTH_LONG)
                }

            }, *requestPermissions.toTypedArray())

            // The listener is registered right after the permission request, whatever the
            // permission outcome, so it is already in place when the picker returns.
            ui?.setActivityResultListener(object : OnActivityResultListener {
                override fun onActivityResult(
                    requestCode: Int,
                    resultCode: Int,
                    data: Intent?
                ) {
                    if (requestCode == pickerRequestCode) {
                        // If the user backs out and data is null, the list stays empty and the
                        // page still receives code 0 with an empty array.
                        val selects = data?.getParcelableArrayListExtra<Photo>("SELECTED_PHOTOS")
                        val paths = ArrayList<String>()
                        selects?.forEach { photo -> paths.add("file://${photo.path}") }
                        JsBridgeHelper.sendResponseRef(
                            webViewRef,
                            JsResponse(request.uuid, 0, paths)
                        )
                    }
                }
            })
        }

    }

    /**
     * Any numeric "maxCount" is accepted and truncated, so 3.7 gives 3. A missing value, an empty
     * map, or a non-number such as the string "3" falls back to 1.
     */
    private fun readMaxCount(params: Map<String, Any?>?): Int {
        params?.let { map ->
            if (map.isNotEmpty()) {
                val maxCount = map["maxCount"]
                if (maxCount is Number) {
                    return maxCount.toInt()
                }
            }
        }
        return 1
    }

    private fun openImagePreview(ui: BridgeUI?, request: JsRequest) {
        // Without an activity the method returns silently.
        val activity = ui?.activity ?: return
        try {
            val localImgArr = arrayListOf<GridPictureItem>()
            // If "urlList" is not an ArrayList, the cast yields null and the preview opens with no
            // pictures. An element that is not a string throws inside the loop and is caught
            // below.
            val images = request.params?.get("urlList") as? ArrayList<String>
            images?.forEach { item ->
                val pictureItem = GridPictureItem()
                when {
                    // Entries starting with "http" (https included) are treated as remote and set
                    // only scaleAccessUrl. Any other entry is treated as a local path, and its
                    // location is set to the screen size.
                    item.startsWith("http") -> {
                        pictureItem.scaleAccessUrl = item
                    }
                    else -> {
                        pictureItem.filePath = item
                        pictureItem.path = item
                        pictureItem.locationX = ScreenUtil.getScreenSize().x
                        pictureItem.locationY = ScreenUtil.getScreenSize().y
                    }
                }
                pictureItem.width = 0
                pictureItem.height = 0
                localImgArr.add(pictureItem)
            }
            // The index is read only when it is a string. "2" opens the third picture, while a
            // numeric 2 or the string "abc" falls back to position 0.
            val currShow = request.params?.get("index") as? String ?: "0"
            val bundle = Bundle()
            bundle.putSerializable("pictures", localImgArr)
            bundle.putInt("position", currShow.toIntOrNull() ?: 0)
            // The preview route receives the picture list and the start position. No response goes
            // back to the page.
            Navigator.openWithTransition(
                activity, "/feed/photo", bundle,
                enterAnimal = R.anim.photo_preview_enter,
                exitAnimal = R.anim.photo_preview_exit
            )
        } catch (e: Throwable) {
            // Any failure while building or opening the preview is logged and swallowed, and the
            // page gets no reply.
            LogUtils.e("ImagePreviewChannel", "ImagePreview Data Conver Error!!")
        }
    }

    private fun uploadImage(ui: BridgeUI?, request: JsRequest, webViewRef: WeakReference<TWebView>) {
        request.params?.let { params ->
            if (params.isNotEmpty() && params.containsKey("filePathList") && ui != null) {
                ui.activity.notNull {
                    // The value is cast directly, so anything other than a List throws here.
                    val pathList: List<String> =
                        params["filePathList"] as List<String>
                    // Success replies with code 0 and the uploader's result set. Failure replies
                    // with the uploader's code and message.
                    UploadUtils.uploadImg(
                        pathList,
                        { resultSet ->
                            JsBridgeHelper.sendResponseRef(webViewRef, JsResponse(request.uuid, 0, resultSet))
                        },
                        { errCode, errMsg ->
                            JsBridgeHelper.sendResponseRef(webViewRef, JsResponse(request.uuid, errCode, errMsg))
                        }
                    )
                }
            }
        }
    }

    /**
     * The constructor name is reported as given, even when it is not one of the four handled
     * names; validChannelName is where that check lives.
     */
    override val channelName: String
        get() = channelType

}
