package com.app.book.model

/**
 * One row of a guest registration's details: a title and its content; type picks the row layout
 * (1 detail, 3 wifi, any other the common row).
 */
data class DetailItemModel(val title: String?, val content: String?, val extra: String?, val type: Int)
