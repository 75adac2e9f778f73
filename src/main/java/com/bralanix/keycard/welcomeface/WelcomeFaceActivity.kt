/*
 * Gates facial enrollment behind two consent checkboxes whose label texts carry tappable links to
 * web pages. Both agreement UUIDs are fetched when observers are set up and are read later by
 * openFrontFacePage when accepting them. Confirm does nothing until both boxes are checked, then
 * branches on the status string from the launching intent. For "INIT" an existing user image is
 * looked up: with none, the agreements are accepted and front-face capture opens; with one, a
 * dialog lets the user reuse it or retake it. Reusing calls verifyUserImage, and a true result
 * event opens a success dialog leading to the door support list.
 */
package com.bralanix.keycard.welcomeface

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SpanUtils
import com.bralanix.appkit.AppKitConst
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.ext.getThemeColor
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.terms.TermsAndConditionsType
import com.bralanix.appkit.terms.TermsAndConditionsViewModel
import com.bralanix.appkit.widget.textview.LinkMovementClickMethod
import com.bralanix.foundation.ButtonUtils
import com.bralanix.keycard.R
import com.bralanix.keycard.databinding.ActivityWelcomeFaceBinding
import com.bralanix.keycard.utils.setCheckIcon
import com.bralanix.widgets.dialog.DialogUtil
import com.bralanix.widgets.dialog.FacialDataConfirmDialog
import com.bralanix.widgets.dialog.FacialDataSuccessDialog
import com.bralanix.widgets.dialog.ShowDialog
import com.bralanix.widgets.utils.loadImage

@Route(path = "/keyCardV2/welcomeFace")
class WelcomeFaceActivity : BaseDataBindingActivity<ActivityWelcomeFaceBinding, WelcomeFaceViewModel>() {

