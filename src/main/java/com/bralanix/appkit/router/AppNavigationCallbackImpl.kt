/*
 * Handles router callbacks for navigations that Navigator starts from a FragmentActivity. When an
 * interceptor interrupts a route, it chooses what to do by path, and for the playground path by
 * the module name in extras. It either resumes navigation, checks terms and conditions, or shows a
 * user authentication dialog that leads to the ID card input route. Verification comes from
 * ActiveUserManager.isVerified, except for the door support list, which reads a status from a
 * parcelable in extras. Several branches finish the host when its local class name equals the main
 * activity string, and lost routes open a not-found page in debug builds only.
 */
package com.bralanix.appkit.router

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.R
import com.bralanix.appkit.base.AppConfig
import com.bralanix.appkit.livedata.TermsAndConditionsLiveData
import com.bralanix.serviceapi.bean.VerificationStatus
import com.bralanix.appkit.terms.TermsAndConditionsType
import com.bralanix.appkit.terms.TermsAndConditionsViewModel
import com.bralanix.appkit.widget.userauthentication.UserAuthenticationDialog
import com.bralanix.serviceapi.bean.KeycardRequestBean
import com.bralanix.serviceapi.bean.keycard.KeyCardVerifyUserStatusBean

/**
 * Every dialog, navigation and ViewModel lookup uses this activity; Navigator creates a fresh
 * instance for each navigation it starts from a FragmentActivity.
 */
class AppNavigationCallbackImpl(val activity: FragmentActivity) : NavigationCallback {

    override fun onFound(postcard: Postcard?) {
    }

    /**
     * Lazy, so the ViewModelProvider lookup runs only in the mall and pass branches that read
     * value; because it is scoped to the activity, repeated lookups return the same view model.
     */
    private val termsViewModel = lazy {
        ViewModelProvider(activity).get(TermsAndConditionsViewModel::class.java)
    }

