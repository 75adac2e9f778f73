/*
 * Builds one share-channel entry: a LinearLayout that inflates share_channel_item into itself
 * during construction and shows the given drawable and text.
 */
package com.bralanix.sharing.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.bralanix.sharing.R
import com.bralanix.sharing.databinding.ShareChannelItemBinding

/**
 * There is no (Context, AttributeSet) constructor, so this view can only be created in code and
 * not from XML.
 */
@SuppressLint("ViewConstructor")
class ShareItemView(context: Context, @DrawableRes icon:Int, shareText:String) : LinearLayout(context) {
    private lateinit var binding: ShareChannelItemBinding

    init {
        initView(context,icon,shareText)
    }

    private fun initView(context: Context,@DrawableRes icon:Int, shareText : String) {
        val view = LayoutInflater.from(context).inflate(R.layout.share_channel_item,this, true)
        binding = ShareChannelItemBinding.bind(view)
        binding.shareItemIcon.setImageResource(icon)
        binding.shareItemText.text = shareText
    }

}
