package com.bralanix.appkit.widget.businessneed

/**
 * What a business-need item asks of its list: change its status, delete it, translate it, hide or
 * show its author's posts.
 */
interface IBusinessNeedItemListener {
    fun changeStatus(id: String, status: String)
    fun delete(id: String)
    fun translate(id: String, refType: String, language: String)
    fun hideUserFeed(userId: String, hide: Boolean)
}
