package com.bralanix.serviceapi.bean

/** Which discover tabs the user sees (business needs, community) and where the user may post; null means not said. */
data class DiscoverPermission(
    private var demandVisible: Boolean? = null,
    private var demandPost: Boolean? = null,
    private var communityVisible: Boolean? = null,
    private var communityPost: Boolean? = null
) : BaseModel() {
    fun getDemandVisible(): Boolean? = demandVisible
    fun getDemandPost(): Boolean? = demandPost
    fun getCommunityVisible(): Boolean? = communityVisible
    fun getCommunityPost(): Boolean? = communityPost
}
