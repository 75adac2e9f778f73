/*
 * Writes text as a QR code JPEG file and sorts scanned QR text into QrCodeType categories.
 * saveQrImage encodes with ZXing at the highest error correction and no margin, turns each matrix
 * module into a black or white pixel, and compresses the bitmap to the given path. classify
 * rejects anything PatternUtil does not accept as an http URL. It then tests host-like patterns in
 * a fixed order, using hasFirstPathSegment to pick a subtype from the URL's first path segment.
 */
package com.bralanix.foundation

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import java.io.FileOutputStream
import java.io.IOException

object QRCodeUtil {

    /**
     *
     * @param content String 二维码的内容
     * @param width Int 生成的图片的宽度
     * @param height Int 生成的图片高度
     * @param filePath 生成图片保存的路径及图片名
     * @return Boolean true：保存成功
     */
    fun saveQrImage(
        content: String,
        width: Int,
        height: Int,
        filePath: String
    ): Boolean {
        try {
            // Empty content returns false before anything is encoded or written.
            if (TextUtils.isEmpty(content)) return false
            val hints: MutableMap<EncodeHintType, Any?> = HashMap()
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            hints[EncodeHintType.MARGIN] = 0
            val bitMatrix =
                MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The layout is row-major: pixel (x, y) sits at y * width + x, so x = 3, y = 2 in a
            // 100-wide image is index 203.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (bitMatrix.get(x, y))
                        // As signed Ints, these are opaque black and opaque white in ARGB.
                        pixels[y * width + x] = -0x1000000
                    else
                        pixels[y * width + x] = -0x1
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            // use closes the stream even if compress throws, and the result is compress's own
            // success flag.
            val res = FileOutputStream(filePath).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            bitmap.recycle()
            return res
        } catch (e: WriterException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 检查 URL 路径的第一个 path 是否符合预期
     * (x.y.z/1/2/3) -> (1, 2, 3)
     */
    fun hasFirstPathSegment(url: String, path: String) = runCatching {
        // runCatching turns any parse failure into false. A URL with path /events/42 has first
        // segment events.
        val uri = Uri.parse(url)
        if (uri?.pathSegments?.isEmpty() == false && uri.pathSegments[0] == path)
            true
        else
            false
    }.getOrDefault(false)

    fun classify(content: String?): QrCodeType {
        if (content != null) {
            Log.i("QRCodeUtil", content)
        }
        // Branches are tried top to bottom and the first match wins, so the app/link pattern must
        // come before the broader applink one.
        return when {
            //http/htts开头的，先判断域名
            content == null || !PatternUtil.isHttpUrl(content) -> QrCodeType.OTHERS
            //活动签到
            content.contains("community-events\\.wework".toRegex()) -> when {
                hasFirstPathSegment(content, "events") -> QrCodeType.EVENTS
                hasFirstPathSegment(content, "signin") -> QrCodeType.SIGN_IN
                else -> QrCodeType.OTHERS
            }
            content.contains("community-printers\\.wework".toRegex()) ->  when {
                hasFirstPathSegment(content, "print") -> QrCodeType.PRINTER
                else -> QrCodeType.OTHERS
            }
            content.contains("applink.wework.cn/app/link".toRegex()) -> QrCodeType.API_LINK
            content.contains("applink\\.wework".toRegex()) ->  when {
                hasFirstPathSegment(content, "store") -> QrCodeType.STORE
                hasFirstPathSegment(content, "events") -> QrCodeType.EVENTS
                hasFirstPathSegment(content, "print") -> QrCodeType.PRINTER
                hasFirstPathSegment(content, "booking") -> QrCodeType.BOOKING
                else -> QrCodeType.OTHERS
            }
            content.contains("weworkgclogin".toRegex()) -> QrCodeType.WWW_LOGIN
            content.contains("pluginlogin".toRegex()) -> QrCodeType.PLUGIN_LOGIN
            content.contains("/chinaos/baseService/api/link".toRegex()) -> QrCodeType.API_LINK
            // Matches speed followed by any run of word characters, hyphens or plus signs before
            // the domain.
            content.contains("speed[-\\w+]*\\.wework\\.cn".toRegex()) -> QrCodeType.WIFI_DETECT
            // wework(.)[chkmotw] 域名
            content.contains("wework[a-z]*[^\\s][chkmotw]+".toRegex()) -> QrCodeType.WEWORK_SITE
            else -> QrCodeType.OTHERS
        }
    }
}
