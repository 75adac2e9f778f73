/*
 * A Fresco SimpleDraweeView subclass, left open, that only forwards the context-and-attributes
 * constructor.
 */
package com.bralanix.widgets.imageview

import android.content.Context
import android.util.AttributeSet

import com.facebook.drawee.view.SimpleDraweeView

open class CustomImageView : SimpleDraweeView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

}
