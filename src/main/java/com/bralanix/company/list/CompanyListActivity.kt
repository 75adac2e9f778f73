/*
 * Shows a paged list of companies for a location passed in as the "locationUuid" extra, under a
 * header and behind a skeleton placeholder. onCreate wires a data-bound item adapter, wrapped with
 * a header, into the recycler view, whose refresh and load-more actions both call loadPage with
 * the page number. Item taps go through the view model's openCompany, come back as a ViewEvent and
 * are handled by the companion lambdas, which navigate and log analytics. The skeleton stays until
 * the view model reports a finished load, and onResume refreshes the list on every return to the
 * screen.
 */
package com.bralanix.company.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.model.Company
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.company.BR
import com.bralanix.company.CompanyListHelpInfoUtil
import com.bralanix.company.R
import com.bralanix.company.databinding.ActivityCompanyListBinding
import com.bralanix.company.databinding.AdapterCompanyHeaderViewBinding
import com.bralanix.company.databinding.AdapterCompanyItemBinding
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.recyclerview.SingleAdapter
import com.bralanix.widgets.skeleton.Skeleton
import com.bralanix.widgets.skeleton.SkeletonScreen
import java.util.HashMap

@Route(path = "/company/list")
class CompanyListActivity : BaseDataBindingActivity<ActivityCompanyListBinding, CompanyListViewModel>() {

    private val layoutId: Int = R.layout.activity_company_list
    /**
     * Built in onCreate and read by onLoadingDone, so it is null only if a load-finished event
     * arrives before onCreate has run.
     */
    private var skeletonScreen: SkeletonScreen? = null


    private fun createHeaderView(): View {
        // Inflated with no parent and not attached, because the LRecyclerViewAdapter wrapper owns
        // where the header is placed.
        val headerBinding = DataBindingUtil.inflate<AdapterCompanyHeaderViewBinding>(LayoutInflater.from(self),
                R.layout.adapter_company_header_view, null, false)
        // Setting the lifecycle owner lets LiveData-bound expressions in the header layout update
        // while the activity is alive.
        headerBinding.lifecycleOwner = this
        headerBinding.viewModel = viewModel
        return headerBinding.root
    }

    override fun observeViewModel() {
        super.observeViewModel()
        toolBar?.setCenterText(R.string.company_list_title)

        with(viewModel) {
            // Must run before any loadPage call, because loadPage does nothing while the location
            // UUID is null.
            setLocationUuid(intent?.getStringExtra("locationUuid"))

            getCompanyClick().observe(this@CompanyListActivity) { onCompanyClick(this@CompanyListActivity, it) }

            getHelpClick().observe(this@CompanyListActivity) { onIntroClick(this@CompanyListActivity, it) }
            getLoadFinished().observe(this@CompanyListActivity) { onLoadingDone(this@CompanyListActivity, it) }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter starts from whatever list the companies LiveData holds at this moment, and
        // BR.item is the layout variable that each row binds.
        val companyAdapter = object : SingleAdapter<Company>(viewModel.getCompanies().value,
                BR.item, { R.layout.adapter_company_item }) {
            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(viewHolder, position)
                viewHolder as DataBindingViewHolder
                val item = getItems()?.get(position)
                viewHolder.binding.setVariable(variableId, item)
                // Forces the binding to apply now, so the row shows the new item before it is
                // drawn or recycled again.
                viewHolder.binding.executePendingBindings()
                // Row tap path: openCompany posts a ViewEvent, which the observer in
                // observeViewModel hands to onCompanyClick.
                viewHolder.binding.root.setOnClickListener {
                    onItemClick(item)
                }
            }

            private fun onItemClick(company: Company?) {
                viewModel.openCompany(company?.id)
            }

        }
        companyAdapter.setOnBindingViewHolderListener(object : AbstractAdapter.OnBindingViewHolderListener<Company> {
            override fun onViewCreated(binding: ViewDataBinding) {
            }

            override fun onViewBind(binding: ViewDataBinding, items: List<Company>?, position: Int) {
                // Always assigned, so a recycled row never keeps the previous company's text; a
                // null or empty range shows as an empty string.
                var desc = ""
                val item = items?.get(position)
                item?.employeeNumRange?.let {
                    if (it.isNotEmpty()) {
                        desc = it
                    }
                }
                (binding as AdapterCompanyItemBinding).tvDesc.text = desc
            }
        })

        with(binding.recyclerView) {
            val wrapper = LRecyclerViewAdapter(companyAdapter)
            layoutManager = LinearLayoutManager(this@CompanyListActivity)
            adapter = wrapper
            wrapper.addHeaderView(this@CompanyListActivity.createHeaderView())
            // Shows 10 placeholder rows laid out from adapter_company_skeleton over the same
            // wrapper until showOriginal is called.
            skeletonScreen = Skeleton.bind(binding.recyclerView)
                    .setAdapter(wrapper)
                    .setShimmer(false)
                    .setShimmerAngle(20)
                    .setFreezeLayout(false)
                    .setShimmerDuration(1200)
                    .setItemCount(10)
                    .setLayoutId(R.layout.adapter_company_skeleton)
                    .build()
            // Refresh and load-more share one loader and differ only in the page number they pass.
            setRefreshAction({ viewModel.loadPage(it) })
            setLoadMoreListener({ viewModel.loadPage(it) })
        }
    }

    override fun onResume() {
        super.onResume()
        val params = HashMap<String, String>()
        params["screen_name"] = "company_list"
        AnalyticsUtil.trackScreenEvent("screen_view", params)
        // Reloads from the first page on every resume, including the first one after onCreate,
        // which starts the initial load.
        binding.recyclerView.refresh()
    }

    private fun trackClick(objectId: String, itemId: String?) {
        val params = HashMap<String, String>()
        params["feature"] = "company_list"
        params["object"] = objectId
        params["screen_name"] = "company_list"
        // item_id is only added for clicks tied to one item, such as a company id, and is left out
        // for the intro link.
        if (itemId != null) {
            params["item_id"] = itemId
        }
        AnalyticsUtil.trackEvent("click", params)
    }

    override fun getLayoutId(): Int = layoutId

    override fun initData() {
        binding.viewModel = viewModel
    }

    companion object {

        /**
         * A member property takes precedence over an extension, so this getter reads the
         * activity's own viewModel field.
         */
        private val CompanyListActivity.viewModel: CompanyListViewModel
            get() = this.viewModel

        private val onCompanyClick: (CompanyListActivity, ViewEvent<String>?) -> Unit = { activity, event ->

            event?.getContentIfNotHandled()?.let {
                val param = Bundle()
                param.putString("company_id", it)
                Navigator.open(activity, "/company/profile", param)
                activity.trackClick("company", it)
            }

        }

        private val onIntroClick: (CompanyListActivity, ViewEvent<Boolean>?) -> Unit = { activity, event ->
            event?.getContentIfNotHandled()?.let {
                CompanyListHelpInfoUtil.openHelpPage(activity)
            }

            activity.trackClick("company_list_intro_link", null)
        }

        private val onLoadingDone: (CompanyListActivity, Boolean?) -> Unit = { activity, event ->
            if (event == true) {
                activity.skeletonScreen?.showOriginal()
            }
        }
    }
}
