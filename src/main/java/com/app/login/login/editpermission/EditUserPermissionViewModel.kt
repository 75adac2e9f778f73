/*
 * Builds the change-email message with the active user's email in bold, and exposes three
 * single-use events that EditUserPermissionActivity turns into navigation. Each notify method sets
 * a new ViewEvent, so every call is delivered once even when the payload is the same.
 */
package com.app.login.login.editpermission

import android.app.Application
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.lifecycle.MutableLiveData
import com.app.login.R
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.ViewEvent

class EditUserPermissionViewModel(app: Application) : BaseActivityViewModel(app) {
    val emailMessage = MutableLiveData<SpannableStringBuilder>()
    val successEvent = MutableLiveData<ViewEvent<Boolean>>()
    val inputEmailEvent = MutableLiveData<ViewEvent<Boolean>>()
    val inviteEvent = MutableLiveData<ViewEvent<Boolean>>()

    private fun applyBoldSpan(text: String, start: Int, end: Int): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(text)
        // A negative start means the email was not found in the text, so the span is skipped and
        // plain text is returned.
        if (start >= 0 && end >= 0) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spannable
    }

    fun loadEmailMessage() {
        val app = BaseApplication.getInstance() ?: return
        val user = ActiveUserManager.getActiveUser()
        // With no active user the email is empty, and indexOf("") then gives 0, so the span covers
        // nothing.
        val userEmail = user?.email ?: ""
        val fmt = app.getString(R.string.change_email_content, userEmail)
        val start = fmt.indexOf(userEmail)
        val emailStyle = applyBoldSpan(fmt, start, start + userEmail.length)
        emailMessage.value = emailStyle
    }

    fun notifyInputEmail() {
        inputEmailEvent.value = ViewEvent(true)
    }

    fun notifySuccess() {
        successEvent.value = ViewEvent(true)
    }

    fun notifyInvite() {
        inviteEvent.value = ViewEvent(true)
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun isLoadingEnabled(): Boolean {
        return true
    }
}
