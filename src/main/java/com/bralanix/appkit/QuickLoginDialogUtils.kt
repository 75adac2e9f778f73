/*
 * Builds and shows two bottom-sheet login dialogs, each a new ConfirmDialog in BottomDialog style,
 * filled from its own layout and returned already showing. The quick-login variant wires two
 * actions to caller callbacks and is further set up by DialogUtil.setupListDialog. The simple
 * variant offers only a close button. Both dialogs close on a tap outside them.
 */
package com.bralanix.appkit

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.BarUtils
import com.bralanix.appkit.ext.inflateView
import com.bralanix.appkit.ext.setClickListenerById
import com.bralanix.widgets.R
import com.bralanix.widgets.dialog.ConfirmDialog
import com.bralanix.widgets.dialog.DialogUtil

class QuickLoginDialogUtils : Dialog {
    constructor(context: Context, themeResId: Int = 0) : super(context, themeResId)

    /**
     * Each callback runs after the dialog is dismissed and receives that dialog, so the dialog it
     * gets is no longer showing.
     */
    fun showQuickLoginDialog(context: Context, onOtherPhoneLoginClick: ((ConfirmDialog) -> Unit), onRegisterClick: ((ConfirmDialog) -> Unit)): ConfirmDialog {
        val dialog = ConfirmDialog(context, R.style.BottomDialog)
        val authDialogView = context.inflateView(R.layout.dialog_quick_login, null).apply {
            setClickListenerById(R.id.tv_other_phone_login) {
                dialog.dismiss()
                onOtherPhoneLoginClick.invoke(dialog)
            }
            setClickListenerById(R.id.tv_register) {
                dialog.dismiss()
                onRegisterClick.invoke(dialog)
            }
            // Left, top and right padding are set to zero, which replaces any padding from the
            // layout. Only the bottom uses BarUtils.getNavBarHeight().
            findViewById<ConstraintLayout>(R.id.cl_root).setPadding(0, 0, 0, BarUtils.getNavBarHeight())
        }
        // The content takes the full width, and its height wraps the layout's content.
        dialog.addContentView(authDialogView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setCanceledOnTouchOutside(true)
        // Only this variant gets setupListDialog, and it is applied after the content and the
        // cancel rule are set.
        DialogUtil.setupListDialog(context, dialog)
        dialog.show()
        return dialog
    }

    fun showSimpleLoginDialog(context: Context): ConfirmDialog {
        val dialog = ConfirmDialog(context, R.style.BottomDialog)
        val authDialogView = context.inflateView(R.layout.dialog_simple_login, null).apply {
            setClickListenerById(R.id.btn_close) {
                dialog.dismiss()
            }
        }
        dialog.addContentView(authDialogView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        return dialog
    }
}
