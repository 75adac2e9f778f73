package com.app.book.model

/**
 * A support request: its category's value and the member's description.
 */
class SupportSubmitModel {
    var category: String? = null
    var description: String? = null
}
