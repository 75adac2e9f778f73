package com.app.feed.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.service.IFeedModuleService

/** The feed module's provider (RouterPath.getFeedService()): the push receiver and the message list open a post by this route. */
@Route(path = "/feed/service")
class FeedModuleService : IFeedModuleService {
    override fun getFeedDetailPath(): String = "/feed/detail"

    override fun init(context: Context?) {
    }
}
