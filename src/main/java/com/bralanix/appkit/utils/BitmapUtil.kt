package com.bralanix.appkit.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.foundation.DataManager
import java.io.File
import java.io.FileOutputStream

/**
 * Image helpers for pictures picked for upload, and the image URLs shown from the backend.
 */
object BitmapUtil {

    private const val MAX_WIDTH = 1080
    private const val QUALITY = 80

    /** Full-size image URL; null becomes "". */
    @JvmStatic
    fun getImageUrl(url: String?): String = url ?: ""

    /** URL of a small copy for lists and avatars; the backend serves one picture per URL. */
    @JvmStatic
    fun getThumbnailUrl(url: String?): String = getImageUrl(url)

    /** URL of the copy shown at screen width in the picture viewer. */
    @JvmStatic
    fun getScaleAccessUrl(url: String?): String = getImageUrl(url)

    /**
     * Decodes the file scaled down by powers of two until it is no wider than twice maxWidth; null
     * when it is not an image.
     */
    @JvmStatic
    fun decodeScaledBitmap(file: File, maxWidth: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        var sample = 1
        while (maxWidth > 0 && bounds.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2
        }
        return BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    /**
     * A JPEG copy of the picture at most MAX_WIDTH wide, in the app's image folder; the original
     * file when it can't be decoded.
     */
    @JvmStatic
    fun compressImage(path: String): File {
        val source = File(path)
        val decoded = decodeScaledBitmap(source, MAX_WIDTH) ?: return source
        val bitmap = if (decoded.width > MAX_WIDTH) {
            Bitmap.createScaledBitmap(decoded, MAX_WIDTH, maxOf(1, decoded.height * MAX_WIDTH / decoded.width), true)
                .also { decoded.recycle() }
        } else {
            decoded
        }
        val dir = DataManager.getInstance().getImageDir() ?: BaseApplication.getInstance()?.cacheDir ?: source.parentFile
        return saveBitmap(bitmap, dir).also { bitmap.recycle() }
    }

    /** Writes the bitmap as a JPEG into dir under a new name. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, dir: File?): File {
        dir?.mkdirs()
        val file = File(dir, "img_${System.currentTimeMillis()}_${bitmap.hashCode()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        return file
    }
}
