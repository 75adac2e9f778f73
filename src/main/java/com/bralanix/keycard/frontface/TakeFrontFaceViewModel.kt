/*
 * Drives one front-face capture from tap to result. The screen supplies the camera and reports
 * through setPreviewing and setFaceDetected whether the preview runs and whether a face is seen,
 * and tryAutoFocus shoots only when both hold. The captured bytes go to a cache file, the file is
 * uploaded, and its returned URL is passed to activeFaceRecognition, whose boolean answer becomes
 * resultEvent. The shooting flag blocks further taps until activation succeeds or retake restarts
 * the preview. releaseCamera clears the camera and both flags, and onCleared calls it.
 */
package com.bralanix.keycard.frontface

import android.app.Application
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.oss.PictureUpload
import com.bralanix.appkit.oss.UploadListener
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.keycard.R
import com.bralanix.keycard.model.DataProviderFactory
import com.bralanix.keycard.model.IKeyCardDataProvider
import com.bralanix.serviceapi.bean.KeycardRequestBean
import java.io.File

/**
 * The front-face shot: the camera the screen opens, whether it previews and sees exactly one face;
 * a tap focuses, shoots, uploads the picture and activates face unlock with it. The result event
 * is true once the key-card service took the picture.
 */
class TakeFrontFaceViewModel(application: Application) : BaseActivityViewModel(application) {

    /**
     * Set by the screen. releaseCamera stops and releases this camera and then sets it to null, so
     * the screen must assign a new one before a tap can shoot again.
     */
    var surfaceHolder: SurfaceHolder? = null
    var camera: Camera? = null

    private var keycardRequest: KeycardRequestBean? = null
    private var previewing = false
    private var faceDetected = false
    /**
     * True from the tap until activation succeeds or retake runs; while it is set, every tap
     * returns without shooting.
     */
    private var shooting = false

    private val dataProvider: IKeyCardDataProvider by lazy { DataProviderFactory.createKeyCardDataProvider() }
    private val resultEvent = MutableLiveData<ViewEvent<Boolean>>()

    override fun isToolbarEnabled(): Boolean = false

    override fun isLoadingEnabled(): Boolean = true

    fun getResultEvent(): LiveData<ViewEvent<Boolean>> = resultEvent

    fun setKeycardRequest(request: KeycardRequestBean?) {
        keycardRequest = request
    }

    fun setPreviewing(previewing: Boolean) {
        this.previewing = previewing
    }

    fun setFaceDetected(detected: Boolean) {
        faceDetected = detected
    }

    /** Shoots once the preview runs and one face is in view; otherwise asks the user to face the camera. */
    fun tryAutoFocus(view: View) {
        val camera = camera ?: return
        if (!previewing || shooting) return
        if (!faceDetected) {
            ToastUtil.getInstance().show(R.string.keycard_face_not_detected)
            return
        }
        // Set before autoFocus, so taps made during focus, capture or upload stop at the check
        // above.
        shooting = true
        // takePicture runs in the focus callback whatever the focus result was, on the camera the
        // callback passes. The preview is stopped after the capture, so previewing stays false
        // until retake.
        camera.autoFocus { _, focused ->
            focused.takePicture(null, null) { data, shot ->
                shot.stopPreview()
                previewing = false
                upload(data)
            }
        }
    }

    private fun upload(data: ByteArray?) {
        // The millisecond timestamp gives each shot its own cache file name. The file path is also
        // the key that onSuccess looks up in the upload result.
        val file = File(getApplication<Application>().cacheDir, "front_face_${System.currentTimeMillis()}.jpg")
        // Null picture data writes an empty file rather than skipping the upload.
        file.writeBytes(data ?: ByteArray(0))
        showLoading()
        PictureUpload.getInstance()?.uploadImagesToDirectory(listOf(file.path), "KEYCARD", "face", object : UploadListener {
            override fun onSuccess(success: Map<String, String>, failure: List<String>) {
                val url = success[file.path]
                // A missing entry for this path counts as a failed upload, the same as onFailure.
                if (url == null) {
                    retake()
                    return
                }
                activate(url)
            }

            override fun onFailure(code: Int, msg: String?) {
                retake()
            }
        })
    }

    private fun activate(url: String) {
        addDisposable(dataProvider.activeFaceRecognition(url, "APP", object : DataProviderCallback<Boolean?>(this) {
            override fun onSuccess(result: Boolean?) {
                super.onSuccess(result)
                shooting = false
                // Only a true answer from the service yields true; false or null yields false.
                resultEvent.value = ViewEvent(result == true)
            }

            override fun onErrorMessage(message: String?) {
                super.onErrorMessage(message)
                retake()
            }
        }))
    }

    /** Back to the preview after a failed upload or activation. */
    private fun retake() {
        hideLoading()
        shooting = false
        camera?.startPreview()
        // previewing follows whether a camera still exists, so after releaseCamera taps are still
        // ignored.
        previewing = camera != null
    }

    fun releaseCamera() {
        camera?.setFaceDetectionListener(null)
        camera?.stopPreview()
        camera?.release()
        camera = null
        previewing = false
        faceDetected = false
    }

    override fun onCleared() {
        releaseCamera()
        super.onCleared()
    }
}
