/*
 * Resolves a PDF location to a local File for the viewer screen. URLs starting with "http" are
 * downloaded through DownloadUtils; anything else is treated as a local path. On success it posts
 * the loading-success event and then publishes the file through fileLiveData; on failure it posts
 * a loading-error event with a message.
 */
package com.ww.viewer

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseUpdatableActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.utils.DownloadUtils
import java.io.File

class PDFViewModel(app: Application): BaseUpdatableActivityViewModel(app) {
    override fun isToolbarEnabled(): Boolean = false

    //需要显示的file
    val fileLiveData = MutableLiveData<File>()

    fun loadFile(fileUrl: String){
        // The loading state is set before either branch starts.
        stateEvents.value = ViewEvent(true)
        // The prefix check also matches "https".
        if (fileUrl.startsWith("http")) {
            DownloadUtils.downloadFile(
                requireApplication(),
                fileUrl,
                { file, snapshotFile ->
                    getLoadingSuccessEvent().postValue(ViewEvent(true))
                    // postValue lets the download callback deliver from any thread.
                    fileLiveData.postValue(file)
                },
                { code, errorMsg ->
                    getLoadingErrorEvent().postValue(ViewEvent(errorMsg))
                })
        }else{
            val realUrl = fileUrl.replace("file://", "")
            val file = File(realUrl)
            if (file.exists()){
                getLoadingSuccessEvent().postValue(ViewEvent(true))
                fileLiveData.postValue(file)
            }else{
                getLoadingErrorEvent().postValue(ViewEvent("文件不存在"))
            }
        }
    }
}
