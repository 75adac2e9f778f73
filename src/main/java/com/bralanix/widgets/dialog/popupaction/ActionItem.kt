/*
 * Adds an icon resource to a DialogColorItem's text, color and id.
 */
package com.bralanix.widgets.dialog.popupaction

import com.bralanix.widgets.dialog.DialogColorItem

class ActionItem(val iconRes: Int, text: String, textColor: Int, id: Int) :
    DialogColorItem(text, textColor, id)
