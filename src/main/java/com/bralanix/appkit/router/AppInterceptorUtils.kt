/*
 * Gates navigation on terms acceptance. checkModuleTermsAndConditions asks the view model about a
 * terms type, then either fetches the terms and shows the matching agreement dialog or navigates
 * at once. Agreeing in a dialog records acceptance by the response uuid and continues to the
 * postcard's destination. The pass agreement opens the postcard path with interceptor false. The
 * mall agreement goes through routeMallHome, which sends the user to the city list first when no
 * city uuid is known.
 */
package com.bralanix.appkit.router

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.Postcard
import com.blankj.utilcode.util.ActivityUtils
import com.bralanix.appkit.terms.TermsAndConditionsType
import com.bralanix.appkit.terms.TermsAndConditionsViewModel
import com.bralanix.appkit.terms.showWeLifeAgreementDialog
import com.bralanix.appkit.terms.showPassAgreementDialog
import com.bralanix.foundation.WWKV
import com.bralanix.serviceapi.bean.feature.TermsAndConditionsResponse

object AppInterceptorUtils {
    /**
     * 显示 pass_agreement 协议弹窗，确认后签署并跳转
     */
    private fun handlePassAgreement(
        activity: FragmentActivity,
        model: TermsAndConditionsViewModel,
        response: TermsAndConditionsResponse?,
        postcard: Postcard
    ) {
        // Title and content are null when the terms response is null.
        activity.showPassAgreementDialog(
            response?.title,
            response?.content,
            onAgreeListener = {
                response?.uuid?.let {
                    // When the response or its uuid is null, agreeing neither records acceptance
                    // nor navigates.
                    model.acceptAgreement(it)
                    // 跳转
                    Navigator.open(
                        activity,
                        postcard.path,
                        postcard.extras,
                        postcard.flags,
                        interceptor = false
                    )
                }
            }
        )
    }

    private fun handleMallAgreement(
        activity: FragmentActivity,
        model: TermsAndConditionsViewModel,
        response: TermsAndConditionsResponse?,
        postcard: Postcard
    ) {
        // Same flow as the pass agreement, but the WeLife dialog is used and the destination is
        // resolved by routeMallHome.
        activity.showWeLifeAgreementDialog(
            response?.title,
            response?.content,
            onAgreeListener = {
                response?.uuid?.let {
                    model.acceptAgreement(it)
                    routeMallHome(activity, postcard)
                }

            }
        )
    }

    private fun routeMallHome(activity: FragmentActivity, postcard: Postcard) {
        val bundleName = postcard.extras.getString("tars_bundle_name")
        // Only the bundle "miniapp-mall-home" gets the city check; any other bundle name navigates
        // unchanged.
        if (bundleName == "miniapp-mall-home") {
            // runCatching swallows any exception inside, such as a failed cast or a navigation
            // error, and then nothing happens.
            runCatching {
                //判断是否选择城市，没有弹出城市选择
                val params = postcard.extras?.getSerializable("tars_bundle_params") as? Map<String, Any?>
                val cityUuid = params?.get("cityUuid") as? String ?: ""
                // The city comes from the bundle params, then the WWKV key, then "". Example: a
                // param of "" with a stored "abc" opens the original postcard; both empty opens
                // /city/list.
                val cityUuidFinal = cityUuid.ifEmpty {
                    WWKV.get("mini_app_userCityUuid", "") ?: ""
                }
                if (cityUuidFinal.isEmpty()) {
                    val bundle = Bundle().apply {
                        putString("bundle_from", bundleName)
                    }
                    // The new postcard carries only bundle_from, so the original extras are not
                    // forwarded to the city list.
                    navigate(activity, Postcard().with(bundle).apply {
                        setPath("/city/list")
                    })
                } else navigate(activity, postcard)
            }
        } else navigate(activity, postcard)
    }

    /**
     * 检查协议签署状态，按类型展示协议弹窗或直接跳转
     */
    fun checkModuleTermsAndConditions(
        viewModel: TermsAndConditionsViewModel,
        postcard: Postcard,
        type: String
    ) {
        // In this callback, true leads to fetching the terms and showing a dialog, and false
        // navigates directly.
        viewModel.checkAccepted(type) { accepted ->
            // 显示弹窗 dialog 可以提交
            val activity = ActivityUtils.getTopActivity() as FragmentActivity? ?: return@checkAccepted
            if (accepted) {
                viewModel.fetchTerms(type) {
                    // Types other than these two constants do nothing here, and nothing in the
                    // other branch either.
                    if (type == TermsAndConditionsType.PASS_AGREEMENT.toString()) {
                        // 获取协议内容后显示协议弹窗
                        handlePassAgreement(activity, viewModel, it, postcard)
                    } else if (type == TermsAndConditionsType.MALL_AGREEMENT.toString()) {
                        handleMallAgreement(activity, viewModel, it, postcard)
                    }
                }
            } else {
                // 已经签署，不显示协议弹窗
                if (type == TermsAndConditionsType.PASS_AGREEMENT.toString()) {
                    // Opens the same target with interceptor = false, as happens after agreeing in
                    // the pass dialog.
                    Navigator.open(
                        activity,
                        postcard.path,
                        postcard.extras,
                        postcard.flags,
                        interceptor = false
                    )
                } else if (type == TermsAndConditionsType.MALL_AGREEMENT.toString()) {
                    routeMallHome(activity,postcard)
                }
            }
        }
    }

    /**
     * A null postcard opens the path "" with null extras and flags 0. isSkipRouterFilter is passed
     * straight through as interceptor.
     */
    fun navigate(context: Activity, postcard: Postcard?, isSkipRouterFilter: Boolean? = false) {
        Navigator.open(
            context,
            postcard?.path ?: "",
            postcard?.extras,
            postcard?.flags ?: 0,
            interceptor = isSkipRouterFilter
        )
    }
}
