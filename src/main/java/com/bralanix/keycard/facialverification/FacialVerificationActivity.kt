/*
 * Runs a face liveness check for keycard activation and then routes the user on. In onCreate it
 * takes a KeycardRequestBean from the intent, hands it to the view model and copies the face model
 * asset to local storage. One-shot view model events then drive the screen. getPermission triggers
 * a runtime permission request whose grant is reported back through hasAllPermission. megLiveStart
 * launches MegLive pre-detection and detection, and a successful detection is passed back through
 * getLivenessResult. The success, compare-error and timeout events decide between navigation and
 * the two dialogs. Every step is logged through the two analytics helpers at the end.
 */
package com.bralanix.keycard.facialverification

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.PermissionUtils
import com.megvii.meglive_sdk.listener.PreCallback
import com.megvii.meglive_sdk.manager.MegLiveManager
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.ext.getLanguage
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.model.GeneralSuccessPageSourceType
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.BusinessFlowActivityStackManager
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.keycard.R
import com.bralanix.keycard.databinding.ActivityFacialVerificationBinding
import com.bralanix.keycard.utils.copyAssetToDocuments
import com.bralanix.serviceapi.bean.KeycardRequestBean
import com.bralanix.serviceapi.bean.MembershipType
import com.bralanix.serviceapi.bean.VerificationStatus
import com.bralanix.widgets.dialog.ConfirmDialog
import com.bralanix.widgets.dialog.DialogUtil
import com.ww.tars.core.util.openMiniAppFromActivity
import org.json.JSONException

