/*
 * Builds each dialog type on a host activity, shows it, and checks what it displays and how it
 * closes: PopDialog, a DSL-built WWCustomDialogFragment, LoadingDialog and WeLoadingDialog. Plain
 * dialogs are read right after show(). The fragment-based ones need idle() after each show or
 * dismiss before their state is read.
 */
package com.bralanix.widgets

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bralanix.widgets.dialog.WWCustomDialogFragment
import com.bralanix.widgets.dialog.WWCustomDialogFragmentDSLBuilder
import com.bralanix.widgets.dialog.loading.LoadingDialog
import com.bralanix.widgets.dialog.loading.WeLoadingDialog
import com.bralanix.widgets.dialog.pop.PopDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomDialogsTest {

    @Test
    fun popDialogShowsMessageAndPositiveButtonOnly() {
        val activity = hostActivity()
        // Starts at 0, not BUTTON_POSITIVE (-1), so the later assertion proves the listener ran
        // with the positive button's id.
        var which = 0
        val dialog = PopDialog.Builder(activity).setMessage("Booking cancelled")
            .setPositiveButton(R.string.widgets_ok, DialogInterface.OnClickListener { _, w -> which = w })
            .create()
        dialog.show()
        assertEquals("Booking cancelled", dialog.findViewById<TextView>(R.id.pop_message).text.toString())
        // Only a message was set, so the title and close views stay hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.pop_title).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.pop_close).visibility)
        dialog.findViewById<Button>(R.id.pop_positive).performClick()
        assertEquals(DialogInterface.BUTTON_POSITIVE, which)
        // Clicking the positive button also dismisses the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun dslBuilderShowsTheLayoutAndHandsItToTheCustomView() {
        val activity = hostActivity()
        // Captured inside setCustomView, so the test can check that the callback got the inflated
        // layout.
        var seen: TextView? = null
        // build() shows the fragment itself; nothing here calls show(), and the fragment is found
        // in the activity's manager after idle().
        WWCustomDialogFragmentDSLBuilder.Builder(activity).apply {
            layoutId = R.layout.dialog_message
            setCustomView = { view: View, fragment: DialogFragment ->
                seen = view.findViewById<TextView>(R.id.tv_content).apply { text = "Hi" }
                view.findViewById<View>(R.id.tv_confirm).setOnClickListener { fragment.dismiss() }
            }
        }.build()
        idle()
        // single() also fails if build() added more than one dialog fragment.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WWCustomDialogFragment>().single()
        assertTrue(fragment.dialog!!.isShowing)
        assertEquals("Hi", seen!!.text.toString())
        // The confirm click dismisses through the handler wired in setCustomView; after idle() the
        // fragment must be gone from the manager.
        fragment.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is WWCustomDialogFragment })
    }

    @Test
    fun loadingDialogsShowAndHide() {
        val activity = hostActivity()
        // An empty message; the dialog must still show.
        val loading = LoadingDialog(activity, "")
        loading.show()
        assertTrue(loading.isShowing)
        loading.dismiss()
        assertFalse(loading.isShowing)

        var dismissed = false
        val weLoading = WeLoadingDialog()
        // Set before showing, so the dismiss below reports through it.
        weLoading.setDismissCallback { dismissed = true }
        weLoading.showAllowingStateLoss(activity.supportFragmentManager, "loading")
        idle()
        assertTrue(weLoading.dialog!!.isShowing)
        weLoading.dismiss()
        idle()
        // The callback has run only once the dismiss transaction was executed by idle().
        assertTrue(dismissed)
    }
}
