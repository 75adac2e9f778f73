package com.bralanix.serviceapi.bean

import java.io.Serializable

/**
 * How the signed-in user stands to another member (UserBean.friendship): follower counts, whether
 * they follow, hide or block the member, and whether the member blocks them.
 */
data class FriendshipBean(
    var followerNum: Int = 0,
    var followedNum: Int = 0,
    var isFollowing: Boolean = false,
    var isHide: Boolean = false,
    var isBlock: Boolean = false,
    var isBlockReverse: Boolean = false
) : Serializable
