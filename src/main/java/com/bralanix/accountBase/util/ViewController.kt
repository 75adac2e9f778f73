/*
 * Sets a TextView's typeface to the app_font resource with bold style, loading the font
 * synchronously through ResourcesCompat.
 */
package com.bralanix.accountBase.util

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bralanix.account_preview.R

object ViewController {
    @JvmStatic
    fun applyBoldFont(context: Context ,tv: TextView){
        tv.setTypeface(ResourcesCompat.getFont( context, R.font.app_font), Typeface.BOLD)
    }
}
