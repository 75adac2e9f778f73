/*
 * Runs the face verification step of key card activation and then opens the door. Tapping start
 * requests camera and media permissions, asks FaceAuthenticationViewModel for a biz token from the
 * intent extras, runs MegLiveManager pre-detection and liveness detection, and hands the tokens to
 * verifyFace. The activity reacts to the view model's LiveData: errors and timeouts show confirm
 * dialogs, loading toggles a progress dialog, and authorization success posts an RxBus message,
 * shows a toast and opens the door. A Bluetooth state receiver, registered in initData and
 * unregistered in onDestroy, opens the door again when Bluetooth turns on after authorization has
 * succeeded.
 */
package com.bralanix.keycard.authentication.face

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.PermissionUtils
import com.megvii.meglive_sdk.listener.PreCallback
import com.megvii.meglive_sdk.manager.MegLiveManager
import com.bralanix.appkit.base.BaseAppActivity
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.ext.getLanguage
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.MyToolBar
import com.bralanix.keycard.R
import com.bralanix.keycard.databinding.KeyCardActivityFaceAuthenticationBinding
import com.bralanix.keycard.utils.copyAssetToDocuments
import com.bralanix.widgets.dialog.ConfirmDialog
import com.bralanix.widgets.dialog.DialogUtil
import org.json.JSONException

