/*
 * Immutable title-and-content pair with an optional tip, compared by value: equals and hashCode
 * cover all three fields, so items with equal text match.
 */
package com.bralanix.bookhotdesk.model

class HotDeskDetailItem(val title: String, val content: String, val tip: String? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HotDeskDetailItem) return false

        if (title != other.title) return false
        if (content != other.content) return false
        if (tip != other.tip) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + content.hashCode()
        // A null tip hashes as 0, in line with equals, where two null tips are equal.
        result = 31 * result + (tip?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HotDeskDetailItem(title=$title, content=$content, tip=$tip)"
    }
}
