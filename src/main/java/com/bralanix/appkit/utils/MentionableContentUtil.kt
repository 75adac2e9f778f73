/*
 * Turns a list of typed content segments into one styled, clickable text, and shows a copy popup
 * near a view. toSpannable appends each segment in order and records its start and end offsets. It
 * hands that range to SpannableStringClick, which attaches a ClickableSpan whose colour, underline
 * and click action depend on the segment type. showPopWindow does not use the spans; it places a
 * copy bubble by an anchor view.
 */
package com.bralanix.appkit.utils

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bralanix.appkit.R
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.model.MentionableContent
import com.bralanix.appkit.router.navigateFromView
import com.bralanix.appkit.widget.popwindow.CustomPopWindow

object MentionableContentUtil {

    fun toSpannable(mentionableContents: MutableList<MentionableContent>?): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        mentionableContents?.forEach {
            if (it.contentType == "REMIND") {
                // Offsets are taken before and after the append so each span covers exactly the
                // text just added; a missing or empty nickname still appends a lone "@" that
                // carries the span.
                val start = spannableStringBuilder.length
                spannableStringBuilder.append(if (it.nickName != null && it.nickName != "") "@${it.nickName}" else "@")
                val end = spannableStringBuilder.length
                SpannableStringClick(
                    spannableStringBuilder,
                    start,
                    end,
                    it.userId,
                    R.color.mention_highlight,
                    false,
                    "REMIND"
                )
            } else if (it.contentType == "REPLY") {
                // REPLY segments get the same text form, the same colour and the "REMIND" click
                // action as REMIND ones, so clicking them opens the user's profile.
                val start = spannableStringBuilder.length
                spannableStringBuilder.append(if (it.nickName != null && it.nickName != "") "@${it.nickName}" else "@")
                val end = spannableStringBuilder.length
                SpannableStringClick(
                    spannableStringBuilder,
                    start,
                    end,
                    it.userId,
                    R.color.mention_highlight,
                    false,
                    "REMIND"
                )
            } else if (it.contentType == "URL") {
                val start = spannableStringBuilder.length
                spannableStringBuilder.append(it.content)
                val end = spannableStringBuilder.length
                SpannableStringClick(
                    spannableStringBuilder,
                    start,
                    end,
                    it.content,
                    R.color.mention_highlight,
                    true,
                    "URL"
                )
            } else if (it.contentType == "TEXT") {
                // TEXT segments still get a ClickableSpan, but only for their colour, since their
                // click branch does nothing.
                val start = spannableStringBuilder.length
                val content = it.content
                spannableStringBuilder.append(content)
                val end = spannableStringBuilder.length
                SpannableStringClick(
                    spannableStringBuilder,
                    start,
                    end,
                    content,
                    R.color.mention_text,
                    false,
                    "TEXT"
                )
            } else if (it.contentType == "EMAIL") {
                val start = spannableStringBuilder.length
                val content = it.content
                spannableStringBuilder.append(content)
                val end = spannableStringBuilder.length
                SpannableStringClick(
                    spannableStringBuilder,
                    start,
                    end,
                    content,
                    R.color.mention_highlight,
                    true,
                    "EMAIL"
                )
            }
        }
        return spannableStringBuilder
    }

    /**
     * Attaches one span over start to end; clickId is the click payload (a user id for mentions,
     * the segment text for URL and EMAIL), and contentType picks the action.
     */
    private fun SpannableStringClick(
        spannableStringBuilder: SpannableStringBuilder,
        start: Int, end: Int, clickId: String?,
        textColor: Int, underline: Boolean, contentType: String
    ) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from joining the span.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (contentType == "REMIND") {
                    val bundle = Bundle()
                    bundle.putString("userId", clickId)
                    widget.navigateFromView("/user/profile", bundle)
                } else if (contentType == "URL") {
                    // URLs open with the current top activity as context; with no top activity or
                    // a null id the click does nothing.
                    BaseApplication.topActivity?.let { context ->
                        clickId?.let {
                            AppUtil.openUrl(context, clickId)
                        }
                    }
                } else if (contentType == "TEXT") {

                } else if (contentType == "EMAIL") {
                    val data =
                        if (clickId != null && clickId.indexOf("mailto:", 0, false) == -1) {
                            "mailto:$clickId"
                        } else {
                            clickId.toString()
                        }
                    AppUtil.sendEmail(widget.context, data)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                // super applies the link colour and an underline; the colour is replaced only
                // while a top activity exists to resolve the resource, and the underline always
                // follows the flag.
                super.updateDrawState(ds)
                BaseApplication.topActivity?.let {
                    ds.color = ContextCompat.getColor(it, textColor)
                }
                ds.isUnderlineText = underline
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Copies only non-null, non-empty text, but dismisses the popup in every case, so tapping the
     * copy row always closes it.
     */
    private fun copyTextAndDismiss(
        text: String?,
        contentView: View,
        popWindow: CustomPopWindow,
        v: View
    ) {
        text?.let {
            if (text.isNotEmpty()) {
                AppUtil.copyToClipboard(text, contentView.context)
            }
        }
        popWindow.dismiss()
    }

    /**
     * Inflates the bubble, picks which arrow image to show, computes the position from the anchor
     * and marginTop, shows the popup, then wires the copy row.
     */
    fun showPopWindow(anchorView: View, pureText: String?, marginTop: Int) {
        val contentView = LayoutInflater.from(anchorView.context)
            .inflate(R.layout.pop_copy, null)
        contentView?.let {
            val popWindow = CustomPopWindow.PopupWindowBuilder(anchorView.context)
                .setAnimationStyle(R.style.pop_anim)
                .setView(contentView)
                .create()
            val flag: Boolean = CalculateUtil.isShowUp(
                anchorView, contentView,
                marginTop
            )
            val ivTop: ImageView = contentView.findViewById(R.id.iv_top)
            val ivBottom: ImageView = contentView.findViewById(R.id.iv_bottom)
            // When isShowUp returns true the bottom arrow is visible and the top one hidden;
            // otherwise the reverse.
            if (flag) {
                ivTop.visibility = View.GONE
                ivBottom.visibility = View.VISIBLE
            } else {
                ivTop.visibility = View.VISIBLE
                ivBottom.visibility = View.GONE
            }
            val array =
                CalculateUtil.calculatePopWindowPos(
                    anchorView, contentView, marginTop
                )
            // array[0] and array[1] are the x and y offsets applied to top, horizontally centred
            // gravity.
            popWindow.showAtLocation(anchorView, Gravity.TOP or Gravity.CENTER_HORIZONTAL, array[0], array[1])
            val items = contentView.findViewById<LinearLayout>(R.id.ll_copy)
            items.setOnClickListener {
                MentionableContentUtil.copyTextAndDismiss(
                    pureText,
                    contentView,
                    popWindow,
                    it
                )
            }
        }
    }
}
