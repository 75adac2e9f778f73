/*
 * Turns a LoginError into a message dialog shown on an activity. The error code picks the title
 * and message. The two account-bound codes record the mobile number and country code, so a click
 * on the dialog opens the login route with them. RE_LOGIN shows its own dialog, whose click logs
 * the user out, and returns early. Any other code keeps the default title with no follow-up on
 * click. handleLoginError targets BaseApplication.topActivity.
 */
package com.bralanix.appkit.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import com.bralanix.appkit.R
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.serviceapi.model.LoginError
import com.bralanix.serviceapi.model.LoginErrorCode
import com.bralanix.widgets.dialog.MessageDialog
import com.bralanix.widgets.dialog.ShowDialog

object  LoginErrorHandler {
    //跳转登录页面(带手机号)
    fun showLoginErrorDialog(activity: Activity,errorData: LoginError){
        // These are the defaults for codes that no branch matches: an empty message under title
        // R.string.b0.
        var messageStr = ""
        var messageTitle = R.string.b0
        var mobile: String? = null
        var countryCode: String? = null
        when(errorData.code){
            // Only these two codes set mobile, so only they lead to navigation when the dialog is
            // clicked.
            LoginErrorCode.EMAIL_BOUND_WITH_PHONE, LoginErrorCode.PHONE_BOUND->{
                messageTitle = R.string.B
                mobile = errorData.mobile
                countryCode = errorData.countryCode
                // PHONE_BOUND formats its message with the email, and EMAIL_BOUND_WITH_PHONE
                // formats it with the mobile number.
                messageStr = if (errorData.code == LoginErrorCode.PHONE_BOUND) {
                    activity.getString(R.string.F, errorData.email)
                } else {
                    activity.getString(R.string.C, mobile)
                }
            }
            LoginErrorCode.UNKNOWN_EMAIL->{
                messageStr = activity.getString(R.string.D)
            }
            // The return is needed so the general dialog below is not also shown for this code.
            LoginErrorCode.RE_LOGIN->{
                messageStr = activity.getString(R.string.E)
                ShowDialog.showMessageDialog(
                    activity, R.string.B,
                    SpannableStringBuilder(messageStr),
                    object : MessageDialog.Builder.MessageDialogListener {
                        override fun onMessageClick(view: View) {
                            UserQuiteLoginUtils.quitLogin(activity)
                        }
                    }
                )
                //清除信息，跳回登录页面
                return
            }
            else -> {}
        }
        ShowDialog.showMessageDialog(
            activity, messageTitle,
            SpannableStringBuilder(messageStr),
            object : MessageDialog.Builder.MessageDialogListener {
                override fun onMessageClick(view: View) {
                    // When mobile is null (every code except the two bound ones), the click does
                    // nothing here.
                    mobile?.let {
                        val bundle = Bundle().apply {
                            putString("mobile", it)
                            countryCode?.let { cd ->
                                putString("countryCode", cd)
                            }
                        }
                        // With no login route, nothing opens. CLEAR_TOP removes the activities
                        // above an existing login screen, and NEW_TASK lets the start work from a
                        // context that is not an activity.
                        RouterPath.getLoginToken()?.let {
                            Navigator.open(view.context, it, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }
                }
            }
        )
    }
    fun handleLoginError(errorData: LoginError){
        // If there is no top activity, the error is dropped without a dialog.
        val topActivity = BaseApplication.topActivity
        topActivity?.let {
            showLoginErrorDialog(topActivity,errorData)
        }
    }

}
