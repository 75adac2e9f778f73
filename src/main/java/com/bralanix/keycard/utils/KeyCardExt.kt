/*
 * Helpers for copying a bundled asset into a subfolder of the app's documents directory, showing a
 * selected or unselected check icon on an ImageView, and choosing a FAQ page address from the
 * saved language preference.
 */
package com.bralanix.keycard.utils

import android.content.Context
import android.os.Environment
import android.widget.ImageView
import com.bralanix.appkit.ext.getExternalDir
import com.bralanix.keycard.R
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

fun Context.copyAssetToDocuments(
    fileName: String,
    path: String
): String? {
    // The target folder is the given subpath under the documents directory that getExternalDir
    // returns.
    val localDir = File(
        getExternalDir(Environment.DIRECTORY_DOCUMENTS),
        path
    )

    if (!localDir.exists()) {
        // The copy is given up if the folder is missing and cannot be created.
        if (!localDir.mkdirs()) {
            return null
        }
    }

    val destFile = File(localDir, fileName)

    var outputStream: FileOutputStream? = null
    var inputStream: InputStream? = null
    try {
        val buffer = ByteArray(1024)
        var len: Int
        outputStream = FileOutputStream(destFile)
        // The asset is opened by the same name used for the destination file, so the copy keeps
        // the asset's file name.
        inputStream = assets.open(fileName)
        // Copies in 1024-byte chunks until read returns -1 at end of stream; len holds the byte
        // count of the current chunk.
        while (inputStream.read(buffer).also { len = it } != -1) {
            outputStream.write(buffer, 0, len)
        }
        // The finally block still closes both streams before this path is returned.
        return destFile.absolutePath
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            outputStream?.close()
            inputStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // Reached only after an exception in opening, reading or writing.
    return null
}

fun ImageView.setCheckIcon(checked: Boolean) {
    if (checked) {
        setImageResource(R.drawable.ic_check_selected)
    } else {
        setImageResource(R.drawable.ic_check_unselected)
    }
}

fun Context.getFaqUrl(): String {
    // Without a stored language the value is "def", which matches neither case and gets the else
    // address.
    val language = getSharedPreferences("language_name", Context.MODE_PRIVATE)?.getString("language", "def")
    when (language) {
        "en_US" -> {
            return "http://static.cdn.example/h5/fr-faq.html?lang=en-US"
        }
        "zh_CN" -> {
            return "http://static.cdn.example/h5/fr-faq.html?lang=zh-CN"
        }
        else -> {
            return "http://static.cdn.example/h5/fr-faq.html?lang=zh-HK"
        }
    }
}
