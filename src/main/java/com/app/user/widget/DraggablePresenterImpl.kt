/*
 * Connects a DraggableSquareView of image slots to photo picking and picture collection. When the
 * view asks for an image, onPickImage records the slot and mode, requests camera and media
 * permissions suited to the running API level, and opens a single-photo picker with request code
 * 6. The hosting activity must forward its results to handleActivityResult, which scales the
 * chosen file to screen width, saves a copy, caches a PictureBean under the saved path and puts
 * that path into the recorded slot. getPictures then walks the view's current URLs in slot order.
 */
package com.app.user.widget

import android.content.Intent
import android.os.Build
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.user.R
import com.blankj.utilcode.util.PermissionUtils
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.utils.BitmapUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.foundation.DataManager
import com.bralanix.foundation.PatternUtil
import com.bralanix.serviceapi.bean.PictureBean
import com.bralanix.widgets.draggablesquareview.DraggableSquareView
import com.bralanix.widgets.photopicker.entity.Photo
import com.bralanix.widgets.photopicker.utils.PhotoPickerIntent
import com.bralanix.widgets.utils.loadImage
import java.io.File
import kotlin.math.min

class DraggablePresenterImpl(
    private var host: BaseActivity<*>?,
    private val dragSquare: DraggableSquareView
) : DraggableSquareView.Listener {

    /**
     * Keyed by the saved file path. Entries are only added, but collection follows the view's
     * current URL list, so cached paths no longer shown are skipped.
     */
    private var pictureCache: HashMap<String?, PictureBean?>? = HashMap()
    /**
     * Slot index and multi-select flag from the last onPickImage, reused when the picker result
     * arrives.
     */
    private var position = 0
    private var multiple = false

    init {
        // Posted to the view's message queue so the layout request runs after construction instead
        // of inside it.
        dragSquare.post {
            relayoutView(this@DraggablePresenterImpl)
        }
        dragSquare.setListener(this)
    }

    private fun collectPictures(): ArrayList<PictureBean> {
        val result = ArrayList<PictureBean>()
        val cacheMap = pictureCache ?: return result
        val count = dragSquare.imageUrls.size
        // For example, slots holding a cached local path, an uncached http URL and an uncached
        // local path yield the cached bean and a new bean built from the URL; the third is
        // dropped.
        for (i in 0 until count) {
            val imgKey = dragSquare.imageUrls[i]
            if (cacheMap[imgKey] != null) {
                result.add(cacheMap[imgKey]!!)
            } else {
                if (PatternUtil.isHttpUrl(imgKey)) {
                    result.add(PictureBean("", imgKey, imgKey))
                }
            }
        }
        return result
    }

    override fun onPickImage(
            position: Int,
            multiple: Boolean
    ) {
        this.position = position
        this.multiple = multiple
        val permissionSet = mutableSetOf<String>()
        permissionSet.add("android.permission.CAMERA")
        // API 34 and up adds the partial-access media permission, API 33 uses the granular media
        // permissions, and older releases ask for external storage write.
        if (Build.VERSION.SDK_INT >= 34) {
            permissionSet.add("android.permission.READ_MEDIA_IMAGES")
            permissionSet.add("android.permission.READ_MEDIA_VIDEO")
            permissionSet.add("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        } else if (Build.VERSION.SDK_INT >= 33) {
            permissionSet.add("android.permission.READ_MEDIA_AUDIO")
            permissionSet.add("android.permission.READ_MEDIA_IMAGES")
            permissionSet.add("android.permission.READ_MEDIA_VIDEO")
        } else {
            permissionSet.add("android.permission.WRITE_EXTERNAL_STORAGE")
        }
        host?.requestPermissions(object : CommonActivity.PermissionCallback {
            override fun onPermissionGranted() {
                // The picker allows one photo, matching handleSelectedPhoto, which reads only the
                // first entry.
                val photoIntent = PhotoPickerIntent(host!!)
                photoIntent.setMaxCount(1)
                host?.startActivityForResult(photoIntent, 6)
            }

            override fun onPermissionDenied() {
                // On denial, opens this app's system settings page and shows a long toast.
                PermissionUtils.launchAppDetailsSettings()
                ToastUtil.getInstance().show(host,
                        host?.getString(R.string.permission_denied_tip),
                        Toast.LENGTH_LONG)
            }
        }, *permissionSet.toTypedArray())
    }

    fun handleSelectedPhoto(resultCode: Int, result: Intent) {
        val photos = result.getParcelableArrayListExtra<Photo>("SELECTED_PHOTOS")
        val imgPath = photos?.get(0)?.path
        var compressFile: File? = null
        val inputFile = File(imgPath!!)
        if (inputFile.exists()) {
            // Falls back to a width of 0 when there is no host.
            val width = host?.resources?.displayMetrics?.widthPixels ?: 0
            val bitmap = BitmapUtil.decodeScaledBitmap(inputFile, width)
            // If the file is missing or decoding fails, compressFile stays null and the slot
            // receives a null path.
            if (bitmap != null) {
                compressFile = BitmapUtil.saveBitmap(bitmap, DataManager.getInstance().getImageDir())
                val pictureBean = PictureBean("",
                        compressFile.absolutePath, compressFile.absolutePath,
                        bitmap.height, bitmap.width)
                // Recycled only after its height and width have been copied into the bean.
                bitmap.recycle()
                pictureCache?.put(compressFile.absolutePath, pictureBean)
            }
        }
        dragSquare.setImageAt(position,
                compressFile?.absolutePath, multiple)
    }

    override fun onLoadImage(
            view: ImageView,
            url: String?
    ) {
        if (url != null) {
            view.loadImage(url, 1, 28f)
        }
    }

    fun clearImages() {
        dragSquare.clearAllImages()
    }

    fun getPictures(): ArrayList<PictureBean> {
        return collectPictures()
    }

    fun handleActivityResult(
            requestCode: Int,
            resultCode: Int,
            result: Intent
    ) {
        // The request code must match the 6 passed to startActivityForResult in onPickImage.
        if (resultCode == AppCompatActivity.RESULT_OK && requestCode == 6) {
            handleSelectedPhoto(resultCode, result)
        }
    }

    fun setImageUrls(lists: ArrayList<String>) {
        clearImages()
        if (lists.size != 0) {
            // Caps the count at the view's slot count, so 12 URLs into 9 slots set 9 times.
            val count = min(lists.size, dragSquare.imageSetSize)
            for (i in 0 until count) {
                dragSquare.setImageAt(position, lists[i], false)
            }
        }
    }

    private fun relayoutView(that: DraggablePresenterImpl) {
        that.dragSquare.requestLayout()
    }
}
