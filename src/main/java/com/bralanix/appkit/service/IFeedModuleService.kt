package com.bralanix.appkit.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The feed module as an ARouter provider (RouterPath.getFeedService()).
 */
interface IFeedModuleService : IProvider {
    /** Route of the feed detail screen. */
    fun getFeedDetailPath(): String?
}
