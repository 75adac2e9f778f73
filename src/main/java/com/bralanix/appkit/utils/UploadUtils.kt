/*
 * Prepares local image files and uploads them. uploadImg turns each path into a compressed
 * GridPictureItem on an IO thread and collects the items into a list. On the main thread that list
 * goes to uploadReal, which uploads the non-HTTP paths. Remote values then go to callback, and
 * errors go to errorCallback.
 */
package com.bralanix.appkit.utils

import android.annotation.SuppressLint
import com.bralanix.appkit.oss.PictureUpload
import com.bralanix.appkit.oss.UploadListener
import com.bralanix.foundation.PatternUtil
import com.bralanix.widgets.recyclerview.grid.GridPictureItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

object UploadUtils {
    @SuppressLint("CheckResult")
    fun uploadImg(
        paths: List<String>?, callback: (
            List<String>
        ) -> Unit, errorCallback: (statusCode: Int, errorMessage: String) -> Unit
    ) {
        // subscribeOn acts at the source, so the mapping runs on the IO scheduler even though it
        // is written after observeOn; a null paths list gives an empty list, and a preparation
        // error reports status -1.
        Observable.fromIterable(paths.orEmpty())
            .map { path -> toPictureItem(path) }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ list -> uploadReal(list, callback, errorCallback) },
                { error -> errorCallback(-1, error.message ?: "") })
    }

    private fun toPictureItem(path: String): GridPictureItem {
        val item = GridPictureItem()
        val newPath = path.replace("file://", "")
        val file = File(newPath)
        if (file.exists()) {
            val bitmap =
                BitmapUtil.decodeScaledBitmap(file, ScreenUtil.getScreenWidth())
            val fromFile = BitmapUtil.compressImage(newPath)
            bitmap?.let {
                item.height = bitmap.height
                item.width = bitmap.width
                item.path = fromFile.absolutePath
                item.filePath = item.path
                item.scaleAccessUrl = item.path
                item.isDelete = true
            }
            // The decoded bitmap is used only for its dimensions and is recycled right after.
            bitmap?.recycle()
        }
        return item
    }

    private fun uploadReal(list: List<GridPictureItem>, callback: (
        List<String>
    ) -> Unit, errorCallback: (Int, String) -> Unit) {
        val locals: MutableList<String> = ArrayList()
        for (item in list) {
            val url = item.path
            // HTTP URLs and null paths are skipped, so only local files are uploaded.
            if (!PatternUtil.isHttpUrl(url) && url != null) {
                locals.add(url)
            }
        }
        PictureUpload.getInstance()?.uploadImagesToDirectory(
            locals,
            "CN_MULAN_FAPIAO_IMAGE",
            "image/cert",
            object :
                UploadListener {
                override fun onFailure(statusCode: Int, errorMsg: String?) {
                    errorCallback(statusCode, errorMsg ?: "")
                }

                override fun onSuccess(
                    success: Map<String, String>,
                    failure: List<String>
                ) {
                    // Only the values of the success map reach callback; the failure list is not
                    // passed on.
                    val pathList = mutableListOf<String>()
                    success.entries.apply {
                        forEach {
                            pathList.add(it.value)
                        }
                    }
                    callback.invoke(pathList)
                }
            })
    }
}
