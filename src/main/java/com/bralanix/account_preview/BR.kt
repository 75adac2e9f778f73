package com.bralanix.account_preview

/**
 * Ids of the variables the account layouts bind.
 */
object BR {
    const val _all = 0

    const val invoice = 1

    const val position = 2

    const val viewModel = 3
}
