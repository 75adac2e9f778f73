/*
 * Shows a two-column grid of doors that the user taps to unlock, with an empty-state panel, a
 * manual refresh button and a help link. Setup is split across the base-class hooks: initData
 * reads dimensions and the uuid argument, createContentView inflates the binding, initView wires
 * the toolbar, buttons and list, and initBeforeView subscribes to the view model. The view model's
 * door list decides whether the grid or the empty panel is visible and feeds the adapter. Its
 * loading and error streams drive the progress dialog and toasts, and tapping a door sends an
 * unlock request and logs an analytics click.
 */
package com.bralanix.door.yafu

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.base.BaseAppFragment
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.ext.setVisible
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.MyToolBar
import com.bralanix.door.R
import com.bralanix.door.databinding.DoorFragmentYafuOpenDoorBinding
import com.bralanix.widgets.utils.DeviceUtil

class YaFuOpenDoorFragment: BaseAppFragment() {
    /**
     * Read from the "bundle_uuid" argument in initData and forwarded unchanged to the help screen.
     */
    private var bundleUuid: String? = null
    private val viewModel by lazy {
        ViewModelProvider(this).get(YaFuOpenDoorViewModel::class.java)
    }
    /**
     * Set in createContentView; every later access goes through ?. so calls made while it is null
     * do nothing.
     */
    private var binding: DoorFragmentYafuOpenDoorBinding? = null
    private var adapter: YaFuOpenDoorAdapter? = null
    /**
     * Pixel sizes loaded in initData and read by the item decoration each time offsets are
     * computed; they stay 0 until initData runs.
     */
    private var spacing: Int = 0
    private var edgeSpacing: Int = 0

