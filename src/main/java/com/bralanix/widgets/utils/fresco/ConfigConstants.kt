/*
 * Configures Fresco's image pipeline and builds the requests and controllers used to load images
 * into SimpleDraweeViews. initFresco must run first, with the application context. It builds a
 * pipeline config once and keeps it for later calls: a memory cache capped at a quarter of the
 * heap, a main disk cache in the app cache directory, and a small-image disk cache on external
 * storage. The request builders turn a resource id or URI string into an ImageRequest with resize
 * options and animated-frame decode options. buildDraweeController wraps that request in a
 * controller that reuses the view's previous one.
 */
package com.bralanix.widgets.utils.fresco

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment

import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.internal.Supplier
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.bralanix.widgets.utils.DeviceUtil

import java.io.File

object ConfigConstants {
    /**
     * The memory cache gets a quarter of the heap limit, so a 512 MB limit yields 128 MB.
     */
    private val maxMemory = Runtime.getRuntime().maxMemory().toInt()
    private val memoryCacheSize = maxMemory / 4 // 1/4 max memory size
    private val smallDiskSize = 5 * 1024 * 1024 // 5MB
    private val defaultDiskSize = 10 * 1024 * 1024 // 10MB
    private val mediumDiskSize = 20 * 1024 * 1024 // 20MB
    private val lowDiskSize = 10 * 1024 * 1024
    private val highDiskSize = 30 * 1024 * 1024
    private val largeDiskSize = 50 * 1024 * 1024
    private const val defaultDiskCacheName = "imagepipeline_cache" //images cache directory name
    private const val lowDiskCacheName = "imagepipeline_cache"

    /**
     * Created lazily on the first getImagePipelineConfig call. After that, the context argument is
     * ignored.
     */
    private var pipelineConfig: ImagePipelineConfig? = null

    private fun createImagePipelineConfig(context: Context): ImagePipelineConfig {
        // memory cache size
        val bitmapCacheParams = MemoryCacheParams(
            memoryCacheSize,
            Int.MAX_VALUE,
            memoryCacheSize,
            Int.MAX_VALUE,
            Int.MAX_VALUE
        )
        // The supplier hands Fresco the same params object on every call, so the limits never
        // change at runtime.
        val memoryCacheParamsSupplier = Supplier { bitmapCacheParams }
        // disk main cache config
        val mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
            .setBaseDirectoryPath(context.applicationContext.cacheDir)
            .setBaseDirectoryName(defaultDiskCacheName)
            .setMaxCacheSize(largeDiskSize.toLong())
            .setMaxCacheSizeOnLowDiskSpace(defaultDiskSize.toLong())
            .setMaxCacheSizeOnVeryLowDiskSpace(smallDiskSize.toLong())
            .build()
        // low disk cache config
        val lowDiskFile: File?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val diskCacheDir = Environment.getExternalStorageDirectory().absolutePath
            lowDiskFile = File(diskCacheDir)
        } else {
            val diskCacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.absolutePath
            lowDiskFile = File(diskCacheDir)
        }
        // The small-image cache allows 50 MB normally, 30 MB on low disk space, and 10 MB on very
        // low disk space.
        val lowDiskCacheConfig = DiskCacheConfig.newBuilder(context)
            .setBaseDirectoryPath(lowDiskFile)
            .setBaseDirectoryName(lowDiskCacheName)
            .setMaxCacheSize(largeDiskSize.toLong()) // maybe 50M photo size
            .setMaxCacheSizeOnLowDiskSpace(highDiskSize.toLong())
            .setMaxCacheSizeOnVeryLowDiskSpace(lowDiskSize.toLong())
            .build()

