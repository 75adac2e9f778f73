/*
 * Fetches banners for a location from the service registered as "event" and maps the response
 * beans to BannerItem values for a DataProviderCallback. getBanners subscribes through a
 * ServiceObserver. On success it skips beans without a banner image and builds each target link
 * with buildLink. On error it forwards only the description. The subscription's Disposable is
 * returned to the caller.
 */
package com.bralanix.banner.model

import android.text.TextUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.ext.appendQueryParam
import com.bralanix.appkit.model.BannerItem
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.BannerBean
import com.bralanix.serviceapi.service.IEventService
import com.bralanix.serviceapi.service.Services
import io.reactivex.disposables.Disposable

class BannerDataProviderImpl : IBannerDataProvider {

    /**
     * The service is looked up by name once for each provider instance.
     */
    private val eventService: IEventService = Services.getService("event")

    override fun getBanners(locationId: String, callback: DataProviderCallback<ArrayList<BannerItem>>): Disposable? {
        val disposable =
                eventService.getBanners(locationId).subscribeWith(ServiceObserver(object : ServiceCallback<ArrayList<BannerBean>> {
                    override fun onSuccess(data: ArrayList<BannerBean>?) {

                        val bannerItems = ArrayList<BannerItem>()

                        // Null data still reaches onSuccess, as an empty list.
                        data?.let { bannerbeans ->
                            for (bean in bannerbeans) {
                                // Beans with a null or empty banner image are dropped, and a null
                                // id becomes "".
                                if (!TextUtils.isEmpty(bean.banner)) {
                                    bannerItems.add(BannerItem(id = bean.id ?: "", targetUrl = bean.buildLink(), imgUrl = bean.banner ?: ""))
                                }
                            }
                        }
                        callback.onSuccess(bannerItems)
                    }

                    override fun onError(code: Int, desc: String?, data: Any?) {
                        // The error code and data are discarded, and only the description reaches
                        // the caller.
                        callback.onErrorMessage(desc)
                    }

                }))
        return disposable.getDisposable()
    }

    // Adds the active user's uuid to the link; a link set for only one platform yields an empty URL.
    private fun BannerBean.buildLink(): String {
        // The empty default is what a bean with only one platform link, or with no link at all,
        // returns.
        var resultUrl = ""
        val androidLink = this.androidLink ?: ""
        val iosLink = this.iosLink ?: ""
        val url = this.url ?: ""
        // When both platform links are set, the Android link is used and the iOS link is ignored.
        // With no active user the uuid parameter is "".
        if (androidLink.isNotEmpty() && iosLink.isNotEmpty()) {
            resultUrl = androidLink.appendQueryParam("userUuid", ActiveUserManager.getActiveUser()?.uuid
                    ?: "")
        } else if (androidLink.isEmpty() && iosLink.isEmpty()) {
            if (url.isNotEmpty()) {
                resultUrl = url.appendQueryParam("userUuid", ActiveUserManager.getActiveUser()?.uuid
                        ?: "")
            } else {
                // url is empty here, so the result is empty too.
                resultUrl = url
            }
        }
        return resultUrl
    }
}