    private fun initRecyclerView() {
        // Without a context the adapter is never created, so the list gets no adapter and door
        // taps cannot happen.
        context?: return
        adapter = YaFuOpenDoorAdapter().also {
            it.onDoorClick = { d ->
                viewModel.openDoor(d.doorId, d.doorName)
                trackDoorUnlock()
            }
        }
            binding?.rvDoors?.run {
                itemAnimator = null
                layoutManager = GridLayoutManager(context, 2)
                // The qualified name is needed because inside run, adapter refers to the
                // RecyclerView's own property; the door adapter is wrapped in an
                // LRecyclerViewAdapter.
                adapter = LRecyclerViewAdapter(this@YaFuOpenDoorFragment.adapter)
                setLoadMoreEnabled(false)
                // Pull-to-refresh reloads with false, so no progress dialog is shown.
                setOnRefreshListener { viewModel.loadDoors(false) }
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        this@YaFuOpenDoorFragment.adapter?.apply {
                            if (itemCount > 0) {
                                // Converts the wrapper position to the door adapter's index when
                                // the parent adapter is the wrapper, otherwise uses the raw
                                // position, so the column parity follows the door order.
                                val position = (parent.adapter as? LRecyclerViewAdapter)
                                    ?.getInnerPosition(parent.getChildAdapterPosition(view))
                                    ?: parent.getChildAdapterPosition(view)
                                // Two columns: the outer side gets the regular spacing, the inner side the edge spacing
                                if (position % 2 == 0) {
                                    outRect.left = spacing
                                    outRect.right = edgeSpacing
                                } else {
                                    outRect.left = edgeSpacing
                                    outRect.right = spacing
                                }
                                // The row gap is twice the spacing, 16 pixels in the example
                                // above.
                                outRect.bottom = spacing * 2
                            }
                        }
                    }
                })
            }
    }

    companion object {
        /**
         * Stores the uuid under the same key that initData reads back; a null uuid is stored as
         * null.
         */
        fun newInstance(bundleUuid: String?): YaFuOpenDoorFragment {
            return YaFuOpenDoorFragment().apply {
                this.arguments = Bundle().also {
                    it.putString("bundle_uuid", bundleUuid)
                }
            }
        }
    }

    /**
     * Fired right after the unlock request is queued, whatever its outcome.
     */
    private fun trackDoorUnlock() {
        val pars = HashMap<String, String>()
        pars["feature"] = "door_unlock"
        pars["object"] = "door"
        pars["screen_name"] = "open_door_list"
        AnalyticsUtil.trackEvent("click", pars)
    }

    private fun trackScreenView() {
        val pars = HashMap<String, String>()
        pars["screen_name"] = "open_door_list"
        AnalyticsUtil.trackScreenEvent("screen_view", pars)
    }

    override fun onFirstLoad() {
        trackScreenView()
        // The first load shows the progress dialog.
        viewModel.loadDoors(true)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // The status bar height becomes the toolbar's top padding, so its content sits below the
        // status bar.
        val navBarH = DeviceUtil.getStatusBarHeight(requireActivity())
        binding?.toolBar?.also {
            it.setNavigationMode(MyToolBar.ToolbarNavigationMode.PUSH_ARROW)
            it.setPadding(
                it.paddingLeft,
                navBarH,
                it.paddingRight,
                it.paddingBottom
            )
        }
        // Back closes the whole activity rather than popping this fragment.
        binding?.toolBar?.setLeftOnClickListener { requireActivity().finish() }
        binding?.toolBar?.setLeftDrawable(R.drawable.ic_toolbar_back)

        binding?.tvDoorHelp?.setOnClickListener {
            // Returns early without a context; the !! below relies on this check.
            context ?: return@setOnClickListener
            Navigator.open(
                context!!,
                "/door/proxyDoorHelper",
                Bundle().also {
                    it.putString("bundle_uuid", bundleUuid)
                }
            )
        }
        // Two string resources joined with a line break.
        binding?.tvRefreshDesc?.text = StringBuilder()
            .append(getString(R.string.door_refresh_desc_first)).append("\n")
            .append(getString(R.string.door_refresh_desc_second))

        // A manual refresh shows the progress dialog, unlike pull-to-refresh.
        binding?.tvRefresh?.clickWithTrigger { viewModel.loadDoors(true) }

        initRecyclerView()
    }

    override fun initBeforeView() {
        super.initBeforeView()
        viewModel.doors.observe(viewLifecycleOwner) { doors->
            binding?.also {
                // Null and empty lists are treated alike: the grid hides and the empty panel
                // shows.
                it.rvDoors.setVisible(doors.isNullOrEmpty().not())
                it.emptyLayout.setVisible(doors.isNullOrEmpty())
            }
            // On an empty or null result the adapter keeps its previous items, only hidden.
            if (!doors.isNullOrEmpty()) {
                binding?.rvDoors?.also {
                    // Called before setDoorList, so the count passed is the size of the list being
                    // replaced, or 0 if the adapter was never created.
                    it.refreshComplete(adapter?.itemCount ?: 0)
                }
                adapter?.setDoorList(doors)
            }

        }
        viewModel.getLoading().observe(viewLifecycleOwner) {
            // Any value other than true, including null, hides the dialog.
            if (it == true) showProgressDialog() else hideProgressDialog()
        }
        viewModel.errors.observe(viewLifecycleOwner) {
            // A null message falls back to the generic network error string.
            ToastUtil.getInstance().show(activity, it ?: getString(R.string.errorcode_network_error), Toast.LENGTH_LONG)
        }
    }

    override fun initData() {
        spacing = resources.getDimensionPixelSize(R.dimen.door_item_spacing)
        edgeSpacing = resources.getDimensionPixelSize(R.dimen.door_item_edge_spacing)
        bundleUuid = arguments?.getString("bundle_uuid")
    }

    override fun createContentView(): ConstraintLayout {
        // Inflates without a parent and keeps the binding for the other methods.
        return DoorFragmentYafuOpenDoorBinding.inflate(LayoutInflater.from(context)).let {
            binding = it
            it.root
        }
    }
}
