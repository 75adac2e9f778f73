/*
 * Hosts the key card number entry screen, bound to InputCardNumberViewModel. On creation it reads
 * the request bean from the intent extra and hands it to the view model. A click on next triggers
 * submit. A true result is observed to log the next event and open either the face capture route
 * or the result route, passing the request on under the same extra key.
 */
package com.bralanix.keycard.inputnumber

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.keycard.R
import com.bralanix.keycard.databinding.ActivityEnterKeycardNumberBinding
import com.bralanix.serviceapi.bean.KeycardRequestBean

@Route(path = "/keyCardV2/keyCardNumber")
class InputKeyCardNumberActivity : BaseDataBindingActivity<ActivityEnterKeycardNumberBinding, InputCardNumberViewModel>() {

    private val layoutId = R.layout.activity_enter_keycard_number

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initData() {
        binding.model = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing intent or extra yields a null request, which the view model shows as a null
        // title.
        val request = intent?.getSerializableExtra("bundle_keycard_bean") as KeycardRequestBean?
        viewModel.applyRequest(request)
    }

    override fun onStart() {
        super.onStart()

        val eventInfo = HashMap<String, String>()
        eventInfo["screen_name"] = "enter_keycard_number"
        AnalyticsUtil.trackScreenEvent("screen_view", eventInfo)
    }

    override fun observeViewModel() {
        toolBar = binding.toolBar
        super.observeViewModel()
        binding.layoutView.setOnClickListener {
            onLayoutClick(it)
        }
        binding.tvNext.setOnClickListener {
            onNextClick(it)
        }
        viewModel.resultLiveData.observe(this, ::onResultChanged)
    }

    private fun onResultChanged(result: Boolean?) {
        // Null and false results are ignored, so a failed add keeps the user on this screen.
        if (result == true) {
            val eventInfo = HashMap<String, String>()
            eventInfo["feature"] = "keycard_activation"
            eventInfo["object"] = "next"
            eventInfo["screen_name"] = "enter_keycard_number"
            AnalyticsUtil.trackEvent("click", eventInfo)

            val bundle = Bundle()
            bundle.putSerializable("bundle_keycard_bean", viewModel.keycardRequest)

            // Nothing opens when no request was applied; with face verification the face capture
            // step comes next, otherwise the result screen.
            viewModel.keycardRequest?.let {
                if (it.isOpenFaceChoose) {
                    Navigator.open(application, "/keyCardV2/takeFrontFace", bundle)
                } else {
                    Navigator.open(applicationContext, "/keyCardV2/showResult", bundle)
                }
            }
        }
    }

    private fun onLayoutClick(v: View) {
        AppUtil.hideKeyboard(this)
    }

    private fun onNextClick(v: View) {
        viewModel.submit()
    }
}
