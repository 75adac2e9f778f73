/*
 * Lazily builds and caches one network-service object per string name, using the map inside a
 * single private instance as the cache. Callers pass a name and get the object back typed as
 * whatever T they ask for. Each name is built by Network.create with its interface only when the
 * map has no entry for it, and later calls return the cached object.
 */
package com.bralanix.serviceapi.service

import com.bralanix.serviceapi.Network

class Services private constructor(){
    companion object{
        /**
         * Created when the companion is initialised. The constructor is private, so this is the
         * only Services and holds the only serviceMap.
         */
        private var instance = Services()

        /**
         * Returns the service registered under name, creating it with Network.create on the
         * first request and caching it. Names must match the keys exactly, including any trailing
         * space. An unknown name creates no entry, so the !! below throws NullPointerException.
         */
        fun <T> getService(name: String): T {
            // An entry already in the map skips the when, so later calls reuse the object built on
            // the first request.
            if (instance.serviceMap[name] == null) {
                // Each branch stores its object under the same string it matched, so the lookup
                // below finds the entry just added.
                when (name) {
                    "door_service" -> instance.serviceMap.put("door_service", Network.create(IDoorService::class.java))
                    "spaceV2" -> instance.serviceMap.put("spaceV2", Network.create(ISpaceService::class.java))
                    "fapiao" -> instance.serviceMap.put("fapiao", Network.create(IFaPiaoService::class.java))
                    "terms_and_conditions " -> instance.serviceMap.put("terms_and_conditions ", Network.create(ITermsAndConditionsService::class.java))
                    "feature" -> instance.serviceMap.put("feature", Network.create(IFeatureService::class.java))
                    "upload" -> instance.serviceMap.put("upload", Network.create(IUploadPictureService::class.java))
                    "base_services" -> instance.serviceMap.put("base_services", Network.create(IBaseService::class.java))
                    "guest_registration" -> instance.serviceMap.put("guest_registration", Network.create(IGuestService::class.java))
                    "privacy" -> instance.serviceMap.put("privacy", Network.create(IPrivacyService::class.java))
                    "calendar" -> instance.serviceMap.put("calendar", Network.create(ICalendarService::class.java))
                    "h5_mini_app_service" -> instance.serviceMap.put("h5_mini_app_service", Network.create(IH5MiniAppService::class.java))
                    "feed" -> instance.serviceMap.put("feed", Network.create(IFeedService::class.java))
                    "user" -> instance.serviceMap.put("user", Network.create(IUserService::class.java))
                    "event" -> instance.serviceMap.put("event", Network.create(IEventService::class.java))
                    "login" -> instance.serviceMap.put("login", Network.create(ILoginService::class.java))
                    "announcement" -> instance.serviceMap.put("announcement", Network.create(IAnnouncementService::class.java))
                    "room_service" -> instance.serviceMap.put("room_service", Network.create(IRoomService::class.java))
                    "business_need" -> instance.serviceMap.put("business_need", Network.create(IBusinessNeedService::class.java))
                    "comment" -> instance.serviceMap.put("comment", Network.create(ICommentService::class.java))
                    "mulanOrder" -> instance.serviceMap.put("mulanOrder", Network.create(IMulanOrderService::class.java))
                    "keyCardV2" -> instance.serviceMap.put("keyCardV2", Network.create(IKeyCardService::class.java))
                    "location" -> instance.serviceMap.put("location", Network.create(ILocationService::class.java))
                    "invoice" -> instance.serviceMap.put("invoice", Network.create(IInvoiceService::class.java))
                    "wwcnBackend " -> instance.serviceMap.put("wwcnBackend ", Network.create(IWwcnBackendService::class.java))
                }
            }
            // The cast to T is unchecked because of type erasure. Asking for the wrong interface
            // type is not caught here, only where the caller first uses the result as that type.
            return instance.serviceMap[name]!! as T
        }
    }

    /**
     * Keyed by the exact name strings above. Values are the objects from Network.create, typed as
     * Any so one map can hold every interface.
     */
    private val serviceMap = HashMap<String,Any>()

}
