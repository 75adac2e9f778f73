/*
 * Publishes a banner list as LiveData, loading it from the banner data provider with the location
 * id stored in preferences. refreshBanners reads the saved location JSON and calls loadBanners. On
 * success the fetched list is published. On error a one-item placeholder list is published, but
 * only when nothing has been published yet. setBanners overwrites the list directly, and the
 * toolbar and loading flags are both reported as off.
 */
package com.bralanix.banner

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.BannerItem
import com.bralanix.banner.model.BannerDataProviderImpl
import com.bralanix.banner.model.IBannerDataProvider
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.LocationBean

class BannerViewModel(app: Application) : BaseActivityViewModel(app) {

    val bannerDataProvider: IBannerDataProvider by lazy { BannerDataProviderImpl() }
    val banners = MutableLiveData<List<BannerItem>>()
    private var toolbarEnabled = false
    private var loadingEnabled = false
    override fun isToolbarEnabled() = toolbarEnabled

    override fun isLoadingEnabled() = loadingEnabled

    /**
     * Only a true argument starts a load; false leaves the list untouched.
     */
    fun refreshBanners(fromSoftInput: Boolean) {
        if (fromSoftInput) {
            val preLocation: String by Preference("preferenceLocation", "")
            // If the stored JSON parses to null or has a null id, the id "0" is requested.
            val id = GsonUtil.getInstance().fromJson(preLocation, LocationBean::class.java)?.id ?: "0"
            loadBanners(id)
        }
    }

    private fun loadBanners(locationId: String) {
        addDisposable(
                bannerDataProvider.getBanners(locationId, object :
                        DataProviderCallback<ArrayList<BannerItem>>(this) {
                    override fun onSuccess(banners: ArrayList<BannerItem>) {
                        this@BannerViewModel.banners.value = banners
                    }

                    override fun onErrorMessage(message: String?) {
                        // An earlier list survives a later error, and the item with blank fields
                        // still gives observers a non-null list.
                        if (banners.value == null) {
                            val emptyBanner = BannerItem("", "", "")
                            val bannerList = ArrayList<BannerItem>()
                            bannerList.add(emptyBanner)
                            banners.value = bannerList
                        }
                    }
                })
        )
    }

    fun setBanners(banners: List<BannerItem>) {
        // The list is copied into a new ArrayList before it is published.
        this.banners.value = ArrayList(banners)
    }
}
