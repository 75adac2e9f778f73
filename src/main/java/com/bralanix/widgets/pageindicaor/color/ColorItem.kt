/*
 * Pairs an indicator item's fixed bounds with its changeable fill color.
 */
package com.bralanix.widgets.pageindicaor.color

import android.graphics.RectF

class ColorItem(val rect: RectF, var color: Int)
