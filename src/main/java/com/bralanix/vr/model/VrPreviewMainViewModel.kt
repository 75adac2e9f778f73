/*
 * Keeps the VR preview's filter state and results in LiveData and fetches the building list again
 * whenever the city or a filter changes. loadData resolves a city from the stored position, or the
 * default city resources, and switchCity then loads that city's price ranges. updatePrices,
 * updateProductTypes, updateSortTypes and showVrOnly each store their choice and call
 * loadBuildings. Results are filtered by the selected price ranges on the client before being
 * published with their count. Requests share one CompositeDisposable that is cleared in onCleared,
 * and a new building request disposes the one before it.
 */
package com.bralanix.vr.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.appkit.gps.GpsLiveData
import com.bralanix.serviceapi.bean.building.BuildingItem
import com.bralanix.serviceapi.bean.building.CityInfo
import com.bralanix.serviceapi.bean.building.Price
import com.bralanix.serviceapi.bean.building.PriceListItem
import com.bralanix.serviceapi.bean.building.ProductType
import com.bralanix.serviceapi.bean.building.SortType
import com.bralanix.vr.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The VR preview: the buildings of a city (located from the user's position, or picked), filtered
 * by product types, price ranges and VR tours, in the order chosen.
 */
class VrPreviewMainViewModel : ViewModel() {
    private val dataProvider: IVrPreviewDataProvider = VrPreviewDataProviderImpl()
    private val disposables = CompositeDisposable()
    /**
     * Read once at construction; later position changes do not reach latitude or longitude.
     */
    private val position = GpsLiveData().getGpsInfo()
    /**
     * A missing position or key gives an empty string, which loadData treats as no position.
     */
    private val latitude = position?.get("latitude") ?: ""
    private val longitude = position?.get("longitude") ?: ""
    /**
     * Empty until switchCity runs; loadBuildings does nothing while it stays empty.
     */
    private var cityUuid = ""
    private var vrOnly = false
    private var buildingsRequest: Disposable? = null

    val buildings = MutableLiveData<List<BuildingItem>>()
    val priceList = MutableLiveData<List<PriceListItem>>()
    val productTypes = MutableLiveData<List<ProductType>>(VrPreviewDataHelper.getProductTypes())
    /**
     * Must stay below latitude because Kotlin runs property initializers in order; built once,
     * from whether a latitude was read.
     */
    val sortTypes = MutableLiveData<List<SortType>>(VrPreviewDataHelper.getSortTypes(latitude.isNotEmpty()))
    val productTypeText = MutableLiveData<String>()
    val priceText = MutableLiveData<String>()
    val totalText = MutableLiveData<String>()
    val cityName = MutableLiveData<String>()
    val toastMessage = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

    /**
     * Price ranges as last loaded for the city; only switchCity replaces them.
     */
    var defaultPrices: List<PriceListItem> = listOf()
        private set
    /**
     * Read from VrPreviewDataHelper again on each access rather than cached.
     */
    val defaultProductTypes: List<ProductType> get() = VrPreviewDataHelper.getProductTypes()

    /** The city at the user's position, else the default city; then its prices and buildings. */
    fun loadData() {
        // A missing coordinate skips the lookup and goes straight to the default city's name and
        // uuid resources.
        if (latitude.isEmpty() || longitude.isEmpty()) {
            switchCity(Utils.getApp().getString(R.string.vr_default_city), Utils.getApp().getString(R.string.vr_default_city_uuid))
            return
        }
        loading.value = true
        disposables.add(dataProvider.getLocatedCity(longitude, latitude, object : DataProviderCallbackImpl<CityInfo?>() {
            override fun onSuccess(result: CityInfo?) {
                // Falls back field by field, so a result with a name but no uuid still gets the
                // default uuid.
                switchCity(result?.city_name ?: Utils.getApp().getString(R.string.vr_default_city),
                    result?.city_uuid ?: Utils.getApp().getString(R.string.vr_default_city_uuid))
            }

            override fun onErrorMessage(message: String?) {
                showError(message)
            }
        }))
    }

    fun switchCity(name: String?, uuid: String?) {
        cityName.value = name ?: ""
        cityUuid = uuid ?: ""
        loading.value = true
        // loading is not reset when prices arrive; it stays true until loadBuildings gets
        // buildings or an error.
        disposables.add(dataProvider.getPriceRangeList(cityUuid, object : DataProviderCallbackImpl<List<Price>>() {
            override fun onSuccess(result: List<Price>) {
                defaultPrices = VrPreviewDataHelper.toPriceListItems(result)
                // The list passed on holds copies, so changes made to its items leave
                // defaultPrices as loaded.
                updatePrices(defaultPrices.map { it.copy() })
            }

            override fun onErrorMessage(message: String?) {
                showError(message)
            }
        }))
    }

    fun showVrOnly(only: Boolean) {
        vrOnly = only
        loadBuildings()
    }

    fun updatePrices(prices: List<PriceListItem>) {
        priceList.value = prices
        priceText.value = label(prices.filter { it.isSelected }.map { it.priceShowString }, prices.size, R.string.vr_price)
        loadBuildings()
    }

    fun updateProductTypes(types: List<ProductType>) {
        productTypes.value = types
        productTypeText.value = label(types.filter { it.isSelected }.map { it.name }, types.size, R.string.vr_product_type)
        loadBuildings()
    }

    fun updateSortTypes(types: List<SortType>) {
        sortTypes.value = types
        loadBuildings()
    }

    private fun loadBuildings() {
        if (cityUuid.isEmpty()) return
        // Example: selected types "a" and "c" give "a,c"; with none selected an empty string is
        // sent.
        val types = productTypes.value.orEmpty().filter { it.isSelected }.joinToString(",") { it.type }
        // Uses the first sort type when none is selected; an empty sortTypes list makes first()
        // throw NoSuchElementException.
        val sort = sortTypes.value.orEmpty().firstOrNull { it.isSelected } ?: sortTypes.value.orEmpty().first()
        // CompositeDisposable.remove also disposes, so an older request's result cannot overwrite
        // a newer one.
        buildingsRequest?.let { disposables.remove(it) }
        loading.value = true
        disposables.add(dataProvider.getVrPreviewLocations(null, cityUuid, types, vrOnly, sort.type, sort.order,
            latitude, longitude, object : DataProviderCallbackImpl<List<BuildingItem>?>() {
                override fun onSuccess(result: List<BuildingItem>?) {
                    // The price filter is applied here on the client, reading priceList as it
                    // stands when the response arrives.
                    val shown = result.orEmpty().filter { inPriceRange(it) }
                    loading.value = false
                    buildings.value = shown
                    // The total counts buildings after price filtering, not what the server
                    // returned.
                    totalText.value = Utils.getApp().getString(R.string.vr_total, shown.size)
                }

                override fun onErrorMessage(message: String?) {
                    showError(message)
                }
            }).also { buildingsRequest = it })
    }

    /** A building shows when its lowest price falls in one of the chosen ranges (all, when none is chosen). */
    private fun inPriceRange(item: BuildingItem): Boolean {
        val chosen = priceList.value.orEmpty().filter { it.isSelected }.map { it.price }
        // A minPrice that does not parse shows only when no range is chosen. Example: with ranges
        // 100–200 and 500 with no max, "150" and "600" pass and "300" does not; both bounds are
        // inclusive.
        val price = item.minPrice.toDoubleOrNull() ?: return chosen.isEmpty()
        return chosen.isEmpty() || chosen.any { price >= it.min.toDouble() && (it.max == null || price <= it.max!!.toDouble()) }
    }

    /** The chosen names, or the filter's own name when all or none are chosen. */
    private fun label(chosen: List<String>, all: Int, name: Int): String =
        if (chosen.isEmpty() || chosen.size == all) Utils.getApp().getString(name) else chosen.joinToString(", ")

    private fun showError(message: String?) {
        loading.value = false
        // A null message becomes an empty string.
        toastMessage.value = message ?: ""
    }

    override fun onCleared() {
        // Disposes every pending request, so no callback writes to this model's LiveData after it
        // is cleared.
        disposables.clear()
        super.onCleared()
    }
}
