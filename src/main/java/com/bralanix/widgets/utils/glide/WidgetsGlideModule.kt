package com.bralanix.widgets.utils.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * The app's Glide module; Glide's annotation processor generates GlideApp and GlideRequest from it.
 */
@GlideModule
class WidgetsGlideModule : AppGlideModule() {
    override fun isManifestParsingEnabled(): Boolean = false
}
