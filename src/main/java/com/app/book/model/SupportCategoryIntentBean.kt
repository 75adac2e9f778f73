package com.app.book.model

import java.io.Serializable

/**
 * The support category one screen hands to the next (extra "supportCategory"); value is what a
 * request is filed under.
 */
class SupportCategoryIntentBean : Serializable {
    var id: String? = null
    var name: String? = null
    var value: String? = null
}
