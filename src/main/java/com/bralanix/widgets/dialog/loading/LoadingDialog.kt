/*
 * Shows a non-dimmed LWindow holding the dialog_loading layout, whose Lottie view plays the
 * dialog_loading.json asset in an endless loop.
 */
package com.bralanix.widgets.dialog.loading

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.bralanix.widgets.R

class LoadingDialog(activity: Activity, text: String) : LWindow(activity) {
    init {
        val layout = inflateLayout(activity)

        clearDim()

        layout.findViewById<LottieAnimationView>(R.id.loading_animation).apply {
            setAnimation("dialog_loading.json")
            loop(true)
            playAnimation()
        }

        // The layout is added as a plain child of the LWindow root, and touches outside the dialog
        // are then kept from cancelling it.
        addView(layout)
        setCanceledOnTouchOutside(false)
    }

    fun inflateLayout(context: Context): View {
        val layoutId = R.layout.dialog_loading
        return LayoutInflater.from(context).inflate(layoutId, null)
    }
}
