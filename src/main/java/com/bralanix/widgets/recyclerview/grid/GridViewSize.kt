package com.bralanix.widgets.recyclerview.grid

import android.view.View
import com.bralanix.widgets.utils.setViewSize

/**
 * Sizes a grid picture; 0 keeps that dimension as laid out.
 */
fun View.setImageSize(width: Int, height: Int) = setViewSize(width, height)

/**
 * Sizes a grid cell; 0 keeps that dimension as laid out.
 */
fun View.setLayoutSize(width: Int, height: Int) = setViewSize(width, height)
