package com.bralanix.appkit.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The room-booking module as an ARouter provider (RouterPath.getRoomService()).
 */
interface IRoomModuleService : IProvider {
    /** Route of the reservation detail screen. */
    fun getReservationDetailPath(): String?

    /** RxBus tag on which the room module reloads its data. */
    fun refreshTag(): String
}