        return ImagePipelineConfig
            .newBuilder(context)
            .setDownsampleEnabled(true)
            .setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier)
            .setSmallImageDiskCacheConfig(lowDiskCacheConfig)
            .setMainDiskCacheConfig(mainDiskCacheConfig).build()
    }

    /**
     * This must run before any controller is built, because Fresco.newDraweeControllerBuilder in
     * buildDraweeController needs an initialized Fresco.
     */
    fun initFresco(applicationContext: Context) {
        Fresco.initialize(applicationContext, getImagePipelineConfig(applicationContext))
    }

    /**
     * Loading image decode option
     * @return An ImageDecodeOption
     */
    fun createDecodeOptions(): ImageDecodeOptions {
        // Decodes every frame of animated images, and uses the last frame as the preview.
        return ImageDecodeOptions
            .newBuilder()
            .setDecodePreviewFrame(true)
            .setUseLastFrameForPreview(true)
            .setDecodeAllFrames(true).build()
    }

    fun getImagePipelineConfig(context: Context): ImagePipelineConfig? {
        return if (pipelineConfig == null) {
            pipelineConfig = createImagePipelineConfig(context)
            pipelineConfig!!
        } else {
            pipelineConfig
        }
    }

    /**
     *
     * @param view SimpleDraweeView
     * @param resId Int
     * @param overridWidth Int
     * @param overrideHeight Int
     * @return ImageRequest
     */
    fun createResourceImageRequest(
        view: SimpleDraweeView,
        resId: Int,
        overridWidth: Int?,
        overrideHeight: Int?
    ): ImageRequest {
        // set resize options
        var width = (if (overridWidth == null) 0 else overridWidth)
        // A width of 0 or null takes the layout width. A negative layout value such as
        // MATCH_PARENT then becomes a third of the screen, so 360 on a 1080-pixel-wide screen.
        if (width == 0) {
            width = view.layoutParams.width
            if (width < 0) {
                width = DeviceUtil.getScreenWidth(view.context) / 3
            }
        }
        var height = (if (overrideHeight == null) 0 else overrideHeight)
        // The height follows the same fallback, using a third of the screen height.
        if (height == 0) {
            height = view.layoutParams.height
            if (height < 0) {
                height = DeviceUtil.getScreenHeight(view.context) / 3
            }
        }

        // FULL_FETCH permits every level, including network and disk, when resolving the image.
        return ImageRequestBuilder
            .newBuilderWithResourceId(resId)
            .setImageDecodeOptions(createDecodeOptions())
            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
            .setResizeOptions(ResizeOptions(width, height))
            .build()
    }

    /**
     *
     * @param view SimpleDraweeView
     * @param uri String
     * @param overridWidth Int
     * @param overrideHeight Int
     * @return ImageRequest
     */
    fun createUriImageRequest(
        view: SimpleDraweeView,
        uri: String,
        overridWidth: Int?,
        overrideHeight: Int?
    ): ImageRequest {
        // set resize options
        var width = (if (overridWidth == null) 0 else overridWidth)
        if (width == 0) {
            width = view.layoutParams.width
            if (width < 0) {
                width = DeviceUtil.getScreenWidth(view.context) / 3
            }
        }
        var height = (if (overrideHeight == null) 0 else overrideHeight)
        if (height == 0) {
            height = view.layoutParams.height
            if (height < 0) {
                height = DeviceUtil.getScreenHeight(view.context) / 3
            }
        }
        return ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(uri))
            .setImageDecodeOptions(createDecodeOptions())
            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
            .setResizeOptions(ResizeOptions(width, height))
            .build()
    }

    /**
     *
     * @param uri String
     * @param overridWidth Int
     * @param overrideHeight Int
     * @return ImageRequest
     */
    fun createUriRequest(
        uri: String,
        overridWidth: Int,
        overrideHeight: Int
    ): ImageRequest {
        // set resize options
        val width = overridWidth
        // Unlike the view-based builders, this one has no fallback, so both sizes go into
        // ResizeOptions exactly as passed.
        val height = overrideHeight
        return ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(uri))
            .setImageDecodeOptions(createDecodeOptions())
            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
            .setResizeOptions(ResizeOptions(width, height))
            .build()
    }

    /**
     * Build and assembling controller to trigger image loading
     * @param imageRequest An request for draweeController
     * @param view A view prepare to show the image
     * @return A true DraweeController after building
     */
    fun buildDraweeController(
        imageRequest: ImageRequest,
        view: SimpleDraweeView,
        controllerListener: ControllerListener<ImageInfo>? = null
    ): DraweeController {
        // Passing the view's current controller lets Fresco reuse it rather than allocate a new
        // one. Animations start automatically, and tapping a failed image does not retry.
        return Fresco.newDraweeControllerBuilder()
            .setControllerListener(controllerListener)
            .setAutoPlayAnimations(true)
            .setImageRequest(imageRequest)
            .setOldController(view.controller)
            .setTapToRetryEnabled(false)
            .build()
    }
}
