/*
 * JVM-static helpers that push bound values onto custom widgets and plain views; each one only
 * forwards the value, so the target view decides how it is shown.
 */
package com.bralanix.appkit.databinding

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout
import com.bralanix.appkit.widget.textview.ExpandableTextView
import com.bralanix.widgets.utils.setTextDrawable

object ComponentBindingAdapter {

  @JvmStatic
  fun bindFlexboxItems(
    cfl: CustomFlexboxLayout, list: List<Any>?,
    listener: CustomFlexboxLayout.FlexboxLayoutListener?
  ) {
    // The listener is set before populate, so it is already attached when the items are built.
    cfl.setFlexListener(listener)
    cfl.populate(list)
  }

  @JvmStatic
  fun setViewWidth(view: View, widthPx: Float) {
    val layoutParams = view.layoutParams
    // toInt truncates, so 120.9f becomes 120 px; assigning layoutParams back makes the view lay
    // out again.
    layoutParams.width = widthPx.toInt()
    view.layoutParams = layoutParams
  }

  @JvmStatic
  fun setTextFromRes(textView: TextView, res: Any) {
    textView.setTextDrawable(res)
  }

  @JvmStatic
  fun setExpandableText(
    expandableTextView: ExpandableTextView,
    text: SpannableStringBuilder?,
    isExpanded: Boolean
  ) {
    expandableTextView.setContent(text, isExpanded)
  }
}
