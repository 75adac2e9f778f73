/*
 * Provides two UI helpers for feed text: a copy popup anchored to a view, and a builder that joins
 * typed content pieces into one styled, clickable string. buildContentText appends each piece in
 * order and passes its character range to applyClickSpan. applyClickSpan attaches a ClickableSpan
 * whose click action, colour and underline depend on a type tag. Span colours are resolved from
 * the application instance at draw time rather than from a caller's context. The popup asks
 * CalculateUtil which side of the anchor it belongs on, shows the matching arrow, then places
 * itself at the computed offset.
 */
package com.app.feed.util

import android.app.Activity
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
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.app.feed.R
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.router.navigateFromView
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.CalculateUtil
import com.bralanix.appkit.widget.popwindow.CustomPopWindow
import com.bralanix.serviceapi.bean.ContentDetailBean

object FeedUtil {
    /**
     * text may be null, in which case the popup still shows but tapping it copies nothing.
     */
    fun showPopWindow(anchorView: View, text: String?, marginTop: Int) {
        val contentView =
            LayoutInflater.from(anchorView.context).inflate(R.layout.feed_popup_copy, null)
        // With no inflated view, nothing is shown and no popup is built.
        if (contentView == null) {
            return
        }
        val popWindow =
            CustomPopWindow.PopupWindowBuilder(anchorView.context).setAnimationStyle(R.style.feed_popup_anim)
                .setView(contentView)
                .create()
        val isAbove = CalculateUtil.isShowUp(anchorView, contentView, marginTop)
        val upArrow = contentView.findViewById<ImageView>(R.id.iv_arrow_up)
        val downArrow =
            contentView.findViewById<ImageView>(R.id.iv_arrow_down)
        // A popup above the anchor shows its lower arrow, pointing down at the anchor; a popup
        // below shows its upper arrow.
        if (isAbove) {
            upArrow.visibility = View.GONE
            downArrow.visibility = View.VISIBLE
        } else {
            upArrow.visibility = View.VISIBLE
            downArrow.visibility = View.GONE
        }
        // This uses the same marginTop as isShowUp, so the chosen arrow matches where the popup
        // is actually placed.
        val pos = CalculateUtil.calculatePopWindowPos(anchorView, contentView, marginTop)
        // pos[0] and pos[1] are x and y offsets applied relative to the top, horizontally centred
        // gravity.
        popWindow.showAtLocation(anchorView, Gravity.TOP or Gravity.CENTER_HORIZONTAL, pos[0], pos[1])
        val llyBg =
            contentView.findViewById<LinearLayout>(R.id.lly_bg)
        // A tap anywhere on the background copies only non-null, non-empty text, and dismisses the
        // popup in every case.
        llyBg.setOnClickListener {
            if (text != null && text.isNotEmpty()) {
                AppUtil.copyToClipboard(text, contentView.context)
            }
            popWindow.dismiss()
        }
    }

    fun buildContentText(contents: List<ContentDetailBean>?): SpannableStringBuilder {
        val contentText = SpannableStringBuilder()
        contents?.forEach {
            if (it.contentType == "REMIND") {
                val start = contentText.length
                var contentStr = "@"
                // An empty or missing nickname still appends a clickable bare "@" tied to the user
                // id.
                if (!it.nickName.isNullOrEmpty()) contentStr =
                    "@${it.nickName}"
                contentText.append(contentStr)
                applyClickSpan(contentText, start, contentText.length, it.userId, R.color.feed_text_link, false, "REMIND")
            } else if (it.contentType == "REPLY") {
                val start = contentText.length
                var contentStr = "@"
                if (!it.nickName.isNullOrEmpty()) contentStr =
                    "@${it.nickName}"
                contentText.append(contentStr)
                // REPLY pieces are tagged "REMIND" here, so tapping one opens the user's profile
                // exactly like a mention.
                applyClickSpan(contentText, start, contentText.length, it.userId, R.color.feed_text_link, false, "REMIND")
            } else if (it.contentType == "URL") {
                val start = contentText.length
                contentText.append(it.content)
                applyClickSpan(contentText, start, contentText.length, it.content, R.color.feed_text_link, true, "URL")
            } else if (it.contentType == "TEXT") {
                val start = contentText.length
                contentText.append(it.content)
                // TEXT gets a span too, so it takes the content colour without an underline,
                // though its click does nothing.
                applyClickSpan(contentText, start, contentText.length, it.content, R.color.feed_text_content, false, "TEXT")
            } else if (it.contentType == "EMAIL") {
                val start = contentText.length
                contentText.append(it.content)
                applyClickSpan(contentText, start, contentText.length, it.content, R.color.feed_text_link, true, "EMAIL")
            }
        }
        return contentText
    }

    /**
     * start and end are offsets into the builder, with end exclusive. key means a user id for
     * REMIND, a URL for URL, and an address for EMAIL.
     */
    fun applyClickSpan(spannableStringBuilder: SpannableStringBuilder, start: Int, end: Int, key: String?, @ColorRes colorRes: Int, underline: Boolean, type: String?) {
        // SPAN_INCLUSIVE_EXCLUSIVE keeps later appends at the span's end outside it, so each
        // piece's span never grows over the next piece.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                when (type) {
                    "REMIND" -> {
                        val params = Bundle()
                        params.putString("userId", key)
                        widget.navigateFromView("/user/profile", params)
                    }
                    "URL" -> {
                        if (key != null)
                            AppUtil.openUrl(widget.context, key)
                    }
                    "TEXT" -> {

                    }
                    "EMAIL" -> {
                        var targetUri = "$key"
                        if (key != null && key.indexOf("mailto:") == -1) {
                            targetUri = "mailto:$key"
                        }
                        AppUtil.sendEmail(widget.context, targetUri)
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The colour resource is resolved through the application instance on each draw;
                // if that instance is null, the colour set by super is kept.
                val activity: android.content.Context? = BaseApplication.getInstance()
                if (activity != null) {
                    ds.color = ContextCompat.getColor(activity, colorRes)
                }
                ds.isUnderlineText = underline
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

}
