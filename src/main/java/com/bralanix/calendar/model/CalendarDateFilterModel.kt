/*
 * Filter tag state; isSelect drives highlighting, and hasEnable false shows it greyed regardless
 * of selection.
 */
package com.bralanix.calendar.model

data class CalendarDateFilterModel(var title: String = "",
                                   var tag: String = "",
                                   var isSelect: Boolean = false,
                                   var hasEnable: Boolean = true//为false时不可点击
)
