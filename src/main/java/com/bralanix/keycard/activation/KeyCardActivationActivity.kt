/*
 * Runs the key card activation screen, where the user accepts the key card terms and can opt into
 * face access with its own agreement before moving on to the card number step. During setup it
 * fetches the two agreement uuids asynchronously, reads the card status from the launching intent
 * and wires the toggles. Each toggle flips one boolean and recomputes the confirm button's look
 * from isConfirmEnabled. Confirming records the terms through TermsAndConditionsViewModel, then
 * the face agreement if face access is chosen. Only after those callbacks succeed does it open the
 * card number route with a KeycardRequestBean built from the stored card status.
 */
package com.bralanix.keycard.activation

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SpanUtils
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.ext.getThemeColor
import com.bralanix.appkit.ext.setVisible
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.terms.TermsAndConditionsType
import com.bralanix.appkit.terms.TermsAndConditionsViewModel
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.widget.textview.LinkMovementClickMethod
import com.bralanix.keycard.R
import com.bralanix.keycard.databinding.ActivityKeycardActivaionBinding
import com.bralanix.keycard.utils.setCheckIcon
import com.bralanix.keycard.widget.OpenFaceConfirmHintDialog
import com.bralanix.serviceapi.bean.KeycardRequestBean
import com.bralanix.serviceapi.bean.keycard.KeyCardVerifyUserStatusBean

/**
 * ARouter registers this activity under the route path, so it can be opened by path instead of by
 * class.
 */