@Route(path = "/keyCardV2/faceAuthentication")
class FaceAuthenticationActivity : BaseAppActivity() {
    /**
     * Assigned only when contentView is read, and every use goes through ?., so a read before then
     * does nothing.
     */
    private var binding: KeyCardActivityFaceAuthenticationBinding? = null
    private var megLiveManager: MegLiveManager? = null
    /**
     * Local path of the copied face model asset, set in initData and passed to preDetect.
     */
    private var modelPath: String? = null
    private val viewModel by lazy { ViewModelProvider(this).get(FaceAuthenticationViewModel::class.java) }
    /**
     * Declared inner so it can read viewModel and finish this activity. It acts only on a
     * STATE_CHANGED broadcast whose EXTRA_STATE is STATE_ON. A missing extra defaults to 0, which
     * matches no branch.
     */
    inner class BluetoothMonitorReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                val action = it.action
                action?.run {
                    if (TextUtils.equals(
                            "android.bluetooth.adapter.action.STATE_CHANGED",
                            action
                        )
                    ) {
                        // This gate means that turning Bluetooth on before authorization succeeds
                        // has no effect.
                        if (viewModel.authorizeSuccess.value == true) {
                            when (it.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                                BluetoothAdapter.STATE_ON -> {
                                    RouterPath.getDoorService()?.openDoor(
                                        this@FaceAuthenticationActivity
                                    ) { finish() }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private var bluetoothReceiver: BluetoothMonitorReceiver? = null

    /**
     * The observers use the activity as lifecycle owner, so each dialog or door action happens
     * only while the activity is active.
     */
    override fun preInit() {
        super.preInit()
        viewModel.errorMessage.observe(this) {
           showErrorDialog(this,it)
        }
        viewModel.timeoutMessage.observe(this) {
            // Logs "facial_verification_overtime", as the detection failure path does before the
            // same dialog.
            trackScreenView("facial_verification_overtime")
            showTimeoutDialog(this,it)
        }
        // A loading value of false or null dismisses the progress dialog.
        viewModel.loading.observe(this) {
            if (it == true) {
                showProgressDialog()
            } else {
                dismissProgressDialog(true)
            }
        }
        // A value of false or null is ignored. On true, the activity finishes only after openDoor
        // invokes its callback.
        viewModel.authorizeSuccess.observe(this) {
            if (it == true) {
                //更新蓝牙服务授权状态
                RxBus.getInstance().post(
                    "rx_authorize_result",
                    RxMessage("rx_authorize_success", true),
                )
                ToastUtil.getInstance().show(R.string.keycard_authorize_success)
                RouterPath.getDoorService()?.openDoor(
                    this@FaceAuthenticationActivity
                ) { finish() }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The model is copied from assets before any detection can start, because preDetect needs
        // its path.
        modelPath = copyAssetToDocuments("faceidmodel.bin", "model")
        with(binding) {
            this?.toolBar?.run {
                setNavigationMode(MyToolBar.ToolbarNavigationMode.PUSH_ARROW)
            }
        }

        with(binding) {
            this?.toolBar?.setLeftOnClickListener(View.OnClickListener { finish() })
        }

        with(binding) {
            // The title carries a fixed step suffix, "（2/2）", in full-width parentheses.
            this?.tvTitle?.text = getString(R.string.keycard_face_verification_title) + "（2/2）"
        }


        megLiveManager = MegLiveManager.getInstance()
        // The package name is set on the manager before preDetect is called.
        megLiveManager?.setManifestPack(this, packageName)


        binding?.tvStart?.clickWithTrigger {
            startFaceVerify()
            trackClick("start", "facial_verification_instruction")
        }
        registerBluetoothReceiver()
    }

    /**
     * Maps the app language to the SDK language: "zh_CN" and "zh_TW" become "zh", and every other
     * value, including "zh_HK", becomes "en". A JSONException only prints a stack trace, so no
     * dialog appears.
     */
    private fun startPreDetect(bizToken: String) {
        try {
            //语言资源
            val language = getLanguage()
            var languageCode: String? = "en"
            if (LOCALE_ZH_CN == language || LOCALE_ZH_TW == language) {
                languageCode = "zh"
            }


            val megUrl = "https://api.megvii.com"
            megLiveManager?.preDetect(
                this,
                bizToken,
                languageCode,
                megUrl, modelPath,
                object : PreCallback {
                    override fun onPreStart() {
                        trackScreenView("facial_verification")
                    }

                    override fun onPreFinish(
                        token: String?,
                        errorCode: Int,
                        errorMessage: String?
                    ) {
                        // The flow continues only when errorCode equals 1000. For any other
                        // pre-detection errorCode, no dialog is shown.
                        if (errorCode == 1000) {
                            megLiveManager?.setVerticalDetectionType(1)
                            megLiveManager?.startDetect { faceToken, code, msg, livenessAuthToken ->
                                this@FaceAuthenticationActivity.run {
                                    // Results are moved onto the UI thread before dialogs are
                                    // shown or the view model is called, whichever thread delivers
                                    // the callback.
                                    runOnUiThread {
                                        //弹出相对应的跳转信息
                                        if (code == 6000 && msg == "LIVENESS_FAILURE") {
                                            trackScreenView("facial_verification_overtime")
                                            showTimeoutDialog(
                                                this@FaceAuthenticationActivity,
                                                ""
                                            )
                                        } else if (code == 6000 && msg == "USER_CANCEL") {
                                            trackScreenView("facial_verification_exit")
                                        } else if (code == 1000) {
                                            // Passes the token from onPreFinish, not faceToken,
                                            // along with the liveness token, using "" when that
                                            // token is null.
                                            viewModel.verifyFace(
                                                token,
                                                livenessAuthToken ?: ""
                                            )
                                        } else {
                                            showTimeoutDialog(
                                                this@FaceAuthenticationActivity,
                                                getString(R.string.keycard_face_verification_failed)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
        } catch (e: JSONException) {
            e.printStackTrace()
        }


    }

    /**
     * Reuses an existing receiver instance. On API 33 and above, registerReceiver needs an
     * explicit export flag, which is why that branch passes RECEIVER_EXPORTED.
     */
    @SuppressLint("WrongConstant")
    private fun registerBluetoothReceiver() {
        if (bluetoothReceiver == null) {
            bluetoothReceiver = BluetoothMonitorReceiver()
        }
        val intentFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bluetoothReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(bluetoothReceiver, intentFilter)
        }
    }

    /**
     * A null or empty msg keeps the default timeout text. For example, the LIVENESS_FAILURE path
     * passes "" and gets that default. "Try again" reruns startFaceVerify in full, so permissions
     * are checked again and a new biz token is requested.
     */
    private fun showTimeoutDialog(activity: Activity, msg: String?) {
        var text: String = getString(R.string.keycard_face_verification_timeout)
        msg?.run {
            if (!TextUtils.isEmpty(msg)) {
                text = msg
            }
        }
        ConfirmDialog.Builder.create(
            activity,
            text,
            getString(R.string.keycard_try_again),
            getString(R.string.keycard_cancel)
        ).also { dialog ->
            ConfirmDialog.Builder.setListener(object :
                ConfirmDialog.Builder.ConfirmDialogListener{
                override fun onConfirm(view: View) {
                    trackClick("try_again", "facial_verification_overtime")
                    startFaceVerify()

                }

                override fun onCancel(view: View) {
                    trackClick("cancel", "facial_verification_overtime")
                }
            })
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            DialogUtil.setupMessageDialog(activity, dialog)
            dialog.show()
        }

    }

    /**
     * A null or empty msg leaves the dialog text empty. Confirm has no handler. Cancel opens
     * "/main/tab" with tabType 4, using the application context, and FLAG_ACTIVITY_NEW_TASK is
     * needed to start an activity from a non-activity context.
     */
    private fun showErrorDialog( activity: Activity, msg: String?) {
        var text = ""
        msg?.run {
            if (!TextUtils.isEmpty(msg)) {
                text = msg
            }
        }
        ConfirmDialog.Builder.create(
            activity,
            text,
            getString(R.string.keycard_error_dialog_try_again),
            getString(R.string.keycard_error_dialog_cancel)
        ).also { dialog ->
            ConfirmDialog.Builder.setListener(object : ConfirmDialog.Builder.ConfirmDialogListener {
                override fun onConfirm(view: View) {
                }

                override fun onCancel(view: View) {
                    Bundle().also {
                        it.putInt("tabType", 4)
                        Navigator.open(
                            application,
                            "/main/tab",
                            it,
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        )

                    }
                }
            })
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            DialogUtil.setupMessageDialog(activity, dialog)
            dialog.show()
        }
    }

    /**
     * The permission set depends on API level. API 34 and above adds images, video and
     * user-selected visual media to the camera permission. API 33 adds audio, images and video.
     * Older versions add external storage read and write.
     */
    private fun startFaceVerify() {
        val permissions = mutableSetOf(
            Manifest.permission.CAMERA,
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            permissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_AUDIO)
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)

        }

        PermissionUtils.permission(*permissions.toTypedArray()).callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                val bundleName = intent?.getStringExtra("bundle_NAME")
                val bundleNumber = intent?.getStringExtra("bundle_number")
                // The "bundle_NAME" and "bundle_number" extras may be null and are passed through
                // unchanged. The view model calls back with the biz token that starts
                // pre-detection.
                viewModel.requestBizToken(bundleName,bundleNumber,{
                    startPreDetect(it)
                })
            }

            override fun onDenied() {
                ToastUtil.getInstance().show(
                    this@FaceAuthenticationActivity,
                    getString(R.string.keycard_permission_denied),
                    1
                )
                // The toast gets 700 ms to show before the app settings screen opens. The
                // isFinishing check skips that step if the activity is closing.
                binding?.tvStart?.postDelayed({
                    if (!isFinishing) {
                        PermissionUtils.launchAppDetailsSettings()
                    }
                }, 700)
            }

        }).request()
    }

    companion object {
        private const val LOCALE_ZH_CN = "zh_CN"
        private const val LOCALE_ZH_TW = "zh_TW"

    }

    override fun onDestroy() {
        // This pairs with the registration in initData, so the receiver stops getting Bluetooth
        // broadcasts once the activity is destroyed.
        unregisterReceiver(bluetoothReceiver)
        super.onDestroy()
    }

    /**
     * Each read inflates a new binding and replaces the stored one.
     */
    override val contentView: View?
        get() {
            binding = KeyCardActivityFaceAuthenticationBinding.inflate(layoutInflater)
            return binding?.root
        }

    /**
     * Logs a "screen_view" event whose only parameter is screen_name.
     */
    fun trackScreenView(screenName:String){
        val map = HashMap<String, String>()
        map["screen_name"] = screenName
        AnalyticsUtil.trackScreenEvent("screen_view", map)
    }

    /**
     * Logs a "click" event tagged with the keycard_activation feature, the clicked object and its
     * screen.
     */
    fun trackClick(objectName:String,objectScreen:String){
        val map = HashMap<String, String>()
        map["feature"] = "keycard_activation"
        map["object"] = objectName
        map["screen_name"] = objectScreen
        AnalyticsUtil.trackEvent("click", map)
    }

    /**
     * The instruction screen is logged every time the activity starts, including on return from
     * the settings page or from detection.
     */
    override fun onStart() {
        super.onStart()
        trackScreenView("facial_verification_instruction")
    }
}
