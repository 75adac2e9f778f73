package com.bralanix.widgets.infiniteindicator.slideview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bralanix.widgets.R

/**
 * A slide that is a full-size image with a loading bar; a tap goes to the slider click listener.
 */
open class DefaultSliderView(context: Context) : BaseSliderView(context) {

    private var view: View? = null

    override fun getView(): View {
        view?.let { return it }
        val v = LayoutInflater.from(context).inflate(R.layout.render_type_default, null)
        val imageView = v.findViewById<ImageView>(R.id.slider_image)
        v.setOnClickListener { clickListener?.onSliderClick(this) }
        view = v
        loadImage(v, imageView)
        return v
    }
}
