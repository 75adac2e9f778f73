package com.app.user

/**
 * Ids of the variables this module's layouts bind.
 */
object BR {
    const val _all = 0

    const val d = 1

    const val item = 2

    const val model = 3
}
