/*
 * Shows one building's detail screen: a photo banner, a collapsing header with a toolbar and group
 * tabs, and a single list whose rows are built per item type. The view model feeds it through
 * LiveData titles, groups and one-shot ViewEvents, and the activity answers by rebinding the
 * banner, rebuilding tabs, showing toasts or opening routes. The app bar offset drives toolbar and
 * tab opacity, using header sizes measured after layout. Tabs and list stay in step in both
 * directions, with scrollState stopping each side from echoing the other's change back.
 */
package com.bralanix.building.detail

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.blankj.utilcode.util.ClipboardUtils
import com.contrarywind.view.WheelView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.ext.dp2Px
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.DateUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.building.BR
import com.bralanix.building.R
import com.bralanix.building.databinding.ActivityBuildingDetailBinding
import com.bralanix.building.databinding.LayoutBuildingTabBinding
import com.bralanix.building.isMiniAppEnable
import com.bralanix.building.model.BuildingDetailChildItem
import com.bralanix.building.model.BuildingDetailChildPrintItem
import com.bralanix.building.model.BuildingDetailChildWiFiItem
import com.bralanix.building.model.BuildingDetailGroupItem
import com.bralanix.building.model.BuildingDetailListItem
import com.bralanix.building.widget.TopSmoothScroller
import com.bralanix.foundation.ButtonUtils
import com.bralanix.foundation.DataManager
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.serviceapi.bean.building.DataItem
import com.bralanix.widgets.dialog.WWCustomDialogFragmentDSLBuilder
import com.bralanix.widgets.dialog.applyDialogStyle
import com.bralanix.widgets.infiniteindicator.InfiniteIndicatorLayout
import com.bralanix.widgets.infiniteindicator.indicator.AnimIndicator
import com.bralanix.widgets.infiniteindicator.slideview.BaseSliderView
import com.bralanix.widgets.infiniteindicator.slideview.GlideSliderView
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.recyclerview.NoPageRecyclerView
import com.bralanix.widgets.utils.DeviceUtil
import com.bralanix.widgets.utils.viewDpToPx
import com.ww.tars.core.util.openMiniApp
import java.util.concurrent.TimeUnit

/**
 * Uses the app bar offset listener to fade the header. The listener is added in onResume and
 * removed in onPause, so offset updates arrive only while the screen is in the foreground.
 */
