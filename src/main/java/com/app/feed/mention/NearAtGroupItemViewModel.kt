/*
 * Pairs a group's name with its user rows for the grouped mention list.
 */
package com.app.feed.mention

class NearAtGroupItemViewModel(val groupName: String?, val userList: List<NearAtItemViewModel>)