@Route(path = "/keyCardV2/activation")
class KeyCardActivationActivity :
    BaseDataBindingActivity<ActivityKeycardActivaionBinding, KeyCardActivationViewModel>() {

    /**
     * Both checkboxes start unchecked and change only through their toggle handlers; together with
     * openFaceChoose they decide isConfirmEnabled.
     */
    private var agreePolicyChecked = false
    private var agreeFacePolicyChecked = false
    /**
     * True while the user has chosen face access; it shows the face agreement row and is forwarded
     * to the next screen in the request bean.
     */
    private var openFaceChoose = false
    /**
     * Read once from the intent; it stays null if the extra is missing, and every later read uses
     * safe calls.
     */
    private var cardStatus: KeyCardVerifyUserStatusBean? = null
    /**
     * Both uuids stay empty until their fetchTerms callbacks run, and confirmActiveDoor sends
     * whatever is stored at that moment.
     */
    private var keyCardTermsUuid: String = ""
    private var faceAgreementUuid: String = ""

    /**
     * Created lazily on first use and scoped to this activity through ViewModelProvider.
     */
    private val termsAndConditionsViewModel: TermsAndConditionsViewModel by lazy {
        ViewModelProvider(this).get(TermsAndConditionsViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_keycard_activaion

    override fun initData() {
        binding.model = viewModel
    }

    /**
     * Despite its name this does all setup: it starts the two term fetches and card loading, reads
     * the intent, and attaches the click listeners and the card list observer.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        // A null result stores an empty uuid instead of failing.
        termsAndConditionsViewModel.fetchTerms(TermsAndConditionsType.KEYCARD_TERMS.name) {
            keyCardTermsUuid = it?.uuid.orEmpty()
        }

        termsAndConditionsViewModel.fetchTerms(TermsAndConditionsType.FACE_AGREEMENT.name) {
            faceAgreementUuid = it?.uuid.orEmpty()
        }
        // Results come back through cardList, which is observed at the end of this method.
        viewModel.loadCards()

        // Read before the cardList observer is attached, so the face-status check in that observer
        // already sees it.
        cardStatus = intent?.getParcelableExtra<KeyCardVerifyUserStatusBean?>("cardStatus")

        setupTermsText()


        setupFaceAgreementText()

        binding.tvConfirm.clickWithTrigger {
            confirmActiveDoor()
        }
        binding.doorCard.tvFaceTitle.clickWithTrigger {
            OpenFaceConfirmHintDialog().show(supportFragmentManager, "OpenFaceConfirmHintDialog")
        }
        binding.agreePolicy.setOnClickListener { toggleAgreePolicy(it) }
        binding.agreeFacePolicy.setOnClickListener { toggleAgreeFacePolicy(it) }
        binding.doorCard.ivFaceCheck.setOnClickListener { toggleFaceCheck(it) }

        binding.doorCard.tvFaceDoorList.clickWithTrigger {
            Navigator.open(application, "/keyCardV2/faceDoorList", Bundle().apply {
                putBoolean("bundle_flag", true)
            })
        }
        // Face access is offered only when the loaded list contains "FACE" and the status isn't
        // ACTIVE_SUCCESS, and a null cardStatus also counts as not active; this observer only ever
        // shows the layout and never hides it again.
        viewModel.cardList.observe(this) { it?.forEach { card -> if (card == "FACE") {
            if (cardStatus?.faceStatus != "ACTIVE_SUCCESS")
                binding.doorCard.faceLayout.visibility = android.view.View.VISIBLE
        }} }
    }

    private fun setupTermsText() {
        val policyText = getString(R.string.keycard_privacy_policy)
        val keyCardText = getString(R.string.keycard_terms_conditions)
        val start = policyText.indexOf(keyCardText)
        val end = start + keyCardText.length

        val ssb = SpannableStringBuilder(policyText)

        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(application, R.color.keycard_link))
        val clickSpan = object : ClickableSpan() {
            // The color span and updateDrawState both color the link; updateDrawState also turns
            // off the underline a ClickableSpan draws by default.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = getThemeColor(R.color.keycard_link)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                openWebPage("http://static.app.example/chinaos/h5/keycard-terms.html")
            }
        }

        // If the phrase is missing from the sentence, start is -1 and no spans are set, so the
        // text shows plain and cannot be tapped.
        if (start != -1) {
            ssb.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // A ClickableSpan only receives taps when the TextView has a link-aware movement method,
        // so this is set along with the text.
        binding.tvAgree.movementMethod = LinkMovementClickMethod.getInstance()
        binding.tvAgree.text = ssb
    }

    private fun setupFaceAgreementText() {
        // SpanUtils applies setClickSpan to the most recently appended piece, so only the
        // agreement title is tappable, not the prefix or the space; create() puts the built text
        // on tvFaceAgree.
        SpanUtils.with(binding.tvFaceAgree)
            .append(getString(R.string.keycard_face_agree_prefix)).append(" ")
            .append(getString(R.string.keycard_face_agreement))
            .setClickSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getThemeColor(R.color.keycard_link)
                    ds.isUnderlineText = false
                }
                override fun onClick(widget: View) = openWebPage("https://static-staging.app.example/h5/face-agreement.html")
            })
            .create()
    }

    private fun toggleAgreePolicy(v: View) {
        agreePolicyChecked = !agreePolicyChecked
        binding.agreePolicy.setCheckIcon(agreePolicyChecked)
        updateConfirmButton()
        // Every toggle, whether checking or unchecking, also logs an accept-policy click.
        trackAcceptPolicy()
    }

    private fun toggleAgreeFacePolicy(v: View) {
        agreeFacePolicyChecked = !agreeFacePolicyChecked
        binding.agreeFacePolicy.setCheckIcon(agreeFacePolicyChecked)
        updateConfirmButton()
    }

    /**
     * Read by confirmActiveDoor to decide whether to record the face agreement.
     */
    fun isFaceAgreementAccepted(): Boolean {
        return agreeFacePolicyChecked;
    }

    /**
     * Turning the face option off hides the agreement row but keeps agreeFacePolicyChecked.
     * confirmActiveDoor reads that flag only while the face option is on.
     */
    private fun toggleFaceCheck(v: View) {
        openFaceChoose = !openFaceChoose
        updateFaceCheckIcon(openFaceChoose)
        // The face checkbox, its text and faceCheck appear and disappear together with the face
        // option.
        binding.agreeFacePolicy.setVisible(openFaceChoose)
        binding.tvFaceAgree.setVisible(openFaceChoose)
        binding.faceCheck.setVisible(openFaceChoose)
        updateConfirmButton()
    }

    private fun updateConfirmButton() {
        val enabled = isConfirmEnabled()
        // Only the background changes and the view stays clickable, so confirmActiveDoor repeats
        // the check itself.
        binding.tvConfirm.background = ContextCompat.getDrawable(
            this, if (enabled) R.drawable.keycard_bg_confirm_enabled else R.drawable.keycard_bg_confirm_disabled
        )
    }

    private fun updateFaceCheckIcon(checked: Boolean) {
        val icon = if (checked) R.drawable.keycard_ic_face_checked else R.drawable.keycard_ic_face_unchecked
        binding.doorCard.ivFaceCheck.setImageResource(icon)
    }

    private fun isConfirmEnabled(): Boolean {
        val needFacePolicy = openFaceChoose
        // The terms are always required, and the face agreement only while the face option is on;
        // for example, terms checked, face on and face agreement unchecked gives false, and
        // turning face off makes it true.
        return agreePolicyChecked && (!needFacePolicy || agreeFacePolicyChecked)
    }

    private fun confirmActiveDoor() {
        // Guards taps on the button while it only looks disabled.
        if (!isConfirmEnabled()) return
        showLoading()

        // The agreements are accepted one after another: the face agreement is sent only once the
        // key card terms succeed, and a failure at either step hides the loader and keeps the user
        // on this screen.
        termsAndConditionsViewModel.acceptAgreement(keyCardTermsUuid) { success ->
            if (!success) {
                hideLoading()
                return@acceptAgreement
            }
            if (openFaceChoose && isFaceAgreementAccepted()) {
                termsAndConditionsViewModel.acceptAgreement(faceAgreementUuid) { faceSuccess ->
                    hideLoading()
                    if (faceSuccess) {
                        navigateToKeyCardNumber()
                    }
                }
            } else {
                hideLoading()
                navigateToKeyCardNumber()
            }
        }
    }

    /**
     * A null cardStatus leaves the four status fields of the bean null.
     */
    private fun navigateToKeyCardNumber() {
        val bundle = Bundle().apply {
            putSerializable("bundle_keycard_bean", KeycardRequestBean().apply {
                userStatus = cardStatus?.userStatus
                leftNumber = cardStatus?.leftNumber
                rightNumber = cardStatus?.rightNumber
                employee = cardStatus?.isEmployee
                // The qualified this reads the activity's flag rather than anything on the bean
                // being built inside apply.
                isOpenFaceChoose = this@KeyCardActivationActivity.openFaceChoose
            })
        }
        Navigator.open(application, "/keyCardV2/keyCardNumber", bundle)
    }

    private fun openWebPage(url: String) {
        // Hands the address to the in-app web route under the "url" key.
        Navigator.open(application, "/web/view", Bundle().apply {
            putString("url", url)
        })
    }

    /**
     * Track Events
     */
    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen from another one logs a new screen
        // view.
        HashMap<String, String>().apply {
            put("screen_name", "keycard_activation_acceptpolicy")
            AnalyticsUtil.trackScreenEvent("screen_view", this)
        }
    }

    private fun trackAcceptPolicy() {
        // Uses the same screen_name as the screen view in onStart, so both records group under one
        // screen.
        HashMap<String, String>().apply {
            put("feature", "keycard_activation")
            put("object", "accept_privacy_policy")
            put("screen_name", "keycard_activation_acceptpolicy")
            AnalyticsUtil.trackEvent("click", this)
        }
    }
}
