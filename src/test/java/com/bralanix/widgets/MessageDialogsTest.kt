/*
 * Drives the confirm, message and select dialogs that ShowDialog opens in a Robolectric-hosted
 * activity. For each one it reads the newest dialog from ShadowDialog, checks its text and hidden
 * views, and taps one button. Every listener appends a tag to one shared list. The final assertion
 * therefore checks both which callback each tap reached and the order in which the three dialogs
 * were answered.
 */
package com.bralanix.widgets

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import com.bralanix.widgets.dialog.ConfirmDialog
import com.bralanix.widgets.dialog.MessageDialog
import com.bralanix.widgets.dialog.SelectDialog
import com.bralanix.widgets.dialog.ShowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MessageDialogsTest {

    @Test
    fun confirmMessageAndSelectDialogsShowTheirTextAndReportTheButtonTapped() {
        val activity = hostActivity()
        // Collects one tag per listener call, so a callback that fires twice, or not at all,
        // changes the final list.
        val picked = ArrayList<String>()

        ShowDialog.showConfirmDialog(activity, "Delete this post?", "Delete", object : ConfirmDialog.Builder.ConfirmDialogListener {
            override fun onConfirm(view: View) { picked.add("confirm") }
            override fun onCancel(view: View) { picked.add("cancel") }
        })
        // getLatestDialog returns the dialog shown most recently, so it is read right after each
        // show call and before the next dialog takes its place.
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals("Delete this post?", dialog.findViewById<TextView>(R.id.tv_dialog_content).text.toString())
        // No cancel text was passed, and the confirm dialog is expected to hide its cancel button.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_dialog_cancel).visibility)
        dialog.findViewById<TextView>(R.id.tv_dialog_confirm).performClick()
        // The confirm tap must close the dialog as well as call onConfirm.
        assertFalse(dialog.isShowing)

        ShowDialog.showMessageDialog(activity, R.string.confirm, SpannableStringBuilder("Saved"), object : MessageDialog.Builder.MessageDialogListener {
            override fun onMessageClick(view: View) { picked.add("message") }
        })
        dialog = ShadowDialog.getLatestDialog()
        assertEquals("Saved", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("Confirm", dialog.findViewById<TextView>(R.id.tv_confirm).text.toString())
        dialog.findViewById<View>(R.id.tv_confirm).performClick()

        ShowDialog.showSelectDialog(activity, "Leave the group?", object : SelectDialog.Builder.SelectDialogListener {
            override fun onFirstClick(view: View) { picked.add("first") }
            override fun onSecondClick(view: View) { picked.add("second") }
        })
        dialog = ShadowDialog.getLatestDialog()
        assertEquals("Leave the group?", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        // Only a title was given, so the content view is expected to stay hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_content).visibility)
        // Tapping tv_cancel on the select dialog is expected to reach onSecondClick, so the list
        // records second, not first.
        dialog.findViewById<View>(R.id.tv_cancel).performClick()

        assertEquals(listOf("confirm", "message", "second"), picked)
    }
}
