package com.bralanix.foundation

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan

/** Builds a styled text piece by piece; a value of 0 leaves that style out. */
class SpannableBuilder(private val context: Context) {
    private val builder = SpannableStringBuilder()

    /**
     * @param imageRes drawable shown in place of the text
     * @param color text colour
     * @param textSize text size in dp
     * @param style a Typeface style such as Typeface.BOLD
     */
    fun append(text: String, imageRes: Int, color: Int = 0, textSize: Int = 0, style: Int = 0): SpannableBuilder {
        val start = builder.length
        builder.append(text)
        val end = builder.length
        if (imageRes != 0) builder.setSpan(ImageSpan(context, imageRes), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (color != 0) builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (textSize != 0) builder.setSpan(AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (style != 0) builder.setSpan(StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun build(): SpannableStringBuilder = builder
}
