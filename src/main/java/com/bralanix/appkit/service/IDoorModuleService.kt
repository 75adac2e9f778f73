package com.bralanix.appkit.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.bralanix.appkit.base.CommonActivity

/**
 * The door module as an ARouter provider (RouterPath.getDoorService()).
 */
interface IDoorModuleService : IProvider {
    /** Answers whether the open-door button shows, and a second flag from the door service. */
    fun isShowOpenDoorButton(block: (Boolean, Boolean) -> Unit)

    fun openDoor(activity: CommonActivity, callback: (() -> Unit)? = null)
}
