package com.bralanix.bookroom

/**
 * How the pay accounts are shown once loaded: not at all, for confirming the booking, or for
 * switching the account.
 */
enum class DialogSelectType {
    NONE,
    DOUBLE_CONFIRM,
    SWITCH_SELECT
}
