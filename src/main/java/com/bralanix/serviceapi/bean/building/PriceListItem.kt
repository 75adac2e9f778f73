/*
 * Selectable price option whose display string is computed from its price when the item is
 * constructed.
 */
package com.bralanix.serviceapi.bean.building

import com.blankj.utilcode.util.Utils
import com.bralanix.serviceapi.R

/**
 * With no max, the label is the currency followed by the vr_at_least string filled with min;
 * otherwise it reads like "$100 -$200".
 */
data class PriceListItem(
    var isSelected:Boolean,
    val price:Price,
    val priceShowString: String = if(price.max == null)  "${price.currency}${String.format(Utils.getApp().getString(R.string.vr_at_least, price.min))}" else "${price.currency}${price.min} -${price.currency}${price.max}"
)