@Route(path = "/keyCardV2/facial_verification ")
class FacialVerificationActivity :
    BaseDataBindingActivity<ActivityFacialVerificationBinding, FacialVerificationViewModel>() {

    /**
     * Filled in observeViewModel and read only through safe calls, so detection does nothing while
     * it is still null.
     */
    private var megLiveManager: MegLiveManager? = null
    /**
     * Local path of the copied face model, filled in onCreate and later handed to preDetect.
     */
    private var modelPath: String? = null
    private var keycardRequest: KeycardRequestBean? = null

    override fun getLayoutId() = R.layout.activity_facial_verification

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast yields null when the extra is absent, and the view model receives that
        // null as well.
        keycardRequest = intent?.getSerializableExtra("bundle_keycard_bean") as KeycardRequestBean?
        viewModel.setKeycardRequestBean(keycardRequest)
        keycardRequest?.let {
            // The flag is compared with true, so a null flag is treated as false. A pushed
            // activity is closed later by finishStack with the same tag.
            if (it.addToBusinessFlowActivityStack == true) {
                BusinessFlowActivityStackManager.pushActivity(
                    this,
                    "tag_id_card_verify"
                )
            }
        }
        // The face model ships as an asset and is copied to the "model" folder; the returned path
        // is what preDetect receives.
        modelPath = copyAssetToDocuments("faceidmodel.bin", "model")
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen becomes visible, including on return from the SDK's
        // detection screen, so the instruction view is logged each time.
        trackScreenView("facial_verification_instruction")
    }

    override fun initData() {
        binding.model = viewModel
    }

    override fun observeViewModel() {
        toolBar = binding.toolBar
        super.observeViewModel()
        megLiveManager = MegLiveManager.getInstance()
        // Registers this activity and the application's package name with the SDK before any
        // detection starts.
        megLiveManager?.setManifestPack(
            this@FacialVerificationActivity,
            (application as BaseApplication).packageName
        )

        binding.tvStart.clickWithTrigger {
            trackClick(
                objectName = "start",
                objectScreen = "facial_verification_instruction"
            )
            // The start button and the timeout dialog's retry both begin the flow at the same
            // point, a server token request.
            viewModel.getServerToken()
        }

        viewModel.getPermission.observe(this@FacialVerificationActivity) {
            // getContentIfNotHandled consumes the event, so re-observing, for example after a
            // configuration change, does not repeat the request.
            if (it?.getContentIfNotHandled() == true) {
                // A set keeps each permission once. On API 33 it ends up holding CAMERA,
                // READ_MEDIA_AUDIO, READ_MEDIA_IMAGES and READ_MEDIA_VIDEO.
                val permissions = mutableSetOf<String>()
                permissions += arrayOf(Manifest.permission.CAMERA)
                // Media access differs by API level. 34 and up add partial visual media selection,
                // 33 uses the granular media permissions, and older releases use external storage
                // read and write.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    permissions += arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                    )
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions += arrayOf(
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                    )
                } else {
                    permissions += arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
                // The set is spread into the vararg request, and the callback decides whether the
                // flow continues.
                PermissionUtils.permission(*permissions.toTypedArray())
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            // The grant is reported to the view model; the next step arrives as a
                            // megLiveStart event.
                            viewModel.hasAllPermission()
                        }

                        override fun onDenied() {
                            ToastUtil.getInstance().show(
                                this@FacialVerificationActivity,
                                getString(R.string.keycard_permission_denied),
                                1
                            )
                            // Open the app settings so the user can grant the permissions manually
                            binding.tvStart.postDelayed({
                                // The delay leaves the denial toast visible first; if the activity
                                // is finishing by then, settings are not opened.
                                if (!isFinishing) {
                                    PermissionUtils.launchAppDetailsSettings()
                                }
                            }, 700)
                        }
                    }).request()
            }
        }

        viewModel.megLiveStart.observe(this@FacialVerificationActivity) {
            if (it?.getContentIfNotHandled() == true) {
                startLiveDetection()
            }
        }

        viewModel.liveDetectionSucceeded.observe(this@FacialVerificationActivity) {
            if (it?.getContentIfNotHandled() == true) {
                // The success message is posted on the bus before the status update and navigation
                // below.
                RxBus.getInstance().post(
                    "rx_authorize_result",
                    RxMessage("rx_authorize_success", true)
                )
                // The status is stored by its enum name string.
                ActiveUserManager.setVerificationStatus(VerificationStatus.SUCCEEDED.name)
                // A nested bundle under "bundle_bundle" means the caller wants the door selector
                // next, and that bundle is forwarded. Without it, the branch depends on access
                // level and membership.
                intent?.extras?.getBundle("bundle_bundle")?.apply {
                    ToastUtil.getInstance().show(R.string.keycard_verification_success)
                    Navigator.openWithTransition(
                        this@FacialVerificationActivity,
                        "/door/openDoorSelector", this,
                        enterAnimal = 0,
                        exitAnimal = 0
                    )
                    // Closes every activity pushed under this tag, including this one when
                    // onCreate pushed it.
                    BusinessFlowActivityStackManager.finishStack("tag_id_card_verify")
                } ?: run {
                    if (ActiveUserManager.hasFullAccess()) {
                        // membershipType is matched against enum names as strings. A PASS member,
                        // for example, opens the success mini app with source
                        // ID_AUTHORIZATION_PASS.
                        when (ActiveUserManager.getActiveUser()?.membershipType) {
                            MembershipType.WEWORK_EMPLOYEE.name -> {
                                ToastUtil.getInstance().show(R.string.keycard_verification_success)
                                BusinessFlowActivityStackManager.finishStack("tag_id_card_verify")
                            }
                            MembershipType.LXWE.name,
                            MembershipType.PHYSICAL.name -> {
                                // The mini-app branches leave the business flow stack open, unlike
                                // the toast branches.
                                openMiniAppFromActivity(
                                    "miniapp-success",
                                    hashMapOf<String, String>("source" to GeneralSuccessPageSourceType.ID_AUTHORIZATION_PO.name),
                                )
                            }
                            MembershipType.PASS.name -> {
                                openMiniAppFromActivity(
                                    "miniapp-success",
                                    hashMapOf<String, String>("source" to GeneralSuccessPageSourceType.ID_AUTHORIZATION_PASS.name),
                                )
                            }
                            MembershipType.MXWE.name -> {
                                openMiniAppFromActivity(
                                    "miniapp-success",
                                    hashMapOf<String, String>("source" to GeneralSuccessPageSourceType.ID_AUTHORIZATION_MXWE.name),
                                )
                            }
                            else -> {
                                // Any other membership type, or a null user, gets the plain toast
                                // and closes the stack.
                                ToastUtil.getInstance().show(R.string.keycard_verification_success)
                                BusinessFlowActivityStackManager.finishStack("tag_id_card_verify")
                            }
                        }
                    } else {
                        // Without full access, only the success toast is shown and the stack is
                        // closed.
                        ToastUtil.getInstance().show(R.string.keycard_verification_success)
                        BusinessFlowActivityStackManager.finishStack("tag_id_card_verify")
                    }
                }
            }
        }

        viewModel.megLiveCompareResultsError.observe(this@FacialVerificationActivity) {
            if (it?.getContentIfNotHandled() == true) {
                // The message comes from the request bean; showErrorDialog turns a null into an
                // empty message.
                showErrorDialog(
                    this@FacialVerificationActivity,
                    viewModel.getKeycardRequestBean()?.threeCheckErrorMsg
                )
            }
        }

        viewModel.allowOverTime.observe(this@FacialVerificationActivity) {
            if (it?.getContentIfNotHandled() == true) {
                trackScreenView("facial_verification_overtime")
                showTimeoutDialog(
                    this@FacialVerificationActivity,
                    viewModel.getKeycardRequestBean()?.nFacialCheckErrorMessage
                )
            }
        }
    }

    private fun startLiveDetection() {
        try {
            // Only the two Chinese locales map to "zh"; any other value, such as "en_US", falls
            // back to "en".
            val lang = with(getLanguage()) {
                when (this) {
                    "zh_CN",
                    "zh_TW" -> "zh"
                    else -> "en"
                }
            }
            val startDetectCallback = object : PreCallback {
                override fun onPreStart() {
                    trackScreenView("facial_verification")
                }

                override fun onPreFinish(token: String?, errorCode: Int, errorMessage: String?) {
                    // Detection starts only when pre-detection returns 1000. With any other code,
                    // nothing further happens and no dialog is shown.
                    if (errorCode == 1000) {
                        megLiveManager?.setVerticalDetectionType(1)

                        // The result is moved onto the UI thread because every branch shows a
                        // dialog, logs or calls the view model.
                        megLiveManager?.startDetect { _, detectCode, detectMessage, data ->
                            runOnUiThread {
                                // A 6000 with LIVENESS_FAILURE passes an empty message, which
                                // showTimeoutDialog swaps for the default timeout text.
                                if (detectCode == 6000 && detectMessage == "LIVENESS_FAILURE") {
                                    trackScreenView("facial_verification_overtime")
                                    this@FacialVerificationActivity.showTimeoutDialog(
                                        this@FacialVerificationActivity,
                                        ""
                                    )
                                } else if (detectCode == 6000 && detectMessage == "USER_CANCEL") {
                                    // A user cancel is only logged, and the instruction screen
                                    // stays as it was.
                                    trackScreenView("facial_verification_exit")
                                } else if (detectCode == 1000) {
                                    // The pre-detection token and the detection data go to the
                                    // view model; null data is sent as an empty string.
                                    viewModel.getLivenessResult(token, data.orEmpty())
                                } else {
                                    // Any other code or message reuses the timeout dialog with the
                                    // generic failure text, so the retry is offered there as well.
                                    this@FacialVerificationActivity.showTimeoutDialog(
                                        this@FacialVerificationActivity,
                                        getString(R.string.keycard_facial_verification_failed)
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Passes the request's twoFactorToken, the mapped language, the API host and the model
            // path; detection continues in the callback above.
            megLiveManager?.preDetect(
                this,
                viewModel.getKeycardRequestBean()?.twoFactorToken,
                lang, "https://api.megvii.com", modelPath, startDetectCallback
            )
        } catch (e: JSONException) {
            // Only JSONException is caught here; any other exception from the SDK calls
            // propagates.
            e.printStackTrace()
        }
    }

    /**
     * 显示超时弹窗
     */
    private fun showTimeoutDialog(context: Activity, message: String?) {
        // A null or empty message falls back to the default timeout text, so the dialog always has
        // a message.
        val dialogMessage =
            if (message.isNullOrEmpty()) getString(R.string.keycard_facial_veriffication_timeout) else message
        val dialog = ConfirmDialog.Builder.create(
            context,
            dialogMessage,
            getString(R.string.keycard_try_again),
            getString(R.string.keycard_cancel)
        )
        // The listener is registered on the Builder after create. Retry restarts the whole flow
        // through getServerToken, while cancel only logs.
        ConfirmDialog.Builder.setListener(object : ConfirmDialog.Builder.ConfirmDialogListener {
            override fun onConfirm(view: View) {
                trackClick(
                    objectName = "try_again",
                    objectScreen = "facial_verification_overtime"
                )
                viewModel.getServerToken()
            }

            override fun onCancel(view: View) {
                trackClick(
                    objectName = "cancel",
                    objectScreen = "facial_verification_overtime"
                )
            }
        })
        // The dialog can also be dismissed by an outside touch or back, and neither is logged.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        DialogUtil.setupMessageDialog(context, dialog)
        dialog.show()
    }

    /**
     * 显示错误弹窗
     */
    private fun showErrorDialog(context: Activity, message: String?) {
        // A null message becomes an empty string, so ConfirmDialog never receives a null.
        val dialogMessage =
            if (message.isNullOrEmpty()) "" else message

        val dialog =
            ConfirmDialog.Builder.create(
                context,
                dialogMessage,
                getString(R.string.keycard_error_dialog_try_again),
                getString(R.string.keycard_error_dialog_help)
            )
        ConfirmDialog.Builder.setListener(object : ConfirmDialog.Builder.ConfirmDialogListener {
            override fun onConfirm(view: View) {

            }

            override fun onCancel(view: View) {
                // The help button opens the main tab screen with a tabType extra.
                Bundle().apply {
                    putInt("tabType", 4)
                    // NEW_TASK is needed because the start uses the application context rather
                    // than this activity; CLEAR_TOP removes activities stacked above an existing
                    // main tab instance.
                    Navigator.open(
                        application,
                        "/main/tab",
                        this,
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                }
            }
        })
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        DialogUtil.setupMessageDialog(context, dialog)
        dialog.show()
    }

    /**
     * Logs a "screen_view" event carrying only the screen name.
     */
    fun trackScreenView(screenName: String) {
        hashMapOf<String, String>(
            "screen_name" to screenName
        ).let {
            AnalyticsUtil.trackScreenEvent("screen_view", it)
        }
    }

    /**
     * Every click logged here is tagged with the fixed feature "keycard_activation", plus the
     * button name and the screen it sits on.
     */
    fun trackClick(objectName: String, objectScreen: String) {
        hashMapOf<String, String>(
            "feature" to "keycard_activation",
            "object" to objectName,
            "screen_name" to objectScreen
        ).let {
            AnalyticsUtil.trackEvent("click", it)
        }
    }

}
