package com.bralanix.serviceapi.bean

import androidx.fragment.app.Fragment

/** One tab of a pager: its title's string resource and its page. */
class TabModel(var txtId: Int = 0, var fragment: Fragment? = null)