    /**
     * ARouter calls this when an interceptor stops the postcard; a null postcard gives a null
     * path, which falls to the else branch.
     */
    override fun onInterrupt(postcard: Postcard?) {
        val path = postcard?.path
        // Null when there are no extras or the key is absent, which sends the playground branch to
        // its else case.
        val moduleName = postcard?.extras?.getString("tars_bundle_name")
        when (path) {
            "/bookroom/main", "/hotdesk/list", "/bookroom/reserve" -> {
                //booking
                if (ActiveUserManager.isVerified()) {
                    AppInterceptorUtils.navigate(activity, postcard)
                    // Finishes only when the host's local class name equals this exact string; any
                    // other host stays open behind the new screen.
                    if (activity.localClassName == "com.app.wwc.MainActivity") {
                        activity.finish()
                    }
                } else {
                    // The first lambda opens ID card input and the second only finishes the main
                    // activity, so from that host both callbacks close it.
                    UserAuthenticationDialog().showDialog(activity, activity.getString(R.string.authentication_go_to_next_step), {
                        Navigator.open(activity, "/keyCardV2/inputIdCard", Bundle().apply {
                            putSerializable("bundle_keycard_bean",
                                KeycardRequestBean().apply {
                                    addToBusinessFlowActivityStack = true
                                })
                        })
                        if (activity.localClassName == "com.app.wwc.MainActivity") {
                            activity.finish()
                        }
                    }, {
                        if (activity.localClassName == "com.app.wwc.MainActivity") {
                            activity.finish()
                        }
                    })
                }
            }

            "/keyCardV2/doorSupportList" -> {
                //kc select
                val kcStatusBean =
                    postcard?.extras?.getParcelable<KeyCardVerifyUserStatusBean>("cardStatus")
                // Compares against the enum's string form; a missing bean or a null status counts
                // as not verified and shows the dialog.
                if (kcStatusBean?.verificationStatus == VerificationStatus.SUCCEEDED.toString()) {
                    AppInterceptorUtils.navigate(activity, postcard)
                } else {
                    // Only the certify callback is passed, so this branch never finishes the host.
                    UserAuthenticationDialog().showDialog(activity, certifyBtnClicked = {
                        Navigator.open(activity, "/keyCardV2/inputIdCard", Bundle().apply {
                            putSerializable("bundle_keycard_bean",
                                KeycardRequestBean().apply {
                                    addToBusinessFlowActivityStack = true
                                })
                        })
                    })
                }
            }

            "/miniapp2/playground" -> {
                when (moduleName) {
                    "miniapp-mall-home", "miniapp-mall-detail" -> {
                        //特殊处理，跳转商城有关页面 首页用户协议兼容
                        if (activity.localClassName == "com.app.wwc.MainActivity") {
                            //当前页面在首页,直接跳转
                            postcard?.let{ TermsAndConditionsLiveData.getInstance().value = it }
                            // The postcard is stored in TermsAndConditionsLiveData first, then
                            // /main/tab restarts in a new task; NEW_TASK with CLEAR_TASK removes
                            // the existing back stack. A null postcard stores nothing, but the tab
                            // route still opens.
                            Navigator.openWithTransition(activity, "/main/tab",
                                null, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                                enterAnimal = R.anim.transition_enter, exitAnimal = R.anim.transition_exit
                            )
                        } else {
                            // From any other host, the mall agreement is checked through the view
                            // model, which is created here on first use.
                            AppInterceptorUtils.checkModuleTermsAndConditions(
                                termsViewModel.value, postcard,
                                TermsAndConditionsType.MALL_AGREEMENT.toString()
                            )
                        }
                    }
                    "miniapp-pass-list" -> {
                        if (ActiveUserManager.isVerified()) {
                            // The pass list needs both verification and an accepted pass
                            // agreement; the verification check runs first.
                            AppInterceptorUtils.checkModuleTermsAndConditions(termsViewModel.value, postcard,
                                TermsAndConditionsType.PASS_AGREEMENT.toString())
                        } else {
                                // Unverified users see only the proceed path, and the host is
                                // never finished.
                                UserAuthenticationDialog().showDialog(activity,activity.getString(R.string.authentication_go_to_next_step),{
                                    Navigator.open(activity, "/keyCardV2/inputIdCard", Bundle().apply {
                                        putSerializable("bundle_keycard_bean",
                                            KeycardRequestBean().apply {
                                                addToBusinessFlowActivityStack = true
                                            }
                                        )
                                    })
                                })
                        }
                    }
                    else -> {
                        AppInterceptorUtils.navigate(activity, postcard)
                    }
                }
            }

            "/door/openDoorSelector" -> {
                //iot door selector
                if (ActiveUserManager.isVerified()) {
                    // This branch skips AppInterceptorUtils and reopens the same path with the
                    // original extras and flags, with no animations (0, 0); openWithTransition
                    // also writes bundle_interceptor=false into that same extras bundle.
                    Navigator.openWithTransition(activity, postcard?.path ?: "", postcard?.extras, postcard!!.flags,
                        enterAnimal = 0, exitAnimal = 0)
                } else {
                    UserAuthenticationDialog().showDialog(activity,
                        certifyBtnClicked = {
                            Navigator.open(activity, "/keyCardV2/inputIdCard", Bundle().apply {
                                putSerializable("bundle_keycard_bean",
                                    KeycardRequestBean().apply {
                                        addToBusinessFlowActivityStack = true
                                    })
                                // Forwards the door selector's original extras under bundle_bundle
                                // so the ID card screen receives them.
                                putBundle("bundle_bundle", postcard?.extras)
                            })
                        })
                }
            }

            else -> {
                AppInterceptorUtils.navigate(activity, postcard)
            }
        }
    }

    override fun onLost(postcard: Postcard?) {
        // Release builds ignore lost routes silently; a null postcard falls back to flags 0.
        if (AppConfig.isDebug()) {
            Navigator.openPathNotFound(activity, postcard?.flags ?: 0)
        }
    }

    override fun onArrival(postcard: Postcard?) {
    }

}
