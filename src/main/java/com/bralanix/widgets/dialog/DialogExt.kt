package com.bralanix.widgets.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.bralanix.widgets.R

/**
 * Bottom-sheet look for a custom dialog fragment: full width at the bottom, transparent window
 * background, slide animation, closed by back or an outside tap.
 */
fun DialogFragment.applyDialogStyle() {
    val dialog = dialog ?: return
    dialog.setCanceledOnTouchOutside(true)
    dialog.setCancelable(true)
    dialog.window?.apply {
        setGravity(Gravity.BOTTOM)
        setWindowAnimations(R.style.a)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}

/**
 * Padding around the dialog's content inside its window, in pixels; the window background becomes
 * transparent so the padding shows as margin.
 */
fun DialogFragment.setDialogPadding(left: Int, top: Int, right: Int, bottom: Int) {
    dialog?.window?.apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        decorView.setPadding(left, top, right, bottom)
    }
}
