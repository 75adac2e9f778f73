/*
 * Shows a screen listing VR building previews, with controls to filter and sort them and to change
 * the city. View state comes from VrPreviewMainViewModel: initBeforeView observes its LiveData and
 * pushes each value into the bound views, while initView wires clicks that open filter dialogs,
 * which pass the chosen options back through the view model's update methods. initData asks the
 * view model to load, and city switches arrive as events from a fragment-scoped RxViewModel. The
 * binding is lateinit and is assigned only in createContentView, so every other method depends on
 * that having run first.
 */
package com.bralanix.vr.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SizeUtils
import com.bralanix.appkit.base.BaseAppFragment
import com.bralanix.appkit.ext.setTextById
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.router.CitySelectFrom
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.vr.R
import com.bralanix.vr.adapter.PricesAdapter
import com.bralanix.vr.adapter.ProductTypesAdapter
import com.bralanix.vr.adapter.SortTypesAdapter
import com.bralanix.vr.adapter.VrPreviewBuildingsAdapter
import com.bralanix.vr.databinding.FragmentBuildingVrPreviewMainBinding
import com.bralanix.vr.model.VrPreviewMainViewModel
import com.bralanix.widgets.dialog.WWCustomDialogFragmentDSLBuilder
import com.bralanix.widgets.dialog.applyDialogStyle
import com.bralanix.widgets.recyclerview.VerticalBounceEdgeEffectFactory

/**
 * Registers this fragment with the ARouter router under the path "/vr/main".
 */
@Route(path = "/vr/main")
class VrPreviewMainFragment: BaseAppFragment() {
    /**
     * Reading this before createContentView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentBuildingVrPreviewMainBinding

    /**
     * One adapter instance serves the list for the whole fragment, and each buildings update is
     * diffed into it.
     */
    private val vrPreviewBuildingsAdapter : VrPreviewBuildingsAdapter by lazy {
        VrPreviewBuildingsAdapter()
    }

    /**
     * Scoped to this fragment; initBeforeView uses it only to get the city-switch event processor.
     */
    private val rxViewModel: RxViewModel by lazy {
        ViewModelProviders.of(this).get(RxViewModel::class.java)
    }

    /**
     * Scoped to this fragment, so data binding, the observers and all three dialogs share one
     * instance.
     */
    private val viewModel : VrPreviewMainViewModel by lazy {
        ViewModelProvider(this).get(VrPreviewMainViewModel::class.java)
    }

