/*
 * Exposes each module service through ARouter's navigation(Class) lookup, resolved lazily on first
 * use and kept for later calls. Every getter returns a nullable service, because ARouter returns
 * null when no provider is registered for the interface. When RouterPath is first touched, its
 * init block resolves the user service and hands it to QuiteLoginUtils.init. As a result, that
 * service is already resolved before any getter returns. getLoginToken goes through the login
 * service to get the login screen's path.
 */
package com.bralanix.appkit.router

import com.alibaba.android.arouter.launcher.ARouter
import com.bralanix.appkit.service.IDebugSettingModuleService
import com.bralanix.appkit.service.IDoorModuleService
import com.bralanix.appkit.service.IFeedModuleService
import com.bralanix.appkit.service.IGuestModuleService
import com.bralanix.appkit.service.IKeyCardModuleService
import com.bralanix.appkit.service.ILoginModuleService
import com.bralanix.appkit.service.IRoomModuleService
import com.bralanix.appkit.service.ISettingModuleService
import com.bralanix.serviceapi.service.IUserModuleService
import com.bralanix.serviceapi.utils.QuiteLoginUtils

object RouterPath {
    /**
     * The login screen's route; null when the login service is unavailable.
     */
    fun getLoginToken(): String? {
        // Calling the getter triggers the login service lookup if it has not run yet; a null
        // service makes the whole call return null.
        return getLoginService()?.getLoginMainPath()
    }

    /**
     * lazy uses synchronized mode by default, so each lookup runs at most once even across
     * threads, and a null result is cached too, so a failed lookup is not retried.
     */
    private val serviceUser: Lazy<IUserModuleService?> = lazy { ARouter.getInstance().navigation(IUserModuleService::class.java) }
    private val serviceFeed: Lazy<IFeedModuleService?> = lazy { ARouter.getInstance().navigation(IFeedModuleService::class.java) }
    private val serviceLogin: Lazy<ILoginModuleService?> = lazy { ARouter.getInstance().navigation(ILoginModuleService::class.java) }
    private val serviceRoom: Lazy<IRoomModuleService?> = lazy { ARouter.getInstance().navigation(IRoomModuleService::class.java) }
    private val serviceDoor: Lazy<IDoorModuleService?> = lazy { ARouter.getInstance().navigation(IDoorModuleService::class.java) }
    private val serviceDebug: Lazy<IDebugSettingModuleService?> = lazy { ARouter.getInstance().navigation(IDebugSettingModuleService::class.java) }
    private val serviceGuest: Lazy<IGuestModuleService?> = lazy { ARouter.getInstance().navigation(IGuestModuleService::class.java) }
    private val serviceKeyCard: Lazy<IKeyCardModuleService?> = lazy { ARouter.getInstance().navigation(IKeyCardModuleService::class.java) }
    private val serviceSetting: Lazy<ISettingModuleService?> = lazy { ARouter.getInstance().navigation(ISettingModuleService::class.java) }


    /**
     * Returns the same cached instance that init passed to QuiteLoginUtils.
     */
    fun getUserService(): IUserModuleService? {
        return serviceUser.value
    }

    fun getDebugService(): IDebugSettingModuleService? {
        return serviceDebug.value
    }

    fun getDoorService(): IDoorModuleService? {
        return serviceDoor.value
    }

    fun getFeedService(): IFeedModuleService? {
        return serviceFeed.value
    }

    fun getGuestService(): IGuestModuleService? {
        return serviceGuest.value
    }

    fun getKeyCardService(): IKeyCardModuleService? {
        return serviceKeyCard.value
    }

    fun getLoginService(): ILoginModuleService? {
        return serviceLogin.value
    }

    fun getRoomService(): IRoomModuleService? {
        return serviceRoom.value
    }

    fun getSettingService(): ISettingModuleService? {
        return serviceSetting.value
    }

    /**
     * Object initializers run in declaration order, so this runs after every lazy field above is
     * assigned; reading serviceUser.value here forces the user lookup at object creation rather
     * than on first getUserService call.
     */
    init {
        QuiteLoginUtils.init(serviceUser.value)
    }



}
