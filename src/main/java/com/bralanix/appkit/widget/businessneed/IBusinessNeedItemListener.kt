package com.bralanix.appkit.widget.businessneed

/**
 * What a business-need item asks of its list: open it, follow or unfollow its author, change its
 * status, translate it.
 */
interface IBusinessNeedItemListener {
    fun onItemClick(id: String)
    fun onFollowAuthor(userId: String, follow: Boolean)
    fun onStatusChange(id: String, status: String)
    fun onTranslate(id: String, refType: String, language: String)
}
