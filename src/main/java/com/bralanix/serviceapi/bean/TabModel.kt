package com.bralanix.serviceapi.bean

import androidx.fragment.app.Fragment

/** One tab of a pager: its title's string resource and its page. */
/**
 * A tab of a paged screen: its title's string resource and the page's fragment.
 */
class TabModel(var txtId: Int = 0, var fragment: Fragment? = null)
