/*
 * Shows a two-button authentication prompt whose left button runs the continue callback and whose
 * right button runs the certify callback. showDialog posts the work to the activity's UI thread,
 * and showUserAuthenticationDialog then builds the dialog with its title and button labels taken
 * from string resources.
 */
package com.bralanix.appkit.widget.userauthentication

import androidx.fragment.app.FragmentActivity
import com.bralanix.appkit.R
import com.bralanix.appkit.utils.showDoubleButtonDialog

class UserAuthenticationDialog {
    fun showDialog(
            activity: FragmentActivity,
            message: String=activity.getString(R.string.complete_the_authentication_tip),
            certifyBtnClicked: (() -> Unit)? = null,
            continueBtnClicked: (() -> Unit)? = null
    ) {
        activity.runOnUiThread {
            // The private method takes continue before certify, the reverse of the public
            // signature, so swapping these two arguments would swap the buttons' actions.
            showUserAuthenticationDialog(
                    activity,
                    message,
                    continueBtnClicked,
                    certifyBtnClicked
            )
        }
    }

    private fun showUserAuthenticationDialog(
            activity: FragmentActivity,
            message: String,
            continueBtnClicked: (() -> Unit)?,
            certifyBtnClicked: (() -> Unit)?) {
        // A null callback makes that button's click handler do nothing of its own.
        activity.showDoubleButtonDialog(
                title = activity.resources.getString(R.string.complete_the_authentication),
                content = message,
                leftText = activity.resources.getString(R.string.authentication_not_now),
                rightText = activity.resources.getString(R.string.identity_verification),
                leftClick = { continueBtnClicked?.invoke() },
                rightClick = { certifyBtnClicked?.invoke() }
        )
    }
}
