/*
 * Keeps one shared Screen object whose display-metric fields hold zero until updateFromContext
 * copies them from a Context's resources, and they keep that snapshot until the next call.
 */
package com.bralanix.widgets.dialog.loading

import android.content.Context

class Screen private constructor() {

    var width: Int = 0
    var height: Int = 0
    var density: Float = 0.toFloat()
    var scaledDensity: Float = 0.toFloat()
    var densityDpi: Int = 0
    var xdpi: Float = 0.toFloat()
    var ydpi: Float = 0.toFloat()

    companion object {
        // Created eagerly, so every caller of screen reads and writes this same object.
        private var instance = Screen()
        val screen: Screen
            get() = instance

        fun updateFromContext(ctx: Context) {
            val dm = ctx.resources.displayMetrics
            screen.width = dm.widthPixels
            screen.height = dm.heightPixels
            screen.density = dm.density
            screen.scaledDensity = dm.scaledDensity

            screen.densityDpi = dm.densityDpi
            screen.xdpi = dm.xdpi
            screen.ydpi = dm.ydpi
        }
    }
}