    override fun createContentView(): View {
        // Inflated with no parent view; the root is returned as the fragment's content.
        binding = FragmentBuildingVrPreviewMainBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    @SuppressLint("CheckResult")
    @Suppress("UNCHECKED_CAST")
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // Gives the layout's binding expressions access to the view model.
        binding.viewModel = viewModel
        binding.showVrOnly.clickWithTrigger {
            // The toggle comes before reading isChecked, so the view model gets the state after
            // the click: an unchecked box is toggled and true is passed.
            binding.showVrOnly.toggle()
            viewModel.showVrOnly(binding.showVrOnly.isChecked)
        }

        binding.phoneIcon.clickWithTrigger { PhoneUtils.dial(getString(R.string.vr_service_phone)) }
        binding.city.clickWithTrigger {
            Bundle().also{
                it.putInt("type_from", CitySelectFrom.VR.ordinal)
            }.also {
                // Opens the city list with type_from set to the VR ordinal and request code 17, so
                // the list can tell which screen opened it.
                Navigator.open(requireActivity(),"/city/list", it, requestCode = 17)
            }
        }

        // The price filter only opens once price options are available
        binding.price.clickWithTrigger {
            viewModel.priceList.value
                    ?.takeIf { it.isNotEmpty() }
                    ?.apply {
                        // Inside apply, this is the non-empty price list, but the adapter below
                        // reads priceList.value again.
                        WWCustomDialogFragmentDSLBuilder.Builder(requireActivity())
                                .setLayoutId(R.layout.dialog_vr_filter)
                                .setCustomView { rootView, fragment ->
                                    fragment.applyDialogStyle()
                                    val bt = rootView.findViewById<ImageView>(R.id.close)
                                    rootView.findViewById<ConstraintLayout>(R.id.content).layoutParams.apply {
                                        // Fixes the dialog content at 564dp, converted to pixels
                                        // for the current screen density.
                                        height = SizeUtils.dp2px(564f)
                                    }
                                    rootView.setTextById(R.id.title, getString(R.string.vr_price_range))
                                    rootView.setTextById(R.id.subTitle, getString(R.string.vr_price_unit))
                                    bt.clickWithTrigger {
                                        fragment.dismiss()
                                    }

                                    val recycleView = rootView.findViewById<RecyclerView>(R.id.recyclerView).also {
                                        val adapter = PricesAdapter()
                                        // The adapter gets a copy of each item, so changes made on
                                        // the items inside the dialog leave the view model's
                                        // objects as they were until confirm hands the list back.
                                        adapter.submitList(viewModel.priceList.value!!
                                                .map { it.copy() }
                                        )
                                        it.adapter = adapter
                                    }

                                    rootView.findViewById<Button>(R.id.confirm).clickWithTrigger {
                                        // Confirm sends the adapter's current list, which holds
                                        // the copies as edited in the dialog.
                                        viewModel.updatePrices((recycleView.adapter as PricesAdapter).currentList)
                                        fragment.dismiss()
                                    }

                                    rootView.findViewById<Button>(R.id.reset).clickWithTrigger {
                                        // Reset restores the view model's defaultPrices no matter
                                        // what was changed in the dialog.
                                        viewModel.updatePrices(viewModel.defaultPrices)
                                        fragment.dismiss()
                                    }
                                }
                                .build()
                    }
        }

        binding.productType.clickWithTrigger {
            // This dialog has no emptiness check, so productTypes.value must be non-null when the
            // button is clicked, or the !! below throws.
            WWCustomDialogFragmentDSLBuilder.Builder(requireActivity())
                    .setLayoutId(R.layout.dialog_vr_filter)
                    .setCustomView { rootView, fragment ->
                        fragment.applyDialogStyle()
                        rootView.findViewById<ImageView>(R.id.close).clickWithTrigger {
                            fragment.dismiss()
                        }
                        rootView.findViewById<ConstraintLayout>(R.id.content).layoutParams.apply {
                            height = SizeUtils.dp2px(564f)
                        }
                        rootView.setTextById(R.id.title, getString(R.string.vr_product_type))
                        // Product types have no unit, so the subtitle is hidden instead of being
                        // filled in.
                        rootView.findViewById<TextView>(R.id.subTitle).visibility = View.GONE

                        val recycleView = rootView.findViewById<RecyclerView>(R.id.recyclerView).also {
                            val adapter = ProductTypesAdapter()
                            // As with prices, the adapter works on item copies until confirm.
                            adapter.submitList(viewModel.productTypes.value!!
                                    .map { it.copy() }
                            )
                            it.adapter = adapter
                        }


                        rootView.findViewById<Button>(R.id.confirm).clickWithTrigger {
                            viewModel.updateProductTypes((recycleView.adapter as ProductTypesAdapter).currentList)
                            fragment.dismiss()
                        }
                        rootView.findViewById<Button>(R.id.reset).clickWithTrigger {
                            viewModel.updateProductTypes(viewModel.defaultProductTypes)
                            fragment.dismiss()
                        }
                    }
                    .build()
        }

        // The sort dialog applies a choice at once through the adapter's callback, with no confirm
        // step.
        binding.sortType.clickWithTrigger {
            WWCustomDialogFragmentDSLBuilder.Builder(requireActivity())
                    .setLayoutId(R.layout.dialog_vr_filter)
                    .setCustomView { rootView, fragment ->
                        fragment.applyDialogStyle()
                        rootView.findViewById<ImageView>(R.id.close).clickWithTrigger {
                            fragment.dismiss()
                        }
                        rootView.findViewById<ConstraintLayout>(R.id.content).layoutParams.apply {
                            height = SizeUtils.dp2px(564f)
                        }
                        rootView.setTextById(R.id.title, getString(R.string.vr_sort))
                        rootView.findViewById<TextView>(R.id.subTitle).visibility = View.GONE

                        rootView.findViewById<RecyclerView>(R.id.recyclerView).also {
                            // The callback gets the new sort list, shows it in the adapter, passes
                            // it to the view model and closes the dialog.
                            val adapter = SortTypesAdapter {   list ->
                                rootView.findViewById<RecyclerView>(R.id.recyclerView).apply {
                                    (this.adapter as SortTypesAdapter).submitList(list)
                                    viewModel.updateSortTypes(list)
                                    fragment.dismiss()
                                }
                            }
                            // Unlike the other two dialogs, this adapter is given the view model's
                            // current list without copying its items.
                            adapter.submitList(viewModel.sortTypes.value)
                            it.adapter = adapter
                        }
                        // INVISIBLE hides both buttons but keeps their space in the shared filter
                        // layout.
                        rootView.findViewById<Button>(R.id.confirm).visibility = View.INVISIBLE
                        rootView.findViewById<Button>(R.id.reset).visibility = View.INVISIBLE
                    }
                    .build()
        }

        binding.list.apply {
            adapter= vrPreviewBuildingsAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // A bounce effect is used at the list's vertical edges.
            edgeEffectFactory = VerticalBounceEdgeEffectFactory()
        }
    }

    @SuppressLint("CheckResult")
    override fun initBeforeView() {
        // For an empty list, the empty view is shown and both the list and the total are hidden;
        // any non-empty list gives the reverse.
        viewModel.buildings.observe(viewLifecycleOwner) {
            binding.empty.visibility = if(it.isEmpty()) View.VISIBLE else View.GONE
            binding.list.visibility = if(it.isNotEmpty()) View.VISIBLE else View.GONE
            binding.total.visibility = if(it.isEmpty()) View.GONE else View.VISIBLE
            // The callback runs once the diff has been committed, so the scroll to the top happens
            // after the new buildings are in place.
            vrPreviewBuildingsAdapter.submitList(it){
                binding.list.smoothScrollToPosition(0)
            }
        }

        viewModel.productTypeText.observe(viewLifecycleOwner){
            binding.productType.text = it
        }

        viewModel.priceText.observe(viewLifecycleOwner){
            binding.price.text = it
        }

        viewModel.totalText.observe(viewLifecycleOwner){
            binding.total.text = it
        }

        viewModel.cityName.observe(viewLifecycleOwner){
            binding.city.text = it
        }

        // Each message from the view model is shown as a long toast.
        viewModel.toastMessage.observe(viewLifecycleOwner){
            ToastUtil.getInstance().show(requireActivity(),it,Toast.LENGTH_LONG)
        }

        viewModel.loading.observe(viewLifecycleOwner){
            // Comparing with true makes a null value hide the progress dialog.
            if(it == true) showProgressDialog() else hideProgressDialog(true)
        }

        // Listens on the "rx_switch_city" category; only events whose what is "rx_switch_data"
        // switch the city, and their two string arguments go to switchCity.
        rxViewModel.getCategoryProcessor("rx_switch_city").subscribe {
            if (it.what == "rx_switch_data") {
                viewModel.switchCity(it.arg1String, it.arg2String)
            }
        }
    }

    override fun initData() {
        // Loading starts here; the results reach the views through the observers set up in
        // initBeforeView.
        viewModel.loadData()
    }
}
