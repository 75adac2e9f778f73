package com.bralanix.widgets.magicindicator.buildins.commonnavigator.titles

import android.content.Context

/**
 * A text title that takes the selected colour for its page.
 */
open class ColorTransitionPagerTitleView(context: Context) : SimplePagerTitleView(context)