@Route(path = "/building/detail")
class BuildingDetailActivity :
    BaseDataBindingActivity<ActivityBuildingDetailBinding, BuildingDetailViewModel>(),
    AppBarLayout.OnOffsetChangedListener {

    // 0: 默认, 1: 列表滚动触发的标签切换, 2: 标签点击触发的列表滚动
    private var scrollState = 0

    /**
     * App bar offset, in pixels, at which the toolbar becomes fully opaque: banner height minus
     * toolbar height. It is null until measureHeaderOffsets runs, and the alpha code substitutes 1
     * or 0 for it until then.
     */
    private var indicatorOffset: Int? = null
    /**
     * Offset at which the tab bar reaches full opacity: header height minus toolbar and tab
     * heights. It stays 0 until measured.
     */
    private var collapseDistance: Int? = 0

    override fun getLayoutId(): Int = R.layout.a

    /**
     * Pairs with the toolbar top padding set in initView: the status bar is transparent, so the
     * toolbar is pushed down by the status bar height to draw below it.
     */
    override fun applyStatusBarStyle() {
        immersionBar
            ?.transparentStatusBar()
            ?.statusBarDarkFont(true)
            ?.init()
    }

    override fun initData() {
        binding.viewModel = viewModel
    }

    override fun initView() {
        // The top padding equals the status bar height, and the other three paddings are kept as
        // they were.
        binding.toolBar?.apply {
            setRightBold(true)
            setCenterTextMaxWidth(viewDpToPx(160f))
            setRightText(R.string.a)
            setRightOnClickListener { onRightClick(it) }
            setPadding(paddingLeft, DeviceUtil.getStatusBarHeight(self), paddingRight, paddingBottom)
        }

        // 渐变色
        val colors = intArrayOf(Color.argb(178, 0, 0, 0), Color.argb(0, 0, 0, 0))
        // Colours run from 178/255 black at the bottom to fully clear at the top. The mask is
        // hidden straight after being styled.
        val bottomTopDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors)
        binding.tvMask.background = bottomTopDrawable
        binding.tvMask.visibility = View.GONE
        // Calling both alpha updates with offset 0 starts the screen with a clear toolbar, a
        // hidden title and a hidden tab bar before any offset event arrives.
        updateToolBarAlpha(0)
        updateTabLayoutAlpha(0)
        setupTabLayout()

        binding.toolBar.setLeftOnClickListener { onBackClick(it) }

        // Header heights are 0 before layout, so measuring is posted to run after the view is laid
        // out.
        postMeasureHeaderOffsets()

        // Binds the banner with no images first, so it holds one placeholder slide until titles
        // arrive.
        bindBanner(binding.indicatorLayout, null)

        val params = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        val appBarLayoutBehavior = params.behavior as AppBarLayout.Behavior?
        appBarLayoutBehavior?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return true
            }
        })

        // Every observer is tied to this activity's lifecycle. The ViewEvent handlers below act
        // only when the event has not been handled yet, so a redelivered event does not repeat a
        // toast or a navigation.
        viewModel.titles.observe(this, Observer { onBannerListChanged(it) })

        viewModel.dialogEvent.observe(this, Observer { onReloadRequested(it) })
        viewModel.finishEvent.observe(this, Observer { onListNavigateRequested(it) })
        viewModel.refreshEvent.observe(this, Observer { showWiFiSelectDateDialog() })
        viewModel.locationName.observe(this, Observer { onTitleChanged(it) })
        viewModel.groupItems.observe(this, Observer { onGroupsChanged(it) })
        viewModel.navigateEvent.observe(this, Observer { onCompanyListRequested(it) })
        viewModel.successEvent.observe(this, Observer { onStatusRefreshed(it) })
        viewModel.messageEvent.observe(this, Observer { onCopyRequested(it) })
    }

    /**
     * Runs on every return to the foreground, not only on first creation.
     */
    override fun onStart() {
        super.onStart()
        viewModel.updateLocationFlags(viewModel.buildingId)
    }

    override fun onPause() {
        super.onPause()
        binding.appBar.removeOnOffsetChangedListener(this)
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and negative as it collapses, so negating
     * it gives the distance scrolled.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        updateToolBarAlpha(-verticalOffset)
        updateTabLayoutAlpha(-verticalOffset)
    }

    /**
     * Opacity is offset over indicatorOffset, capped at 1. With indicatorOffset 300 and offset 150
     * the scale is 0.5, giving background alpha 127. The left drawable and right title colour
     * switch only at exactly 0 or 255; values in between keep whatever was set last.
     */
    private fun updateToolBarAlpha(offsetY: Int) {
        // 根据滑动距离处理 toolbar 透明度
        val scale = offsetY.toFloat() / (indicatorOffset ?: 1)
        val alpha = if (scale > 1) 1f else scale
        // 设置背景及其透明度
        val alphaInt = (255 * alpha).toInt()
        // The colour is set again on each call before changing its alpha, so the background always
        // starts from the same base.
        binding.toolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.b))
        binding.toolBar.background.alpha = alphaInt
        binding.toolBar.setCenterTitleAlpha(alpha)

        when (alphaInt) {
            0 -> {
                binding.toolBar.setLeftDrawable(R.drawable.f)
                binding.toolBar.setRightTitleColor(ContextCompat.getColor(this, R.color.b))
            }
            255 -> {
                binding.toolBar.setLeftDrawable(R.drawable.e)
                binding.toolBar.setRightTitleColor(ContextCompat.getColor(this, R.color.a))
            }
        }
    }

    /**
     * The tab bar stays invisible until the offset passes indicatorOffset, then fades in linearly
     * until collapseDistance. For example, with 300 and 500, an offset of 400 gives (400 − 300) /
     * (500 − 300) = 0.5.
     */
    private fun updateTabLayoutAlpha(offsetY: Int){
        if (offsetY <= (indicatorOffset ?: 0)) {
            binding.tabLayoutBuilding.alpha = 0f
            return
        }
        val scale = (offsetY.toFloat() - (indicatorOffset ?: 0)) / ((collapseDistance ?: 1) - (indicatorOffset ?: 0))
        val alpha = if (scale > 1) 1f else scale
        binding.tabLayoutBuilding.alpha = alpha
    }

    /**
     * Builds a dialog holding a wheel of hour choices. The chosen wheel index is passed to
     * viewModel.loadDataUntil when the commit button is tapped.
     */
    private fun showWiFiSelectDateDialog() {
        WWCustomDialogFragmentDSLBuilder.Builder(this).apply {
            setLayoutId(R.layout.m)
            setCustomView { v, fragment ->
                fragment.applyDialogStyle()
                fragment.dialog?.setOnCancelListener {
                    fragment.dismiss()
                }
                fragment.dialog?.setOnDismissListener {
                    fragment.dismiss()
                }

                val wheelView = v.findViewById<WheelView>(R.id.m)
                val commitBtn = v.findViewById<MaterialButton>(R.id.b)

                val options = arrayListOf<String>()
                val now = System.currentTimeMillis()
                // Index 0 is a fixed first entry. Index i for i ≥ 1 is added only while now plus i
                // hours is still before the end of the current day. At 21:30, offsets 1 and 2 fit
                // and 3 would fall past midnight, so the wheel has three entries. Once one hour
                // misses, every larger hour misses too, so the entries stay contiguous and each
                // wheel index equals its hour offset.
                options.add(0, getString(R.string.b))
                for (i in 1..23) {
                    if (now + TimeUnit.HOURS.toMillis(i.toLong()) < DateUtil.endOfDayMillis(now)) {
                        options.add(i, getString(R.string.c, i))
                    }
                }

                wheelView.setDividerType(WheelView.DividerType.FILL)
                wheelView.currentItem = 0
                wheelView.setCyclic(false)

                // Starts at 0 to match currentItem, so committing without scrolling sends index 0.
                var onItemSelectedPosition = 0

                wheelView.adapter = ArrayWheelAdapter(options)
                wheelView.setOnItemSelectedListener { index ->
                    onItemSelectedPosition = index
                }

                commitBtn.setOnClickListener {
                    viewModel.loadDataUntil(onItemSelectedPosition)
                    fragment.dismiss()
                }
            }
        }.build()
    }

    /**
     * Each tab uses an inflated custom view. Clicks are caught on that view and routed through
     * onTabClick, so the tab's own selection is gated by how visible the tab bar is.
     */
    private fun addBuildingTab(text: String?) {
        // 建筑物标签新增
        val tab = binding.tabLayoutBuilding.newTab()
        val bindingTab = LayoutBuildingTabBinding.inflate(LayoutInflater.from(this))
        tab.customView = bindingTab.root
        bindingTab.tvBuildTabTitle.text = text
        bindingTab.root.setOnClickListener {
            onTabClick(tab, it)
        }
        binding.tabLayoutBuilding.addTab(tab)
    }

    /**
     * Taps are ignored while the tab bar is at most 0.1 opaque, which covers the nearly hidden
     * state. When it is only partly faded in, the app bar is collapsed first so the tabs end fully
     * shown before selecting.
     */
    private fun onTabClick(tab: TabLayout.Tab, v: View?) {
        if(binding.tabLayoutBuilding.alpha > 0.1f){
            if(binding.tabLayoutBuilding.alpha < 1f){
                binding.appBar.setExpanded(false)
            }
            tab.select()
        }
    }

    /**
     * Must run after layout, because every height read here is 0 before then;
     * postMeasureHeaderOffsets provides that timing.
     */
    private fun measureHeaderOffsets() {
        indicatorOffset = binding.indicatorLayout.height - binding.toolBar.height
        collapseDistance =
            binding.layoutTopView.height - binding.toolBar.height - binding.tabLayoutBuilding.height

        // 折叠后保留工具栏和标签栏的高度
        binding.layoutTopView.minimumHeight = binding.toolBar.height + binding.tabLayoutBuilding.height
    }

    private fun setupTabLayout() {
        binding.tabLayoutBuilding.apply {
            tabMode = TabLayout.MODE_SCROLLABLE

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                // The selected tab turns bold and onTabUnselected restores normal weight, so
                // exactly the current tab is bold.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val tv = findTabTextView(tab)
                    tv?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                    // State 1 means the list itself selected this tab while scrolling. The flag is
                    // cleared and no scroll starts, so the list is not pulled back to the group's
                    // top.
                    if (scrollState == 1) {
                        scrollState = 0
                        return
                    }

                    // Finds the group object in the flat list by equality and scrolls so its row
                    // sits at the top. The target is index + 1: the list position is taken as one
                    // more than the data index, matching the − 1 used in the scroll listener.
                    // State 2 makes the scroll listener skip its tab sync when this scroll
                    // settles.
                    fun selectTabAndScroll(tab: TabLayout.Tab){
                        viewModel.groupItems.value?.get(tab.position)?.let { group ->
                            viewModel.detailListItems.value?.let {
                                val i = it.indexOf(group)
                                scrollState = 2

                                with(binding.recyclerView.layoutManager as LinearLayoutManager) {
                                    val topSmoothScroller = TopSmoothScroller(self)
                                    topSmoothScroller.targetPosition = i + 1
                                    startSmoothScroll(topSmoothScroller)
                                }
                            }
                        }
                    }
                    selectTabAndScroll(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val tv = findTabTextView(tab)
                    tv?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            })
        }
    }

    /**
     * Acts only when the unhandled content is exactly true. A null event, an already handled event
     * or any other content does nothing; otherwise it shows a short toast and reloads the building
     * detail.
     */
    private fun onStatusRefreshed(event: ViewEvent<*>?) {
        if(event?.getContentIfNotHandled() != true) return
        ToastUtil.getInstance().show(
            this,
            getString(R.string.i),
            Toast.LENGTH_SHORT
        )
        viewModel.loadBuildingDetail()
    }

    /**
     * The unhandled content is treated as the text to copy. It is put on the clipboard and
     * confirmed with a long toast, and a null content does nothing.
     */
    private fun onCopyRequested(event: ViewEvent<*>?) {
        (event?.getContentIfNotHandled() as String?)?.let {
            ClipboardUtils.copyText(it)
            ToastUtil.getInstance().show(
                this,
                getString(R.string.e),
                Toast.LENGTH_LONG
            )
        }
    }

    /**
     * Runs only for unhandled content equal to true, the same rule as onStatusRefreshed.
     */
    private fun onReloadRequested(event: ViewEvent<*>?) {
        if(event?.getContentIfNotHandled() != true) return
        viewModel.updateLocation()
    }

    private fun onListNavigateRequested(event: ViewEvent<*>?) {
        if(event?.getContentIfNotHandled() != true) return
        Navigator.open(this, "/building/list")
    }

    private fun onBackClick(v: View?) {
        viewModel.showVisible()
    }

    private fun onRightClick(v: View) {
        viewModel.postNavigateEvent()
    }

    /**
     * Passes the view model's current locationUuid when the event fires, so the company list opens
     * for whatever location is loaded at that moment.
     */
    private fun onCompanyListRequested(event: ViewEvent<*>?) {
        if(event?.getContentIfNotHandled() != true) return
        val bundle = Bundle().apply {
            putString("locationUuid", viewModel.locationUuid)
        }
        Navigator.open(this, "/company/list", bundle)
    }

    /**
     * A null title becomes an empty string, which clears the centre text and leaves no earlier
     * title on screen.
     */
    private fun onTitleChanged(title: String?) {
        binding.toolBar.apply {
            setCenterBold(true)
            setCenterText(title ?: "")
        }
    }

    /**
     * New groups can change the header's contents, so offsets are measured again after the next
     * layout. Tabs are then rebuilt from scratch in group order, which keeps tab positions equal
     * to indices in groupItems.
     */
    private fun onGroupsChanged(items: List<BuildingDetailGroupItem>?) {
        postMeasureHeaderOffsets()

        // Tab内容
        binding.tabLayoutBuilding.removeAllTabs()
        items?.forEach {
            addBuildingTab(it.groupName)
        }
    }

    private fun onBannerListChanged(imgs: List<String>?) {
        bindBanner(binding.indicatorLayout, imgs)
    }

    /**
     * A LinkedHashMap keeps the images in list order keyed by index. That index is also stored in
     * each slide's bundle under "extra".
     */
    private fun bindBanner(
        indicatorLayout: InfiniteIndicatorLayout,
        imgs: List<String>?
    ) {
        val map = linkedMapOf<Int, String>()
        imgs?.forEachIndexed { index, img ->
            map[index] = img
        }
        // A null or empty list still yields one entry, so the banner always has at least one
        // slide, drawn with the placeholder resource.
        if (map.size == 0) {
            map[0] = ""
        }

        indicatorLayout.apply {
            setInfinite(false)
            updateIndicator()

            val sliderList = arrayListOf<BaseSliderView>()

            for (index in map.keys) {
                val slide = GlideSliderView(this@BuildingDetailActivity)
                // 加载网络图片
                slide.image(map[index])
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)

                //给bannerSlider添加额外的信息
                slide.bundle
                    .putInt("extra", index)

                slide.setPlaceholderRes(R.drawable.c)
                sliderList.add(slide)
            }

            setSliderViews(sliderList)
            setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom)

            (pagerIndicator as AnimIndicator).let {
                val lp = it.layoutParams
                lp.width = resources.displayMetrics.widthPixels
                lp.height = 0
                it.layoutParams = lp
            }
        }
    }

    /**
     * Adapter for the key/value rows of one WiFi entry. With two or more rows (shown in two grid
     * columns) each value gets a fixed 120 dp width; a single row spans the full width.
     */
    private fun createWifiDetailAdapter(wifiAdapterItems: List<DataItem>?): AbstractAdapter<DataItem> {
        return object : AbstractAdapter<DataItem>(wifiAdapterItems?.toMutableList(), BR.c, { R.layout.i  }){
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)

                // Items are read from the list passed in, not from the adapter's copy, so both
                // must keep the same order and size.
                val detailAdapterData = wifiAdapterItems?.get(position)
                val llMain = holder.itemView.findViewById<ConstraintLayout>(R.id.f)
                val tvValue = holder.itemView.findViewById<TextView>(R.id.z)
                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT)
                if(wifiAdapterItems?.size ?: 0 >= 2){
                    params.width = 120.dp2Px()
                }else{
                    params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                }
                tvValue.layoutParams = params

                // Quick repeat taps are dropped by ButtonUtils. A row with no copyValue does
                // nothing when tapped; otherwise the value goes to viewModel.postMessage.
                llMain.setOnClickListener {
                    if(!ButtonUtils.isFastDoubleClick()){
                        detailAdapterData?.copyValue?.let {
                            viewModel.postMessage(it)
                        }
                    }
                }
            }
        }

    }

    /**
     * Adapter for WiFi content blocks. Each block holds a detail grid and its own nested content
     * list, which is filled by calling this same method on item.content. The nesting stops where
     * content is null or empty.
     */
    private fun createWifiContentAdapter(wifiAdapterItems: List<DataItem>?): AbstractAdapter<DataItem> {
        return object : AbstractAdapter<DataItem>(wifiAdapterItems?.toMutableList(), BR.c, { R.layout.i  }){
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)

                val item = wifiAdapterItems?.get(position)
                val detailList = holder.itemView.findViewById<NoPageRecyclerView>(R.id.i)
                val contentList = holder.itemView.findViewById<NoPageRecyclerView>(R.id.h)

                val tvReapply = holder.itemView.findViewById<TextView>(R.id.r)
                // The label text depends on whether opt equals "REAPPLY_WIFI". Both labels post
                // the same refresh event, and refreshEvent is what initView ties to the
                // hour-picker dialog.
                tvReapply.text = if ("REAPPLY_WIFI" == item?.opt) getString(R.string.f) else getString(R.string.d)
                tvReapply.setOnClickListener {
                    viewModel.postRefreshEvent()
                }

                // Bound views are reused, so the 6 dp top spacing is added only when the view has
                // no decoration yet. Adding it on every bind would stack the spacing.
                if (detailList.itemDecorationCount <= 0) {
                    detailList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            super.getItemOffsets(outRect, view, parent, state)
                            outRect.top = 6.dp2Px()
                        }
                    })
                }
                // Two grid columns when there are two or more detail rows, otherwise one. Layout
                // manager and adapter are replaced on every bind, so a reused view always shows
                // the current item.
                val column = if(item?.detail?.size ?: 0 >= 2) 2 else 1
                detailList.layoutManager = GridLayoutManager(this@BuildingDetailActivity, column)
                detailList.setAdapter(createWifiDetailAdapter(item?.detail))


                contentList.layoutManager = LinearLayoutManager(this@BuildingDetailActivity)
                contentList.setAdapter(createWifiContentAdapter(item?.content))
            }
        }
    }

    /**
     * Sends a click event with fixed feature and screen names plus the given object name.
     */
    fun trackClick(objectName: String) {
        val map = hashMapOf<String, String>().apply {
            put("feature", "my_building")
            put("object", objectName)
            put("screen_name", "my_building")
        }
        AnalyticsUtil.trackEvent("click", map)
    }

    override fun onResume() {
        super.onResume()
        // Registered here and removed in onPause, so header fading runs only while the screen is
        // resumed.
        binding.appBar.addOnOffsetChangedListener(this)

        val map = hashMapOf<String, String>().apply {
            put("screen_name", "my_building")
        }
        AnalyticsUtil.trackScreenEvent("screen_view", map)
    }

    /**
     * Builds the main list adapter, wires scroll-to-tab syncing, then asks the view model to load
     * the building named by the "locationId" extra. The "could_be_mine" extra defaults to true
     * when absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The row layout is chosen from itemType: types 1, 3, 4 and 5 have their own layouts and
        // every other type falls back to a shared one. The initial rows are a copy of
        // detailListItems at creation time.
        val adapter = LRecyclerViewAdapter(object :
            AbstractAdapter<BuildingDetailListItem>(
                viewModel.detailListItems.value?.toMutableList(),
                BR.c,
                { item ->
                    when(item){
                        1 -> R.layout.k
                        3 -> R.layout.j
                        4 -> R.layout.f
                        5 -> R.layout.g
                        else -> R.layout.e
                    }
                }) {
            // A missing item reports type 0, which maps to the fallback layout.
            override fun getItemViewType(position: Int): Int {
                getItems()?.get(position)?.let {
                    return it.itemType
                }
                return 0
            }

            // Before data binding, each row model is filled in by its type: titles and icons for
            // known service types, and click listeners that open the matching screen. Those fields
            // are set on the item itself, so they are present when setVariable binds it at the
            // end.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val bindingHolder = holder as AbstractAdapter.DataBindingViewHolder
                val item = getItems()?.get(position)
                if(item is BuildingDetailChildItem){
                    when(item.serviceType){
                        "GUEST_REGISTRATION" -> {
                            item.title = getString(R.string.h)
                            item.icon = ContextCompat.getDrawable(
                                self,
                                R.mipmap.b
                            )
                        }
                        "EMERGENCY" -> {
                            item.title = getString(R.string.g)
                            item.icon = ContextCompat.getDrawable(
                                self,
                                R.mipmap.a
                            )
                        }
                    }
                    item.onItemClickListener = object: BuildingDetailChildItem.OnItemClickListener{
                        override fun onItemClick(item: BuildingDetailChildItem){
                            when(item.serviceType){
                                "GUEST_REGISTRATION" -> {
                                    // Only an explicit true lets the guest flow open; false or
                                    // null stops it. It also needs locationInfo to be present.
                                    val isMiniAppEnable = binding.recyclerView.isMiniAppEnable()
                                    if(isMiniAppEnable != true) return
                                    viewModel.locationInfo?.let { location ->
                                        val preLocation: String by Preference("preferenceLocation", "")
                                        val addr = GsonUtil.getInstance().fromJson(preLocation, LocationBean::class.java)
                                            ?.address ?: ""
                                        val mainBarAddress = GsonUtil.getInstance().fromJson(preLocation, LocationBean::class.java)
                                            ?.mainBarLocation ?: ""
                                        val param = hashMapOf<String, String>().apply {
                                            put("cityId", location.cityId ?: "")
                                            put("cityName", location.cityName ?: "")
                                            put("id", location.locationId ?: "")
                                            put("name", location.locationName ?: "")
                                            put("address1", addr)
                                            put("mainBarLocation", mainBarAddress)
                                        }
                                        this@BuildingDetailActivity.openMiniApp("miniapp-guest", param)
                                    }
                                }
                                "EMERGENCY" ->{
                                    // A row with no fileUrl does nothing when tapped. The viewer
                                    // is opened with sharing turned off and in a new task.
                                    item.fileUrl?.let{
                                        Navigator.open(this@BuildingDetailActivity, "/viewer/pdf", Bundle().apply {
                                            putString("fileUrl", it)
                                            putString("shareAble", "false")
                                        }, Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                                }
                            }
                        }
                    }
                }else if(item is BuildingDetailChildPrintItem){
                    if(item.serviceType == "PRINTER"){
                        item.videoIcon = ContextCompat.getDrawable(
                            self,
                            R.mipmap.d
                        )
                        item.guideIcon = ContextCompat.getDrawable(
                            self,
                            R.mipmap.c
                        )
                        item.videoClickListener = object: BuildingDetailChildPrintItem.OnItemClickListener {
                            override fun onItemClick(item: BuildingDetailChildPrintItem) {
                                // Opened with the application context, not the activity, then a
                                // click event is logged for the video tutorial.
                                Navigator.open(
                                    this@BuildingDetailActivity.application,
                                    "/web/view",
                                    Bundle().apply {
                                        putString("url", "https://static.example/printer/printer_video_pc.mp4")
                                    }
                                )
                                trackClick("print_video_tutorial")
                            }
                        }
                        item.guideClickListener = object: BuildingDetailChildPrintItem.OnItemClickListener {
                            override fun onItemClick(item: BuildingDetailChildPrintItem) {
                                // The guide file depends on the app language: one for en_US, one
                                // for zh_TW, and a third for every other value.
                                Navigator.open(this@BuildingDetailActivity, "/viewer/pdf", Bundle().apply {
                                    putString(
                                        "fileUrl", when(DataManager.getInstance().getLanguage()){
                                            "en_US" -> "https://docs.example/printer/en/app-printer-guide.pdf"
                                            "zh_TW" -> "https://docs.example/printer/zh-Hant/app-printer-guide.pdf"
                                            else -> "https://docs.example/printer/zh-Hans/app-printer-guide.pdf"
                                        }
                                    )
                                    putString("shareAble", "false")
                                }, Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        }
                    }
                }else if(item is BuildingDetailChildWiFiItem){
                    // Only rows whose serviceCode is "WIFI" get the nested list. A null wifiList
                    // leaves the nested list untouched.
                    if(item.serviceCode == "WIFI"){
                        item.wifiList?.toMutableList()?.let { wifiAdapterItems ->
                            bindingHolder.binding.root.findViewById<NoPageRecyclerView>(R.id.l).apply {
                                // The check keeps reused views from stacking decorations. The
                                // first row gets no top gap and every later row gets 10 dp.
                                if(itemDecorationCount <= 0){
                                    addItemDecoration(object : RecyclerView.ItemDecoration() {
                                        override fun getItemOffsets(
                                            outRect: Rect,
                                            view: View,
                                            parent: RecyclerView,
                                            state: RecyclerView.State
                                        ) {
                                            super.getItemOffsets(outRect, view, parent, state)
                                            if (parent.getChildAdapterPosition(view) == 0) {
                                                // 除去第一个
                                                outRect.top = 0
                                            } else {
                                                outRect.top = 10.dp2Px()
                                            }
                                        }
                                    })
                                }

                                layoutManager = LinearLayoutManager(this@BuildingDetailActivity)
                                // Each WiFi entry fills its own detail grid, using the same column
                                // rule as createWifiContentAdapter, plus a content list built by
                                // that recursive adapter.
                                setAdapter(object : AbstractAdapter<DataItem>(wifiAdapterItems, BR.c, { R.layout.h }) {
                                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                                        super.onBindViewHolder(holder, position)
                                        val detailList = holder.itemView.findViewById<NoPageRecyclerView>(R.id.k)
                                        if (detailList.itemDecorationCount <= 0) {
                                            detailList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                                                override fun getItemOffsets(
                                                    outRect: Rect,
                                                    view: View,
                                                    parent: RecyclerView,
                                                    state: RecyclerView.State
                                                ) {
                                                    super.getItemOffsets(outRect, view, parent, state)
                                                    outRect.top = 6.dp2Px()
                                                }
                                            })
                                        }
                                        val column = if(wifiAdapterItems[position].detail?.size ?: 0 >= 2) 2 else 1
                                        detailList.layoutManager = GridLayoutManager(this@BuildingDetailActivity, column)
                                        detailList.setAdapter(createWifiDetailAdapter(wifiAdapterItems[position].detail))

                                        val contentList = holder.itemView.findViewById<NoPageRecyclerView>(R.id.j)
                                        contentList.layoutManager = LinearLayoutManager(this@BuildingDetailActivity)
                                        contentList.setAdapter(createWifiContentAdapter(wifiAdapterItems[position].content))
                                    }
                                })
                            }
                        }
                    }
                }
                // Binding after all the type-specific setup means the layout sees the titles,
                // icons and listeners set above. executePendingBindings applies them right away,
                // not on the next frame.
                bindingHolder.binding.setVariable(variableId, item)
                bindingHolder.binding.executePendingBindings()
            }
        })

        with(binding.recyclerView) {
            setAdapter(adapter)
            layoutManager = LinearLayoutManager(this@BuildingDetailActivity)
            // Pull-to-refresh and load-more are both off, so the whole list comes from the view
            // model.
            setPullRefreshEnabled(false)
            setLoadMoreEnabled(false)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Tabs sync only when scrolling has stopped. A stop after a tab-driven scroll
                    // (state 2) just clears the flag, because that tab is already selected.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        if(this@BuildingDetailActivity.scrollState == 2){
                            this@BuildingDetailActivity.scrollState = 0
                            return
                        }

                        if(viewModel.detailListItems.value?.size ?: 0 == 0){
                            return
                        }
                        with(recyclerView.layoutManager as LinearLayoutManager){
                            val itemPosition = findFirstVisibleItemPosition()
                            // The first visible position minus 1 gives the data index, the reverse
                            // of the + 1 used when scrolling to a group. The row's groupId picks
                            // the tab. If no group matches, indexOfFirst returns −1 and getTabAt
                            // returns null, so no tab changes.
                            val itemData = viewModel.detailListItems.value?.get(itemPosition - 1)
                            val itemDataIndex = itemData?.let {
                                viewModel.groupItems.value?.indexOfFirst { it.groupId == itemData.groupId }
                            }

                            itemDataIndex?.let {
                                val tab = binding.tabLayoutBuilding.getTabAt(itemDataIndex)
                                if(tab != null && !tab.isSelected){
                                    // Set before select so onTabSelected sees state 1 and does not
                                    // scroll the list back to the group's top.
                                    this@BuildingDetailActivity.scrollState = 1
                                    tab.select()
                                }
                            }
                        }
                    }
                }
            })
        }

        viewModel.loadBuilding(intent.getStringExtra("locationId"), intent.getBooleanExtra("could_be_mine", true))
    }

    /**
     * Posting to the header view delays measuring until after the pending layout pass, when
     * heights are real.
     */
    private fun postMeasureHeaderOffsets() {
        binding.layoutTopView.post { measureHeaderOffsets() }
    }

    /**
     * Looks up the title text inside the tab's custom view. It returns null for a tab without a
     * custom view, and the typeface calls then do nothing.
     */
    private fun findTabTextView(tab: TabLayout.Tab) = tab.customView?.findViewById<TextView>(R.id.s)

    companion object
}