    /**
     * Pixel edge length for the face image in the confirm dialog, set in observeViewModel before
     * any dialog can appear.
     */
    private var imageSize: Int = 0
    private var agreePolicyChecked = false
    /**
     * Readable from outside but toggled only by this screen's checkbox.
     */
    var agreeFacePolicyChecked = false
        private set
    /**
     * Status passed by the launching intent; only "INIT", "ACTIVE_FAILED" and "CANCEL" make
     * confirm do anything.
     */
    private var activeStatus: String? = null
    private val termsViewModel by lazy {
        ViewModelProvider(this).get(TermsAndConditionsViewModel::class.java)
    }
    /**
     * Remains empty until the terms fetch calls back with a non-null result.
     */
    private var keyCardTermsUuid = ""
    private var faceAgreementUuid = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome_face
    }

    override fun initData() {
        binding.model = viewModel
    }


    /**
     * All views and listeners are set up here rather than in initData.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        imageSize = resources.getDimensionPixelSize(R.dimen.facial_data_image_size)
        activeStatus = intent?.getStringExtra("bundle_data")

        //隐私政策相关
        termsViewModel.fetchTerms(TermsAndConditionsType.KEYCARD_TERMS.name) {
            keyCardTermsUuid = it?.uuid ?: ""
        }

        termsViewModel.fetchTerms(TermsAndConditionsType.FACE_AGREEMENT.name) {
            faceAgreementUuid = it?.uuid ?: ""
        }

        setupAgreeTermsText()
        setupDescText()
        setupFaceAgreeText()

        binding.tvConfirm.setOnClickListener {
            // Ignores a second tap that lands too soon after the last one.
            if (ButtonUtils.isFastDoubleClick()) return@setOnClickListener

            // Both consents are required; the disabled background alone does not block taps, so
            // this check does.
            if (!(agreeFacePolicyChecked && agreePolicyChecked)) return@setOnClickListener

            when (activeStatus) {
                "INIT" -> {
                    viewModel.fetchUserImage {
                        // Null result and empty URL are both treated as having no stored image.
                        if (it?.imageUrl.isNullOrEmpty()) {
                            openFrontFacePage()
                        } else {
                            // The not-null assertion holds because the empty check above has
                            // already ruled out a null URL.
                            showFacialDataConfirmDialog(it?.imageUrl!!)
                        }
                    }
                }
                "ACTIVE_FAILED",
                "CANCEL" -> {
                    openFrontFacePage()
                }
            }
        }


        binding.agreePolicy.setOnClickListener {
            // Each tap flips the flag, then the icon and button background are redrawn to match.
            agreePolicyChecked = !agreePolicyChecked
            binding.agreePolicy.setCheckIcon(agreePolicyChecked)
            updateConfirmButton()
        }

        binding.agreeFacePolicy.setOnClickListener {
            agreeFacePolicyChecked = !agreeFacePolicyChecked
            binding.agreeFacePolicy.setCheckIcon(agreeFacePolicyChecked)
            updateConfirmButton()
        }

        viewModel.resultLiveData.observe(this) {
            // The success dialog opens only when the event's content is still unhandled and is
            // true.
            if (it?.getContentIfNotHandled() == true) {
                showSuccessDialog()
            }
        }
    }



    /**
     * Only the background changes; the button stays clickable either way.
     */
    private fun updateConfirmButton() {
        binding.tvConfirm.background =
            if (agreePolicyChecked && agreeFacePolicyChecked) ContextCompat.getDrawable(
                this,
                R.drawable.bg_confirm_enabled
            )
            else ContextCompat.getDrawable(
                this,
                R.drawable.bg_confirm_disabled
            )
    }

    private fun setupDescText() {
        val desc = getString(R.string.keycard_face_recognition_instructions)
        val startString = getString(R.string.personal_information_processing_rules)
        val ss = SpannableStringBuilder(desc)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.link_text))
        // The link range starts wherever the rules phrase appears inside the full instructions
        // text; -1 means it is absent.
        val startIndex = desc.indexOf(startString)
        // For the "en_US" setting the span stops one character before the end of the text; for any
        // other language it runs to the very end.
        val endIndex = if ("en_US" == getSharedPreferences("language_name", 0).getString("language", "def")) desc.length - 1 else desc.length
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = this@WelcomeFaceActivity.getThemeColor(R.color.link_text)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                openWebPage(AppKitConst.privacyGuideUrl)
            }
        }
        // Without the phrase no span is set and the text is shown plain.
        if (startIndex != -1) {
            ss.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The clickable range matches the colored range. With endIndex 59, both cover up to
            // 59.
            ss.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.tvDesc.movementMethod = LinkMovementClickMethod.getInstance()
        binding.tvDesc.text = ss
    }

    /**
     * SpanUtils builds the label as prefix, a space, then the agreement title, with the click span
     * attached to the title only.
     */
    private fun setupFaceAgreeText() {
        SpanUtils
            .with(
                binding.tvFaceAgree
            )
            .append(getString(R.string.keycard_face_agree_prefix))
            .append(" ")
            .append(getString(R.string.keycard_face_agreement))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openWebPage("https://static-staging.cdn.example/h5/face-agreement.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = this@WelcomeFaceActivity.getThemeColor(R.color.link_text)
                    ds.isUnderlineText = false
                }
            })
            .create()
    }

    /**
     * Finds the terms title inside the full privacy sentence and makes just that range coloured
     * and tappable.
     */
    private fun setupAgreeTermsText() {
        val desc = getString(R.string.keycard_privacy_policy)
        val startString = getString(R.string.keycard_terms_conditions)
        val ss = SpannableStringBuilder(desc)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(application, R.color.link_text))
        val startIndex = desc.indexOf(startString)
        // If the title is absent, startIndex is -1, and the check below skips both spans.
        val endIndex = startIndex + startString.length

        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = this@WelcomeFaceActivity.getThemeColor(R.color.link_text)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                openWebPage("http://static.cdn.example/chinaos/h5/keycard-terms.html")
            }
        }
        if (startIndex != -1) {
            ss.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.tvAgree.movementMethod = LinkMovementClickMethod.getInstance()
        binding.tvAgree.text = ss
    }

    /**
     * Accepts the key card terms first and the face agreement second, opening capture only if each
     * acceptance succeeds; loading is hidden on every path.
     */
    private fun openFrontFacePage() {
        showLoading()
        termsViewModel.acceptAgreement(keyCardTermsUuid) {
            if (it) {
                if (agreeFacePolicyChecked) {
                    // Nested so the face agreement is accepted only after the terms acceptance has
                    // succeeded.
                    termsViewModel.acceptAgreement(faceAgreementUuid) {
                        hideLoading()
                        if (it) {
                            Navigator.open(application, "/keyCardV2/takeFrontFace")
                        }
                    }
                } else {
                    // With the face box unchecked, only the terms acceptance is needed before
                    // navigating.
                    hideLoading()
                    Navigator.open(application, "/keyCardV2/takeFrontFace")
                }
            } else {
                // Failed terms acceptance leaves the user on this screen.
                hideLoading()
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside or pressing back, so the user must choose
     * one of its two buttons.
     */
    private fun showFacialDataConfirmDialog(url: String) {
        val dlg = FacialDataConfirmDialog.Builder()
            .setIconUrl(url)
            .setListener(object : FacialDataConfirmDialog.DialogListener {
                override fun onIconBind(iconView: ImageView, iconUrl: String) {
                    val placeHolder = ContextCompat.getDrawable(
                        this@WelcomeFaceActivity,
                        R.drawable.ic_face_placeholder
                    )
                    // The placeholder drawable is passed for both placeholder arguments, sized
                    // imageSize by imageSize.
                    iconView.loadImage(
                        iconUrl, 2, 0f, imageSize, imageSize,
                        placeHolder,
                        placeHolder, null, false
                    )
                }

                override fun onConfirm(view: View) {
                    // Verification result comes back through resultLiveData, observed in
                    // observeViewModel.
                    viewModel.verifyUserImage()
                }

                override fun onCancel(view: View) {
                    // Declining the stored image falls back to accepting the agreements and taking
                    // a new front-face photo.
                    openFrontFacePage()
                }
            })
            .setConfirmText(getString(R.string.keycard_i_agree))
            .setCancelText(getString(R.string.keycard_i_disagree))
            .setTitle(getString(R.string.keycard_facial_data_confirm_title) + "\n" + getString(R.string.keycard_facial_data_confirm_message))
            .create(this)
        dlg.setCanceledOnTouchOutside(false)
        dlg.setCancelable(false)
        DialogUtil.setupMessageDialog(this, dlg)
        dlg.show()
    }

    private fun showSuccessDialog() {
        ShowDialog.showFacialDataSuccessDialog(
            this,
            false,
            object : FacialDataSuccessDialog.DialogListener {
                override fun onOk(view: View) {
                    // The only way forward from the success dialog is the door support list.
                    Navigator.open(application, "/keyCardV2/doorSupportList")
                }
            }
        )
    }

    /**
     * All link taps go through this, passing the address and a true flag to the web route.
     */
    private fun openWebPage(url: String?) {
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putBoolean("bundle_flag",true)
        Navigator.open(application, "/web/view", bundle)
    }

}
