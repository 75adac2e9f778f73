/*
 * Loads city lists from a location data provider and publishes them on a LiveData as CityGroupItem
 * entries, each holding CityChildItem children built from the group's markets. Both public loaders
 * send a provider request, pass the returned handle to addDisposable, and in onSuccess rebuild the
 * whole list and replace the LiveData value. refreshCities goes through loadCities to getCityList
 * with an int id, and loadCitiesByBuildingGroup calls getPassAllCityList with a string. The
 * provider is looked up through ARouter on first use and then reused.
 */
package com.bralanix.location.city

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.location.R
import com.bralanix.location.service.ILocationDataProvider
import com.bralanix.serviceapi.bean.location.CityListBean

class CitySelectViewModel(application: Application) : BaseActivityViewModel(application) {
    /**
     * Application context is kept so that plural resources can be read from the success callbacks.
     */
    private val appContext: Context = application.applicationContext

    /**
     * Constant true, returned by isToolbarEnabled.
     */
    private val cityListEnabled: Boolean = true
    /**
     * Constant true, returned by isLoadingEnabled.
     */
    private val cityGroupingEnabled: Boolean = true

    /**
     * The navigation lookup runs only on the first access to locationProvider, and later calls
     * reuse the same instance.
     */
    private val locationDataProvider: Lazy<ILocationDataProvider> = lazy {
        ARouter.getInstance().navigation(ILocationDataProvider::class.java)
    }

    /**
     * Each successful load replaces the whole list, so observers always get a complete list rather
     * than a change set.
     */
    private val cityGroups: MutableLiveData<List<CityGroupItem>> = MutableLiveData()

    override fun isToolbarEnabled(): Boolean = cityListEnabled

    override fun isLoadingEnabled(): Boolean = cityGroupingEnabled

    private val locationProvider: ILocationDataProvider
        get() = locationDataProvider.value

    fun refreshCities(buildingGroupId: Int) {
        loadCities(buildingGroupId)
    }

    fun loadCitiesByBuildingGroup(buildingGroup: String) {
        addDisposable(locationProvider.getPassAllCityList(buildingGroup, object : DataProviderCallback<List<CityListBean>?>(this) {
            override fun onSuccess(data: List<CityListBean>?) {
                // The base callback's onSuccess runs before the data is mapped.
                super.onSuccess(data)
                val cityGroups = mutableListOf<CityGroupItem>()
                // If data is null the loop is skipped and an empty list is still posted. A group
                // whose markets is null becomes a group with no children.
                data?.forEach { cityListBean ->
                    val cityItems = mutableListOf<CityChildItem>()
                    cityListBean.markets?.forEach { cityItemBean ->
                        val id = cityItemBean.id.orEmpty()
                        val name = cityItemBean.name.orEmpty()
                        // The count picks the plural form and is also the format argument, and a
                        // null count counts as 0. For example, locations_count 3 selects the
                        // quantity-3 form and formats it with 3.
                        val buildingCount =
                            getAppContext().resources.getQuantityString(R.plurals.a, cityItemBean.locations_count ?: 0, cityItemBean.locations_count ?: 0)
                        val timeZone = cityItemBean.timezone.orEmpty()
                        val uuid = cityItemBean.uuid.orEmpty()
                        cityItems.add(CityChildItem(id, name, buildingCount, timeZone, uuid))
                    }
                    cityGroups.add(CityGroupItem(cityListBean.name.orEmpty(), cityItems))
                }
                // setValue must run on the main thread, so this relies on onSuccess being
                // delivered there.
                getCityGroups().value = cityGroups
            }
        }))
    }

    /**
     * Same mapping as loadCitiesByBuildingGroup, but buildingGroupId goes to getCityList after the
     * callback.
     */
    private fun loadCities(buildingGroupId: Int) {
        addDisposable(locationProvider.getCityList(object : DataProviderCallback<List<CityListBean>?>(this) {
            override fun onSuccess(data: List<CityListBean>?) {
                super.onSuccess(data)
                val cityGroups = mutableListOf<CityGroupItem>()
                data?.forEach { cityListBean ->
                    val cityItems = mutableListOf<CityChildItem>()
                    cityListBean.markets?.forEach { cityItemBean ->
                        val id = cityItemBean.id.orEmpty()
                        val name = cityItemBean.name.orEmpty()
                        val buildingCount =
                            getAppContext().resources.getQuantityString(R.plurals.a, cityItemBean.locations_count ?: 0, cityItemBean.locations_count ?: 0)
                        val timeZone = cityItemBean.timezone.orEmpty()
                        val uuid = cityItemBean.uuid.orEmpty()
                        cityItems.add(CityChildItem(id, name, buildingCount, timeZone, uuid))
                    }
                    cityGroups.add(CityGroupItem(cityListBean.name.orEmpty(), cityItems))
                }
                getCityGroups().value = cityGroups
            }
        }, buildingGroupId))
    }

    fun getCityGroups(): MutableLiveData<List<CityGroupItem>> = cityGroups

    fun getAppContext(): Context = appContext
}
