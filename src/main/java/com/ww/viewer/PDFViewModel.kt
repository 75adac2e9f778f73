package com.ww.viewer

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseUpdatableActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.utils.DownloadUtils
import java.io.File

class PDFViewModel(app: Application): BaseUpdatableActivityViewModel(app) {
    override val isToolbarEnabled: Boolean
        get() = false

    //需要显示的file
    val fileLiveData = MutableLiveData<File>()

    fun loadFile(fileUrl: String){
        stateEvents.p(ViewEvent(true))
        if (fileUrl.startsWith("http")) {
            DownloadUtils.downloadFile(
                requireApplication(),
                fileUrl,
                { file, snapshotFile ->
                    loadingSuccessEvent.m(ViewEvent(true))
                    fileLiveData.m(file)
                },
                { code, errorMsg ->
                    loadingErrorEvent.m(ViewEvent(errorMsg))
                })
        }else{
            val realUrl = fileUrl.replace("file://", "")
            val file = File(realUrl)
            if (file.exists()){
                loadingSuccessEvent.m(ViewEvent(true))
                fileLiveData.m(file)
            }else{
                loadingErrorEvent.m(ViewEvent("文件不存在"))
            }
        }
    }
}
