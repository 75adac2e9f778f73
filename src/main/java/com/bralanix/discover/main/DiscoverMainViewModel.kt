package com.bralanix.discover.main

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ConvertUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.DiscoverTabTitleUtils
import com.bralanix.serviceapi.bean.DiscoverPermission

/**
 * Builds the list of discover pages and their tab titles, and publishes both through LiveData for
 * DiscoverMainFragment. Users with full access get a layout shaped by permissions fetched through
 * IDiscoverDataProvider: the board and community pages can be hidden, and posting can be turned
 * off. Everyone else gets a fixed fallback layout. Each rebuild sets the titles before the
 * fragments and then updates a tab offset from the title count. A cold-boot flag is used up by the
 * first board fragment created after the fragment sets it.
 */
class DiscoverMainViewModel(application: Application) : BaseActivityViewModel(application) {

    private var toolbarEnabled = false
    private val dataProviderInit: () -> IDiscoverDataProvider =
        { DiscoverDataProviderImpl() }
    private val dataProvider: IDiscoverDataProvider by lazy(dataProviderInit)

    private val defaultOffset = ConvertUtils.dp2px(24f)
    private val compactOffset = ConvertUtils.dp2px(28f)

    private val fragmentsSource = MutableLiveData<List<Fragment>>()
    private val fragmentsData: LiveData<List<Fragment>> = fragmentsSource

    private val tabTitles = MutableLiveData<List<String>>()
    private val tabTitlesData: LiveData<List<String>> = tabTitles

    private val permissionSource = MutableLiveData<DiscoverPermission>()
    private val offsetSource = MutableLiveData<Int>(defaultOffset)
    private val offsetData: LiveData<Int> = offsetSource

    private val coldBootFlag = MutableLiveData(false)

    fun getColdBootLiveData(): MutableLiveData<Boolean> = coldBootFlag

    /**
     * Passes the current cold-boot value into the fragment's arguments and then clears the flag.
     * Only the first board fragment after a cold start sees true.
     */
    private fun createBoardFragment(canPost: Boolean): Fragment {
        val fragment = Navigator.createFragment("/businessneed/board")
        val args = fragment.arguments ?: Bundle()
        coldBootFlag.value?.let {
            args.putBoolean("is_cold_boot", it)
        }
        args.putBoolean("showPostAction", canPost)
        coldBootFlag.setValue(false)
        fragment.arguments = args
        return fragment
    }

    private fun createCommunityFragment(canPost: Boolean): Fragment {
        val fragment = Navigator.createFragment("/community/main")
        val args = fragment.arguments ?: Bundle()
        args.putBoolean("showPostAction", canPost)
        // The flag is cleared here too. If the board page is hidden, the community page clears the
        // flag without passing it on.
        coldBootFlag.setValue(false)
        fragment.arguments = args
        return fragment
    }

    private fun loadDefaultTabs() {
        tabTitles.setValue(DiscoverTabTitleUtils.buildTabTitles())
        fragmentsSource.setValue(
            listOf(
                createBoardFragment(true),
                createCommunityFragment(true),
                Navigator.createFragment("/event/fragment"),
                Navigator.createFragment("/vr/main")
            )
        )
        updateOffset()
    }

    private fun loadFallbackTabs() {
        // Runs only while titles or fragments are still unset, so later visits keep the pages
        // already built.
        if (tabTitles.value == null || fragmentsSource.value == null) {
            tabTitles.setValue(DiscoverTabTitleUtils.buildTabTitles())
            fragmentsSource.setValue(
                listOf(
                    Navigator.createFragment("/vr/main"),
                    createBoardFragment(true),
                    createCommunityFragment(true),
                    Navigator.createFragment("/event/fragment")
                )
            )
            updateOffset()
        }
    }

    private fun updateOffset() {
        offsetSource.setValue(
            if (tabTitles.value!!.size < 4) {
                compactOffset
            } else {
                defaultOffset
            }
        )
    }

    private fun applyPermissions(permission: DiscoverPermission) {
        // A missing visibility or posting flag counts as true. Permissions with only demandVisible
        // false give community, event and VR pages.
        tabTitles.setValue(
            DiscoverTabTitleUtils.buildTabTitles(
                permission.getDemandVisible() ?: true,
                permission.getCommunityVisible() ?: true
            )
        )
        val fragments = arrayListOf<Fragment>()
        (permission.getDemandVisible() ?: true).let { visible ->
            if (visible) {
                fragments.add(
                    createBoardFragment(
                        permission.getDemandPost() ?: true
                    )
                )
            }
        }
        (permission.getCommunityVisible() ?: true).let { visible ->
            if (visible) {
                fragments.add(
                    createCommunityFragment(
                        permission.getCommunityPost() ?: true
                    )
                )
            }
        }
        // The event and VR pages are always added after the optional ones.
        fragments.add(
            Navigator.createFragment("/event/fragment")
        )
        fragments.add(
            Navigator.createFragment("/vr/main")
        )
        // The fragments are posted, while the titles were set directly, so observers already see
        // the new titles when the fragment list arrives.
        fragmentsSource.postValue(fragments)
        updateOffset()
        // Stored last so that a later identical response is skipped by the equality check in
        // onSuccess.
        permissionSource.setValue(permission)
    }

    fun requestPermissions() {
        dataProvider.getPermissions(
            object : DataProviderCallbackImpl<DiscoverPermission?>() {
                override fun onErrorMessage(err: String?) {
                    super.onErrorMessage(err)
                    // Defaults are used only if nothing has been loaded yet. A failed refresh
                    // keeps the pages already shown.
                    if (tabTitles.value == null || fragmentsSource.value == null) {
                        loadDefaultTabs()
                    }
                }

                override fun onSuccess(data: DiscoverPermission?) {
                    // A null result, or one equal to the last applied permission, leaves the pages
                    // alone. This avoids rebuilding fragments on every visibility change.
                    if (data != null && permissionSource.value != data) {
                        applyPermissions(data)
                    }
                }
            }
        )
    }

    fun loadTabs() {
        // With full access the tabs load asynchronously from permissions. Otherwise the fallback
        // layout is applied at once if none exists yet.
        when (ActiveUserManager.hasFullAccess()) {
            true -> {
                requestPermissions()
            }
            false -> {
                loadFallbackTabs()
            }
        }
    }

    override fun isToolbarEnabled(): Boolean = toolbarEnabled

    fun getFragmentsLiveData(): LiveData<List<Fragment>> = fragmentsData

    fun getTabTitlesLiveData(): LiveData<List<String>> = tabTitlesData

    private val loadingEnabled: Boolean = true
    override fun isLoadingEnabled(): Boolean = loadingEnabled
}
