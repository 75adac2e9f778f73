/*
 * Shows the active user's QR code in a card that animates open, forces window brightness to
 * maximum while visible, and reloads the code on a timer. After the root layout is first laid out,
 * the card opens and a media/storage permission request starts. Once permission is granted, the
 * view model loads the latest code. The LiveData observer then either renders it through a
 * temporary JPEG or shows refresh or verification text. Each render starts a countdown whose
 * expiry re-enters the permission path, so loading repeats at the interval the server gives. Rx
 * category processors let other screens close the page or trigger a reload after identity
 * verification.
 */
package com.bralanix.door.scanqr

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BrightnessUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseAppFragment
import com.bralanix.appkit.ext.FalseAny
import com.bralanix.appkit.ext.TransitionHelper
import com.bralanix.appkit.ext.TrueAny
import com.bralanix.appkit.ext.whenLaidOut
import com.bralanix.appkit.ext.getExternalDir
import com.bralanix.appkit.ext.getThemeColor
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.ext.track
import com.bralanix.appkit.ext.setVisible
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.textview.LinkMovementClickMethod
import com.bralanix.door.R
import com.bralanix.door.databinding.MeFragmentScanQrCodeSeparatedBinding
import com.bralanix.foundation.QRCodeUtil
import com.bralanix.serviceapi.bean.KeycardRequestBean
import com.bralanix.serviceapi.bean.MembershipType
import com.bralanix.serviceapi.bean.convertMembershipsToJson
import com.bralanix.serviceapi.bean.user.MeQrCodeBean
import com.bralanix.widgets.utils.loadImage
import com.bralanix.widgets.utils.setViewSize
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/qr/main")
class MeScanQrCodeFragment : BaseAppFragment() {

    /**
     * Set only in createContentView; every other access goes through ?. so callbacks that arrive
     * without a view do nothing.
     */
    private var binding: MeFragmentScanQrCodeSeparatedBinding? = null
    /**
     * Filled in initData from "bundle_uuid", empty when absent, and used only as the argument
     * passed to the door help screen.
     */
    private var uuid: String? = null
    /**
     * At most one timer exists at a time; cancelCountDownTimer clears it to null so that
     * startCountDownTimer builds a new timer with a new duration.
     */
    private var countDownTimer: CountDownTimer? = null
    private val viewModel by lazy {
        ViewModelProvider(this).get(ScanQrCodeViewModel::class.java)
    }
    private val rxViewModel by lazy {
        ViewModelProviders.of(this).get(RxViewModel::class.java)
    }

    companion object {
        /**
         * The two keys are read back later: "bundle_uuid" in initData and "bundle_from" in the
         * first-layout callback. A null value reads back as "" in both places.
         */
        fun newInstance(uuid: String?, from: String?): MeScanQrCodeFragment {
            return MeScanQrCodeFragment().apply {
                arguments = Bundle().apply {
                    putString("bundle_uuid", uuid)
                    putString("bundle_from", from)
                }
            }
        }
    }

    override fun createContentView(): ConstraintLayout {
        binding = MeFragmentScanQrCodeSeparatedBinding.inflate(LayoutInflater.from(requireContext()))
        return binding!!.root
    }

    /**
     * Window brightness captured in onFirstLoad before it is forced to 255, and restored by
     * setBrightnessMax(false); it stays 255 if no window was available at first load.
     */
    private var originalBrightness = 255

    override fun onFirstLoad() {
        //save original brightness
        activity?.window?.let {
            originalBrightness = BrightnessUtils.getWindowBrightness(it)
            BrightnessUtils.setWindowBrightness(it, 255)
        }
    }

    override fun initView(root: View, savedInstanceState: Bundle?) {
        super.initView(root, savedInstanceState)

        binding?.qrCodeTvWe?.text = ActiveUserManager.getActiveUser()?.weID ?: ""
        // Only the first picture is loaded, and the placeholder doubles as the error image; a user
        // with no pictures leaves the view as the layout defines it.
        ActiveUserManager.getActiveUser()?.pictures?.firstOrNull()?.let {
            val placeholderImage =
              ContextCompat.getDrawable(requireContext(), R.drawable.me_placeholder_logo)
            binding?.ivProfileImage?.loadImage(
                it,
                2,
                placeholder = placeholderImage,
                errorDrawable = placeholderImage
            )
        }

        updateMembershipLogo()

        //Close button
        binding?.ivClose?.clickWithTrigger {
            // Animates to the closed constraint set; the transition listener in toggleLayout
            // finishes the activity when it ends.
            toggleLayout(true)
        }

        //Card layout to show QR Code
        binding?.ctRoot?.whenLaidOut {
            // Launched in lifecycleScope, so the sequence is dropped if the fragment's lifecycle
            // ends during the 200 ms wait. The order is: open the card, start the
            // permission-then-load chain, then hand the caller tag to the view model.
            lifecycleScope.launch {
                delay(200)
                toggleLayout(false)
                requestStoragePermission(false)
                val from = arguments?.getString("bundle_from") ?: ""
                viewModel.updateLoadingState(from)
            }
        }

        //Door Help
        binding?.tvDoorHelp?.setOnClickListener { openDoorHelp() }

        //Refresh the QR code once the ID card has been verified
        rxViewModel.getCategoryProcessor("rx_authorize_result").subscribe {
            // A successful identity verification elsewhere triggers a plain reload (refresh false)
            // through the same permission path.
            if (it.what == "rx_authorize_success") {
                requestStoragePermission(false)
            }
        }

        //Default text for refresh layout
        showRefreshText(false)
    }

