/*
 * Static entry points that assemble, configure and show each dialog type with one call. Each
 * method creates the dialog through its builder, attaches the caller's listener, sets whether back
 * presses and outside taps close it, runs a DialogUtil setup step and shows the dialog. For the
 * singleton builders the listener is set after creation, so it goes into the shared builder state
 * of the newest dialog.
 */
package com.bralanix.widgets.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import com.bralanix.widgets.R

object ShowDialog {

    /**
     * 显示二次确认对话框
     */
    @JvmStatic
    fun showBlackListConfirmDialog(activity: Activity, content: String?, dialogListener: ShowDialogListener) {
        val mBuilder = BlackListSecConfirmDialog.Builder(activity)
        // The cancel-button callback and the outer-area callback both just dismiss the dialog.
        mBuilder.setCancelButton(R.string.cancel) { dialog: DialogInterface, which: Int ->
            onConfirmDismiss(dialog, which)
        }.setDismissListener { dialog: DialogInterface, which: Int ->
            onCancelDismiss(dialog, which)
        }
        val mConfirmDialog = mBuilder.create(content)
        mBuilder.setDialogListener(dialogListener)
        // Outside taps and back presses both close this dialog.
        mConfirmDialog.setCanceledOnTouchOutside(true)
        mConfirmDialog.setCancelable(true)
        DialogUtil.setupListDialog(activity, mConfirmDialog)
        mConfirmDialog.show()
    }

    private fun onConfirmDismiss(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onCancelDismiss(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    @JvmStatic
    fun showListDialog(context: Context?, list: List<Any>?, layoutId: Int, variableId: Int, listDialogListener: ListDialog.Builder.ListDialogListener) {
        val dialog = ListDialog.Builder.createDialog(context, list, layoutId, variableId)
        // Replaces the shared listener, so any earlier list dialog that is still open now reports
        // to this listener too.
        ListDialog.Builder.setListener(listDialogListener)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        DialogUtil.setupListDialog(context, dialog)
        dialog.show()

    }

    /**
     * 显示确认对话框
     */
    @JvmStatic
    fun showMessageDialog(context: Context?, messageId: Int, message: SpannableStringBuilder?, listener: MessageDialog.Builder.MessageDialogListener) {
        val dialog = MessageDialog.Builder.createDialog(context, message)
        MessageDialog.Builder.setListener(listener)
        // messageId becomes the confirm button's text, since setMessage targets that view on the
        // dialog just created.
        MessageDialog.Builder.setMessage(messageId)
        // Neither back presses nor outside taps close it, so the confirm button is the only way to
        // close it in this code.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        DialogUtil.setupMessageDialog(context, dialog)
        dialog?.show()

    }

    @JvmStatic
    fun showSelectDialog(context: Context?, firstText: String?, selectDialogListener: SelectDialog.Builder.SelectDialogListener) {
        // No secondText is passed, so tv_content stays hidden and only the title shows.
        val dialog = SelectDialog.Builder.createDialog(context, firstText)
        SelectDialog.Builder.setListener(selectDialogListener)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        DialogUtil.setupMessageDialog(context, dialog)
        dialog?.show()

    }

    private fun onListDismiss(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

    @JvmStatic
    fun showShieldingListDialog(activity: Activity, lists: List<DialogColorItem>, dialogListener: ShowDialogListener) {
        val mBuilder = ShieldingListDialog.Builder(activity)
        mBuilder.setCancelButton(R.string.cancel){ dialog: DialogInterface?, which: Int ->
            onListDismiss(dialog, which)
        }.setDismissListener { dialog: DialogInterface?, which: Int ->
            onShieldingDismiss(dialog, which)
        }
        // Items must be set before create so that they reach the recycler when it is set up.
        mBuilder.setItems(lists)
        mBuilder.setDialogListener(dialogListener)

        val mConfirmDialog = mBuilder.create()
        mConfirmDialog.setCanceledOnTouchOutside(true)
        mConfirmDialog.setCancelable(true)
        // Unlike the other methods, this one calls show before the DialogUtil setup step.
        mConfirmDialog.show()
        DialogUtil.setupListDialog(activity, mConfirmDialog)
    }

    private fun onShieldingDismiss(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }


    @JvmStatic
    fun showConfirmDialog(context: Activity, contentStr: String, btnStr: String, listener: ConfirmDialog.Builder.ConfirmDialogListener?) {
        val dialog = ConfirmDialog.Builder.create(context, contentStr, btnStr)
        ConfirmDialog.Builder.setListener(listener)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        DialogUtil.setupMessageDialog(context, dialog)
        dialog?.show()
    }

    fun showFacialDataSuccessDialog(activity: Activity, cancelable: Boolean, listener: FacialDataSuccessDialog.DialogListener?) {
        val dialog = FacialDataSuccessDialog.Builder.create(activity)
        FacialDataSuccessDialog.Builder.setListener(listener)
        // The single cancelable flag controls outside taps and back presses together.
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.setCancelable(cancelable)
        DialogUtil.setupMessageDialog(activity , dialog)
        dialog?.show()
    }
}
