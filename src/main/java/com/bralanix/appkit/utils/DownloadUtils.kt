/*
 * Downloads a URL with OkHttp into the app's external Downloads directory and reports the result
 * through callbacks. downloadFile names the target with buildFileName, enqueues the request, and
 * streams the response body to disk. For a PDF it also renders the pages and saves an image of the
 * first one. Both callbacks run on OkHttp's callback thread, not on the caller's thread.
 */
package com.bralanix.appkit.utils

import android.content.Context
import android.os.Environment
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object DownloadUtils {
  private fun buildFileName(url: String): String {
    val fileExtensionFromUrl: String = MimeTypeMap.getFileExtensionFromUrl(url)
    println("文件后缀：${fileExtensionFromUrl}")
    // For example, a URL ending in report.pdf at time 1000 gives ww_1000.pdf; the timestamp gives
    // each download a new name.
    return "ww_${System.currentTimeMillis()}.${fileExtensionFromUrl}"
  }

  fun downloadFile(
    context: Context, url: String,
    callback: (File, File) -> Unit,
    errorCallback: (Int, String) -> Unit,
  ) {
    val file = File(
      context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
      buildFileName(url)
    )

    val request = Request.Builder()
      .url(url)
      .build()

    val call = OkHttpClient().newCall(request)
    call.enqueue(object : Callback {
      override fun onFailure(call: Call, e: IOException) {
        // Code -2 marks a network failure with no response; the -1 below marks an error while
        // writing or converting.
        errorCallback.invoke(-2, e.message ?: "下载文件报错")
      }

      override fun onResponse(call: Call, response: Response) {
        try {
          val byteStream = response.body?.byteStream()
          if (byteStream != null) {
            FileOutputStream(file).use { out ->
              val buffer = ByteArray(4 * 1024)
              var read: Int
              // Copies 4 KB at a time until read returns -1 at end of stream; use closes the
              // output file even if a write throws.
              while (byteStream.read(buffer).also { read = it } != -1) {
                out.write(buffer, 0, read)
              }
            }
          }
          // The check runs on the generated name, so only a URL whose extension ends in pdf takes
          // this path. The callback's second argument is then the saved image of the first page;
          // otherwise it is the downloaded file itself.
          if (file.name.endsWith("pdf")) {
            val pdfToBitmaps = Pdf2BitmapUtils.pdfToBitmaps(file, context)
            val saveBitmap = Pdf2BitmapUtils.saveBitmap(context, pdfToBitmaps[0])
            callback.invoke(file, saveBitmap)
          } else {
            callback.invoke(file, file)
          }
        } catch (e: Exception) {
          errorCallback.invoke(-1, e.message ?: "写入文件报错")
        } finally {
          // Closing the response releases its body and connection on both success and error.
          response.close()
        }
      }
    })
  }
}
