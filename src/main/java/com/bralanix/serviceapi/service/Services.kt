package com.bralanix.serviceapi.service

import com.bralanix.serviceapi.Network

class Services private constructor(){
    companion object{
        private var instance = Services()

        /**
         * Returns the service registered under name, creating it with Network.createService on the
         * first request and caching it. Names must match the keys exactly, including any trailing
         * space. An unknown name creates no entry, so the !! below throws NullPointerException.
         */
        fun <T> getService(name: String): T {
            if (instance.serviceMap[name] == null) {
                when (name) {
                    "door_service" -> instance.serviceMap.put("door_service", Network.createService(IDoorService::class.java))
                    "spaceV2" -> instance.serviceMap.put("spaceV2", Network.createService(ISpaceService::class.java))
                    "fapiao" -> instance.serviceMap.put("fapiao", Network.createService(IFaPiaoService::class.java))
                    "terms_and_conditions " -> instance.serviceMap.put("terms_and_conditions ", Network.createService(ITermsAndConditionsService::class.java))
                    "feature" -> instance.serviceMap.put("feature", Network.createService(IFeatureService::class.java))
                    "upload" -> instance.serviceMap.put("upload", Network.createService(IUploadPictureService::class.java))
                    "base_services" -> instance.serviceMap.put("base_services", Network.createService(IBaseService::class.java))
                    "guest_registration" -> instance.serviceMap.put("guest_registration", Network.createService(IGuestService::class.java))
                    "privacy" -> instance.serviceMap.put("privacy", Network.createService(IPrivacyService::class.java))
                    "calendar" -> instance.serviceMap.put("calendar", Network.createService(ICalendarService::class.java))
                    "h5_mini_app_service" -> instance.serviceMap.put("h5_mini_app_service", Network.createService(IH5MiniAppService::class.java))
                    "feed" -> instance.serviceMap.put("feed", Network.createService(IFeedService::class.java))
                    "user" -> instance.serviceMap.put("user", Network.createService(IUserService::class.java))
                    "event" -> instance.serviceMap.put("event", Network.createService(IEventService::class.java))
                    "login" -> instance.serviceMap.put("login", Network.createService(ILoginService::class.java))
                    "announcement" -> instance.serviceMap.put("announcement", Network.createService(IAnnouncementService::class.java))
                    "room_service" -> instance.serviceMap.put("room_service", Network.createService(IRoomService::class.java))
                    "business_need" -> instance.serviceMap.put("business_need", Network.createService(IBusinessNeedService::class.java))
                    "comment" -> instance.serviceMap.put("comment", Network.createService(ICommentService::class.java))
                    "mulanOrder" -> instance.serviceMap.put("mulanOrder", Network.createService(IMulanOrderService::class.java))
                    "keyCardV2" -> instance.serviceMap.put("keyCardV2", Network.createService(IKeyCardService::class.java))
                    "location" -> instance.serviceMap.put("location", Network.createService(ILocationService::class.java))
                    "invoice" -> instance.serviceMap.put("invoice", Network.createService(IInvoiceService::class.java))
                    "wwcnBackend " -> instance.serviceMap.put("wwcnBackend ", Network.createService(IWwcnBackendService::class.java))
                }
            }
            // T is erased, so this cast is unchecked. A wrong T fails only where the caller uses
            // the result.
            return instance.serviceMap[name]!! as T
        }
    }

    /**
     * Keyed by the exact strings in the when branches above, and filled lazily on first request.
     */
    private val serviceMap = HashMap<String,Any>()

}
