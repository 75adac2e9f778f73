package com.ww.viewer

/**
 * Ids of the variables this module's layouts bind.
 */
object BR {
    const val _all = 0

    const val viewModel = 1
}
