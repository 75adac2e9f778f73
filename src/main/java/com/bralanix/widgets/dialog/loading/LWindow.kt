/*
 * Hosts dialog content inside a RelativeLayout root that the constructor installs once, so later
 * setContentView or addView calls add children to that root instead of replacing the dialog's
 * content. Cancelling the dialog notifies the listener, then drops the root and the listener,
 * after which adding views does nothing.
 */
package com.bralanix.widgets.dialog.loading

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.bralanix.widgets.R

open class LWindow(panel: Activity) : Dialog(panel, R.style.lwindow_dialog) {

    private val activity: Activity
    private var layout: RelativeLayout? = null
    private var listener: Ilistener? = null

    init {
        activity = panel
        layout = RelativeLayout(activity)
        // Calls the superclass method directly because the overridden setContentView adds into
        // layout rather than setting it.
        super.setContentView(layout!!)
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        setOnCancelListener {
            //Event关闭弹窗
            listener?.let {
                it.onEvent(Ilistener.Event())
            }

            // Once layout is null, the overrides below skip their addView calls.
            window?.setBackgroundDrawable(null)
            layout?.background = null
            layout = null
            listener = null
        }
    }

    //把对话框弄成透明的
    fun clearDim(): LWindow {
        val p = window?.attributes
        // Zero removes the darkening behind the dialog, and the attributes are written back so the
        // window applies the change.
        p?.dimAmount = 0.0f
        window?.attributes = p
        return this
    }

    override fun setContentView(view: View) {
        // Each call stacks another full-size child, and earlier views stay in place.
        layout?.addView(
            view,
            WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        )
    }

    override fun setContentView(layoutResID: Int) {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater;
        val view = inflater.inflate(layoutResID, null)
        setContentView(view)
    }

    fun addView(view: View) {
        layout?.addView(view)
    }

}
