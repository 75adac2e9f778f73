/*
 * Groups country entries under a title, and the list may be null.
 */
package com.bralanix.serviceapi.bean

data class CountryGroupItemBean(var title: String?, var list: List<CountryItemBean>?)