    override fun initBeforeView() {
        super.initBeforeView()

        //Close the page on request
        rxViewModel.getCategoryProcessor("rx_scan_qr_code").subscribe {
            // Closes only when the message also carries a true boolean flag.
            if (it.what == "rrx_scan_qr_code_close" && it.arg1Boolean) {
                toggleLayout(true)
            }
        }

        //Qr Code
        viewModel.recentQrCodeLiveData.observe(viewLifecycleOwner, {
            // There are three outcomes. Null shows the refresh area and hides the image without
            // changing its text. An unauthorized bean shows the verification prompt. Anything else
            // is rendered as a code.
            if (it != null) {
                if (it.isUnAuthorize) {
                    showRefreshText(true)
                } else {
                    renderQrCode(it)
                }
            } else {
                binding?.refreshLayout?.visibility = View.VISIBLE
                binding?.ivQrCode?.visibility = View.GONE
            }
        })

        viewModel.loadingStateLiveData.observe(this, {
            // Anything other than true, including null, hides the progress dialog.
            if (it == true) {
                showProgressDialog()
            } else {
                hideProgressDialog(true)
            }
        })

        viewModel.errorMessageLiveData.observe(viewLifecycleOwner, {
            // A null message falls back to the generic network error string.
            ToastUtil.getInstance().show(activity, it ?: getString(R.string.errorcode_network_error), Toast.LENGTH_LONG)
        })

        viewModel.doorHelpVisibleLiveData.observe(viewLifecycleOwner, {
            // Null is treated as false, so the help link stays hidden.
            binding?.tvDoorHelp?.visibility = if (it == true) View.VISIBLE else View.GONE
        })
    }

    /**
     * Needs non-empty content and an available documents directory; otherwise it falls back to the
     * expired-code text. The content is encoded as a square image of qr_code_img_size pixels,
     * written to a new timestamp-named JPEG, and decoded back into the bitmap shown. Each render
     * therefore writes a separate file.
     */
    private fun renderQrCode(bean: MeQrCodeBean?) {
        val qrImgSize = resources.getDimension(R.dimen.qr_code_img_size).toInt()
        val externalDir =
            context?.getExternalDir(Environment.DIRECTORY_DOCUMENTS)
        if (!bean?.content.isNullOrEmpty() && externalDir != null) {
            binding?.refreshLayout?.visibility = View.GONE
            binding?.ivQrCode?.setViewSize(qrImgSize, qrImgSize)
            val outputImgPath =
                File(externalDir, "opendoorqrcode${System.currentTimeMillis()}.jpeg").absolutePath
            QRCodeUtil.saveQrImage(
                bean?.content.orEmpty(), qrImgSize, qrImgSize,
                outputImgPath
            )
            val bitmap = BitmapFactory.decodeFile(outputImgPath)
            binding?.ivQrCode?.setImageBitmap(bitmap)
            binding?.ivQrCode?.invalidate()
            binding?.ivQrCode?.setVisible(true)

            //refresh qrCode interval
            cancelCountDownTimer()
            // The server interval is given in seconds. For example, 30 becomes 30 000 ms, and a
            // missing value becomes 5 000 ms. The cancel above is what makes startCountDownTimer
            // create a timer with this duration instead of restarting the previous one.
            startCountDownTimer((bean?.intervalSeconds?.toLong() ?: 5L) * 1000)
        } else {
            showRefreshText(false)
        }
    }

