package com.bralanix.banner.model

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.BannerItem
import io.reactivex.disposables.Disposable

/** The banners of a location, as BannerItems. */
interface IBannerDataProvider {
    fun getBanners(locationId: String, callback: DataProviderCallback<ArrayList<BannerItem>>): Disposable?
}
