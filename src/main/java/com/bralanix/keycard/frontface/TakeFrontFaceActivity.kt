/*
 * Shows a front-camera preview under a square face frame and sizes the frame and texts for the
 * screen's height-to-width ratio. It reports to TakeFrontFaceViewModel whether exactly one face is
 * in view. The view model holds the SurfaceHolder and the camera; this activity opens, configures
 * and starts that camera once the surface exists and permissions are granted, and the view model
 * releases it when the surface is destroyed. A capture click asks for permissions, then calls
 * tryAutoFocus. The view model's result event then leads either to the result route, carrying the
 * keycard request, or to a success dialog.
 */
package com.bralanix.keycard.frontface

import android.Manifest
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.PermissionUtils
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.MyToolBar
import com.bralanix.keycard.R
import com.bralanix.keycard.databinding.ActivityTakeFrontFaceBinding
import com.bralanix.serviceapi.bean.KeycardRequestBean
import com.bralanix.widgets.dialog.FacialDataSuccessDialog
import com.bralanix.widgets.dialog.ShowDialog
import com.bralanix.widgets.utils.DeviceUtil
import com.bralanix.widgets.utils.setViewSize

/**
 * Reached through the router path below; the activity also serves as the preview surface's
 * callback.
 */
@Route(path = "/keyCardV2/takeFrontFace")
class TakeFrontFaceActivity : BaseDataBindingActivity<ActivityTakeFrontFaceBinding, TakeFrontFaceViewModel>(),
    SurfaceHolder.Callback {

    /**
     * Screen size in pixels; it is filled in observeViewModel and read again by setupCamera to
     * limit the preview height.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Screen height divided by width. It stays 0 until observeViewModel runs, and 0 counts as a
     * short screen in every 1.778 comparison.
     */
    private var aspectRatio = 0f
    /**
     * Read from the intent extra "bundle_keycard_bean". When it is present, a successful result
     * forwards it to the result screen; when it is absent, the success dialog is shown instead.
     */
    private var keycardRequest: KeycardRequestBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setKeycardRequest(keycardRequest)
    }

    override fun getLayoutId(): Int = R.layout.activity_take_front_face

    override fun initData() {
        binding.model = viewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()
        screenWidth = DeviceUtil.getScreenWidth(application)
        screenHeight = DeviceUtil.getScreenHeight(application)
        val statusBarHeight = DeviceUtil.getStatusBarHeight(application)
        val faceTopMarginFull = resources.getDimensionPixelSize(R.dimen.face_top_margin_normal)
        val faceTopMarginSmall = resources.getDimensionPixelSize(R.dimen.face_top_margin_small)
        val faceMargin = resources.getDimensionPixelSize(R.dimen.face_horizontal_margin)
        val toolbarHeight = resources.getDimensionPixelSize(R.dimen.bottom_view_height_normal)
        val tvDescMarginSmall = resources.getDimensionPixelSize(R.dimen.text_padding_normal)
        val toolbarTitleMargin = resources.getDimensionPixelSize(R.dimen.text_padding_small)
        // The face frame is a square as wide as the screen minus both side margins, e.g. 1080 - 2
        // * 40 = 1000 px.
        val faceSize = screenWidth - faceMargin * 2
        aspectRatio = screenHeight.toFloat() / screenWidth
        keycardRequest = intent?.getSerializableExtra("bundle_keycard_bean") as KeycardRequestBean?
        val layoutParams = binding.face.layoutParams as RelativeLayout.LayoutParams
        binding.topView.setViewSize(screenWidth, statusBarHeight)
        binding.face.setViewSize(faceSize, faceSize)
        // 1.778 is roughly 16:9. A 1080x1920 screen gives 1.7777, so it takes the compact branch;
        // a 1080x2340 screen gives 2.1667, so it takes the taller spacing.
        if (aspectRatio < 1.778f) {
            // The description is padded down past the frame's top margin and the frame itself, so
            // its text starts just below the face square.
            binding.desc.setPadding(0, faceTopMarginSmall + faceSize + toolbarTitleMargin, 0 , 0)
            binding.tvDesc.setPadding(0, toolbarTitleMargin, 0, 0)
            binding.bottomView.setViewSize(screenWidth, toolbarTitleMargin)
            layoutParams.topMargin = faceTopMarginSmall
        } else {
            binding.desc.setPadding(0, faceTopMarginFull + faceSize + tvDescMarginSmall, 0, 0)
            binding.tvDesc.setPadding(0, tvDescMarginSmall, 0, 0)
            binding.bottomView.setViewSize(screenWidth, toolbarHeight)
            layoutParams.topMargin = faceTopMarginFull
        }
        binding.face.layoutParams = layoutParams

        viewModel.surfaceHolder = binding.preview.holder
        // Adding the callback makes surfaceCreated and surfaceDestroyed drive the camera's open
        // and release.
        viewModel.surfaceHolder?.addCallback(this@TakeFrontFaceActivity)
        // This surface type is deprecated and ignored from API 11; it only matters on older
        // platforms.
        viewModel.surfaceHolder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)

        refreshView()
        binding.toolBar.setNavigationMode(MyToolBar.ToolbarNavigationMode.PUSH_ARROW)
        binding.toolBar.setOnClickListener { closeActivity() }
        viewModel.getResultEvent().observe(this) { event -> handleViewEvent(event) }

        binding.ivTakeFace.clickWithTrigger {
            // The granted lambda takes no parameter, so it passes on the click lambda's own
            // argument.
            requestPermission(granted = { viewModel.tryAutoFocus(it) }) {
                ToastUtil.getInstance().show(this@TakeFrontFaceActivity, getString(R.string.camera_permission_denied), Toast.LENGTH_LONG)
                // After the denial toast has had 700 ms to show, the app's system settings page
                // opens so the user can grant the camera there, unless the activity is already
                // finishing.
                binding.ivTakeFace.postDelayed({
                    if (!isFinishing) PermissionUtils.launchAppDetailsSettings()
                }, 700)
            }
        }
    }

    /** 刷新布局 */
    private fun refreshView() {
        // The line count is only known after layout, so the title is adjusted on its first global
        // layout. The listener removes itself first so that its own padding and text-size changes
        // don't trigger it again.
        binding.tvTitle.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.tvTitle.viewTreeObserver.removeGlobalOnLayoutListener(this)
                val toolbarMarginSmall = resources.getDimensionPixelSize(R.dimen.text_padding_normal)
                val toolbarMarginSmall2 = resources.getDimensionPixelSize(R.dimen.title_padding_small)
                // A one-line title keeps 24sp with normal padding. A wrapped title drops to 20sp
                // with smaller padding only on screens under 1.778; on taller screens it stays at
                // 24sp.
                if (binding.tvTitle.lineCount == 1) {
                    binding.tvTitle.setPadding(0, toolbarMarginSmall, 0, 0)
                    binding.tvTitle.textSize = 24f
                } else {
                    if (aspectRatio < 1.778f) {
                        binding.tvTitle.setPadding(0, toolbarMarginSmall2, 0, 0)
                        binding.tvTitle.textSize = 20f
                    } else {
                        binding.tvTitle.setPadding(0, toolbarMarginSmall, 0, 0)
                        binding.tvTitle.textSize = 24f
                    }
                }
            }
        })
    }

    private fun requestPermission(granted: () -> Unit, denied: (() -> Unit)? = null) {
        // The camera permission is always requested, together with media or storage permissions
        // chosen by API level: images, video and user-selected visuals from API 34; audio, images
        // and video on API 33; and external storage read and write below that.
        PermissionUtils.permission(*mutableSetOf(Manifest.permission.CAMERA).apply {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                    add(Manifest.permission.READ_MEDIA_IMAGES)
                    add(Manifest.permission.READ_MEDIA_VIDEO)
                    add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    add(Manifest.permission.READ_MEDIA_AUDIO)
                    add(Manifest.permission.READ_MEDIA_IMAGES)
                    add(Manifest.permission.READ_MEDIA_VIDEO)
                }
                else -> {
                    add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }
        }.toTypedArray()).callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                granted()
            }

            // The denied callback is optional, so a null callback makes denial do nothing.
            override fun onDenied() {
                denied?.invoke()
            }
        }).request()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The camera is opened and configured only after the permissions are granted. With no
        // denied callback here, a refusal leaves the preview empty until the surface is created
        // again.
        requestPermission(granted = {
            openCamera()
            setupCamera()
        })
    }

    private fun openCamera() {
        try {
            // Reusing an existing camera keeps a repeated surfaceCreated from opening it twice.
            if (viewModel.camera == null) {
                viewModel.camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT)
            }
        } catch (e: RuntimeException) {
            // If opening fails, the camera field stays null; the safe call below and the null
            // check in setupCamera then skip all camera work.
            e.printStackTrace()
        }
        viewModel.camera?.setPreviewDisplay(viewModel.surfaceHolder)
    }

    private fun setupCamera() {
        if (viewModel.camera == null) return
        try {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info)
            val rotation = windowManager.defaultDisplay.rotation
            var degrees = 0
            when (rotation) {
                Surface.ROTATION_0 -> {
                    degrees = 0
                }
                Surface.ROTATION_90 -> {
                    degrees = 90
                }
                Surface.ROTATION_180 -> {
                    degrees = 180
                }
                Surface.ROTATION_270 -> {
                    degrees = 270
                }
            }

            var result: Int
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // The front camera is mirrored, so its orientation is added to the display
                // rotation and then negated. For example, sensor 270 with display 0 gives 270, and
                // (360 - 270) % 360 = 90.
                result = (info.orientation + degrees) % 360
                result = (360 - result) % 360 // compensate the mirror
            } else { // back-facing
                // Back camera: the display rotation is subtracted, and adding 360 keeps the result
                // non-negative.
                result = (info.orientation - degrees + 360) % 360
            }

            viewModel.camera?.setDisplayOrientation(result)
            val params = viewModel.camera?.parameters

            // This sets the rotation recorded for captured pictures, separate from the on-screen
            // display orientation set above.
            params?.setRotation(getPreviewRotation(degrees))
            // 限制预览高宽
            if (aspectRatio > 1.778f) {
                // On screens taller than 1.778 the preview is capped at 1.78 times the width, e.g.
                // 1080 px wide gives 1922 px high.
                binding.preview.setViewSize(screenWidth, (screenWidth * 1.78).toInt())
            }
            val sizes = params?.supportedPreviewSizes
            // The first supported preview size is used for the preview, and for the picture too
            // when the camera supports it, so the captured photo matches the preview dimensions.
            val size = sizes?.get(0)
            if (params != null && size != null) {
                params.setPreviewSize(size.width, size.height)
                // Size equality compares width and height, so the picture size is matched to the
                // preview only when the camera lists the same dimensions for pictures.
                if (params.supportedPictureSizes?.contains(size) == true) {
                    params.setPictureSize(size.width, size.height)
                }
            }
            // The parameters object is a copy, so the changes above take effect only when it is
            // assigned back here.
            viewModel.camera?.parameters = params
            viewModel.camera?.apply {
                setFaceDetectionListener(Camera.FaceDetectionListener { faces, camera ->
                    onFaceDetected(
                        faces,
                        camera
                    )
                })
                startPreview()
                // Face detection is started after the preview, since the camera only detects faces
                // while previewing.
                startFaceDetection()
                viewModel.setPreviewing(true)
            }
        } catch (e: Exception) {
            // Any configuration failure is only logged, so the preview does not start and
            // previewing is never set to true.
            e.printStackTrace()
        }
    }

    private fun getPreviewRotation(rotation: Int): Int {
        var rotation = rotation
        if (rotation == -1) {
            return rotation
        }

        val cameraInfo = Camera.CameraInfo()
        val cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT
        Camera.getCameraInfo(cameraId, cameraInfo)
        // The angle is rounded to the nearest multiple of 90. For example, 100 becomes 145 / 90 *
        // 90 = 90, and 350 becomes 360, which the modulo below reduces back to 0.
        rotation = ((rotation + 45) / 90 * 90)
        return if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) { // frontFacing
            (cameraInfo.orientation - rotation + 360) % 360
        } else { // backFacing
            (cameraInfo.orientation + rotation) % 360
        }
    }

    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Releasing here frees the camera whenever the preview surface goes away, and
        // surfaceCreated opens it again later.
        viewModel.releaseCamera()
    }

    private fun onFaceDetected(
        faces: Array<Camera.Face>,
        camera: Camera?
    ) {
        // Only exactly one face counts as detected; no faces or several faces both report false.
        viewModel.setFaceDetected(faces.size == 1)
    }

    private fun showSuccessDialog() {
        ShowDialog.showFacialDataSuccessDialog(
            this,
            false,
            object : FacialDataSuccessDialog.DialogListener {
                override fun onOk(view: View) {
                    // Confirming the dialog opens the supported-doors list through the router,
                    // using the application context.
                    Navigator.open(
                        application,
                        "/keyCardV2/doorSupportList"
                    )
                }
            })
    }

    /**
     * Intent 跳转
     */
    private fun handleViewEvent(event: ViewEvent<Boolean>?) {
        // getContentIfNotHandled yields the content only once, so a repeated delivery of the same
        // event, such as after a configuration change, navigates only once. A null, false or
        // already-handled event does nothing.
        if (event?.getContentIfNotHandled() == true) {
            if (keycardRequest != null) {
                val bundle = Bundle()
                // The request is forwarded under the same key it arrived with.
                bundle.putSerializable("bundle_keycard_bean", keycardRequest)
                Navigator.open(
                    applicationContext,
                    "/keyCardV2/showResult",
                    bundle
                )
            } else {
                showSuccessDialog()
            }
        }
    }
}