    /**
     * Every load goes through here: the initial one, timer expiry, after verification, and a
     * manual tap. The permission set is chosen by API level, and on grant the refresh flag is
     * passed unchanged to the view model. Only the refresh link passes true.
     */
    private fun requestStoragePermission(refresh: Boolean) {
        val permissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { //android 14
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //android 13
                arrayOf(
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }

        PermissionUtils.permission(*permissions)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onDenied() {
                    ToastUtil.getInstance().show(
                        requireActivity(),
                        getString(R.string.me_page_open_storage_permission_title),
                        Toast.LENGTH_LONG
                    )

                    // The refresh area is shown so the user can retry. After 700 ms the app
                    // settings screen opens, unless the activity is already finishing.
                    binding?.refreshLayout?.apply {
                        setVisible(true)
                        postDelayed({
                            if (!requireActivity().isFinishing) {
                                PermissionUtils.launchAppDetailsSettings()
                            }
                        }, 700)
                    }
                }

                override fun onGranted() {
                    viewModel.loadRecentQrCode(refresh)
                }
            }).request()
    }

    private fun cancelCountDownTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Its only caller cancels first, so a fresh timer is built on each render. Ticks arrive every
     * 1000 ms and are ignored. onFinish starts a reload, which renders again and starts the next
     * timer, forming the refresh loop.
     */
    private fun startCountDownTimer(ttlMilliSecond: Long) {
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(ttlMilliSecond, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    //do nothing
                }

                override fun onFinish() {
                    requestStoragePermission(false)
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * Always reveals the refresh area and sets the nickname. needId true builds the
     * identity-verification prompt; false builds the expired label with a refresh link.
     */
    private fun showRefreshText(needId: Boolean) {
        binding?.refreshLayout?.visibility = View.VISIBLE
        binding?.qrCodeTvName?.text = ActiveUserManager.getActiveUser()?.nickName ?: ""
        binding?.tvRefreshQrCode?.apply {
            val idCardStr = if (needId) {
                // SpanUtils.with(this) binds the builder to this TextView, so create() writes the
                // spanned text onto it. The TrueAny branch further down only evaluates the result
                // and assigns nothing.
                val builder = SpanUtils.with(this)
                    .append(getString(R.string.need_verify_your_account))
                    .append(getString(R.string.need_verify_your_account_valid))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Records the click with the user's memberships as JSON before any
                            // navigation.
                            this@MeScanQrCodeFragment.track(
                                "click",
                                "member_qr_code",
                                "identity_verification",
                                "member_qr_code"
                            ) {
                                putProperty("membership", ActiveUserManager.getActiveUser().convertMembershipsToJson())
                            }
                            val curQrCodeBean = viewModel.recentQrCodeLiveData.value
                            if (curQrCodeBean != null) {
                                // If the bean is flagged isReUnAuthorize, this opens the
                                // authentication screen. Otherwise it opens ID card input with a
                                // request bean marked addToBusinessFlowActivityStack. TrueAny and
                                // FalseAny act only as a two-case marker, and the TrueAny branch
                                // does nothing further.
                                val authenticationResult = if (curQrCodeBean.isReUnAuthorize) {
                                    Navigator.open(context, "/keyCardV2/idCardAuthentication")
                                    TrueAny(Unit)
                                } else {
                                    FalseAny
                                }
                                when (authenticationResult) {
                                    is FalseAny -> {
                                        val bundle = Bundle()
                                        bundle.putSerializable("bundle_keycard_bean",
                                            KeycardRequestBean().apply {
                                                addToBusinessFlowActivityStack = true
                                            })
                                        Navigator.open(requireContext(), "/keyCardV2/inputIdCard", bundle)
                                    }
                                    is TrueAny -> authenticationResult.data
                                }
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // The verification link is drawn in the theme primary color and
                            // underlined; the refresh link below is not underlined.
                            ds.color = requireActivity().getThemeColor(R.color.colorPrimary)
                            ds.isUnderlineText = true
                        }
                    })
                    .create()
                TrueAny(builder)
            } else {
                FalseAny
            }

            when (idCardStr) {
                is FalseAny -> {
                    val tvLabel = getString(R.string.keycard_qr_code_exprired)
                    val tvHighLight = getString(R.string.keycard_refresh)
                    // This relies on the refresh word occurring inside the expired label, matched
                    // without regard to case. For example, with the label "Expired, tap Refresh"
                    // and "refresh", the start is 13 and the end is 13 + 7 = 20.
                    val startIndex = tvLabel.indexOf(tvHighLight, 0, true)
                    val endIndex = startIndex + tvHighLight.length
                    val spannableString = SpannableStringBuilder(tvLabel)
                    val foregroundColorSpan =
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary))
                    val clickableSpan: ClickableSpan = object : ClickableSpan() {

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = requireContext().getThemeColor(R.color.colorPrimary)
                            ds.isUnderlineText = false
                        }

                        override fun onClick(widget: View) {
                            // Manual refresh is the only path that asks the view model for a
                            // forced reload (true).
                            requestStoragePermission(true)
                        }
                    }
                    spannableString.setSpan(
                        foregroundColorSpan,
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        clickableSpan,
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    //setMovementMethod() 方法很重要，如果无法识别点击，就是少了这行文本处理
                    movementMethod = LinkMovementClickMethod.getInstance()
                    text = spannableString
                }
                is TrueAny -> idCardStr.data
            }
        }
    }

    /**
     * Passes the uuid from the arguments to the help screen; does nothing when the fragment has no
     * context.
     */
    private fun openDoorHelp() {
        context?.let {
            val bundle = Bundle().apply { putString("bundle_uuid", uuid) }
            Navigator.open(it, "/door/proxyDoorHelper", bundle)
        }
    }

    /**
     * When visible, the window is raised to at least 255; otherwise the brightness captured at
     * first load is restored. It is called from resume/pause, hidden changes and the user-visible
     * hint, so brightness follows whichever signal the host delivers.
     */
    private fun setBrightnessMax(visible: Boolean) {
        activity?.window?.let { window ->
            if (visible) {
                var tmpBrightness = BrightnessUtils.getWindowBrightness(window)
                if (tmpBrightness < 255) {
                    tmpBrightness = 255
                }
                BrightnessUtils.setWindowBrightness(window, tmpBrightness)
            } else {
                BrightnessUtils.setWindowBrightness(window, originalBrightness)
            }
        }
    }

    /**
     * true means animate to the closed layout and then finish the activity with no exit animation;
     * false means animate to the open layout and stay.
     */
    private fun toggleLayout(animation: Boolean) {
        val constraintSet = ConstraintSet()
        if (animation) {
            constraintSet.clone(requireContext(), R.layout.me_fragment_scan_qr_code_separated_close)
        } else {
            constraintSet.clone(requireContext(), R.layout.me_fragment_scan_qr_code_separated_open)
        }
        val changeBounds = ChangeBounds().apply {
            addListener(object : TransitionHelper() {

                override fun onTransitionEnd(transition: Transition) {
                    if (animation) {
                        activity?.finish()
                        activity?.overridePendingTransition(0, 0)
                    }
                }
            })
        }
        binding?.ctRoot?.let {
            // beginDelayedTransition must run before applyTo so the current bounds are captured as
            // the start state; the reverse order would jump without animating.
            TransitionManager.beginDelayedTransition(it, changeBounds)
            constraintSet.applyTo(it)
        }
    }

    /**
     * Membership types are compared as enum name strings. A null user or an unmatched type falls
     * through to the coworking background with the orange logo. The header choice is set as the
     * header view's foreground, over whatever it already draws.
     */
    private fun updateMembershipLogo() {
        var logoHeader: Int
        var logoLeft: Int
        val user = ActiveUserManager.getActiveUser()
        if (user?.membershipType == MembershipType.PASS.name) {
            logoHeader = R.drawable.me_qr_code_bg_neutral_pcc
            logoLeft = R.drawable.me_qr_code_icon_logo_wework_black
        } else if (user?.membershipType == MembershipType.PHYSICAL.name ||
            user?.membershipType == MembershipType.LXWE.name
        ) {
            logoHeader = R.drawable.me_qr_code_bg_blue_pcc
            logoLeft = R.drawable.me_qr_code_icon_logo_wework_black
        } else if (user?.membershipType == MembershipType.WEWORK_EMPLOYEE.name) {
            logoHeader = R.drawable.me_qr_code_bg_blue_pcc
            logoLeft = R.drawable.me_qr_code_icon_logo_wework_white
        } else if (user?.membershipType == MembershipType.MXWE.name) {
            logoHeader = R.drawable.me_qr_code_bg_gift_card
            logoLeft = R.drawable.me_qr_code_icon_logo_wework_black
        } else {
            logoHeader = R.drawable.me_qr_code_bg_neutral_coworking
            logoLeft = R.drawable.me_qr_code_icon_logo_wework_orange
        }

        binding?.qrCodeImgLogo?.setImageDrawable(resources.getDrawable(logoLeft))
        binding?.ivHeaderBg?.foreground = resources.getDrawable(logoHeader)
    }

    override fun initData() {
        // A missing argument becomes "", so uuid is non-null once this has run.
        uuid = arguments?.getString("bundle_uuid") ?: ""
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // hidden false means the page is shown, so brightness is raised.
        setBrightnessMax(!hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        setBrightnessMax(isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        setBrightnessMax(true)
    }

    override fun onPause() {
        super.onPause()
        setBrightnessMax(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so its onFinish cannot start a permission request or reload after
        // the view is gone.
        cancelCountDownTimer()
    }
}
