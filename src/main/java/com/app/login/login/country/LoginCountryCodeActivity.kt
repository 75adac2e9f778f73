/*
 * Shows a country list and returns the picked country's phone code and name. onCreate runs
 * initData2 before initViews. initData2 reads the fromGuest extra, sets cityMode, starts loadData
 * and registers observers. initViews creates the adapter. Those observers only reach the list once
 * the adapter exists, because each checks that the list's adapter is a CountryAdapter. While
 * loading, a skeleton with 20 placeholder rows covers the list until loadFinished is true.
 * Filtered results are sorted with CompareObjects, and the section index shows only while the
 * search keyword is empty.
 */
package com.app.login.login.country

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.login.R
import com.app.login.databinding.ActivityLoginCountryCodeBinding
import com.app.login.login.country.adapter.CountryAdapter
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.widgets.skeleton.Skeleton
import com.bralanix.widgets.skeleton.SkeletonScreen
import java.util.Comparator

@Route(path = "/login/country")
class LoginCountryCodeActivity :
    BaseDataBindingActivity<ActivityLoginCountryCodeBinding, LoginCountryCodeViewModel>() {
    private var skeletonScreen: SkeletonScreen? = null
    private var fromGuest: Boolean? = false

    override fun getLayoutId(): Int {
        return R.layout.activity_login_country_code
    }

    override fun observeViewModel() {
        toolBar = binding.toolBar
        super.observeViewModel()
    }

    override fun initData() {
        binding.model = viewModel
    }

    fun initViews() {
        // The adapter starts with whatever countries are already loaded, or an empty list.
        val adapter = CountryAdapter(viewModel.countries.value.orEmpty().toMutableList())

        binding.lv.adapter = adapter
        skeletonScreen =
            Skeleton.bind(binding.lv).setAdapter(adapter).setContext(self).setShimmer(false).setShimmerAngle(20)
                .setAnimated(true).setShimmerDuration(1200).setItemCount(20).setLayoutId(R.layout.item_country_skeleton)
                .build()
        binding.sidrBar.setTextView(binding.tvDialog)
        binding.sidrBar.setOnTouchingLetterChangedListener { letter ->
            val adapter = binding.lv.adapter as CountryAdapter
            // The letter's character code is used as the section key; -1 means no row has that
            // section, so the list does not move.
            val position = adapter.getPositionForSection(letter[0].code)
            if (position != -1) {
                binding.lv.setSelection(position)
            }
        }
        binding.lv.setOnItemClickListener { parent, view, position, id ->
            val bundle = Bundle()
            // Guards against positions past the adapter's items before reading the CountryModel.
            if (position < adapter.count) {

                bundle.putString(
                    "countryCode",
                    (adapter.getItem(position) as CountryModel).getPhoneCode()

                    )
                bundle.putString(
                    "countryName", (adapter.getItem(position) as CountryModel)
                        .getCountryName()
                )
                finishWithResult(bundle, 1)
            }
        }

        // fromGuest chooses a back icon instead of cancel text, and below it also blanks the
        // title.
        if (fromGuest == true){
            binding.toolBar.setLeftDrawable(R.drawable.ic_nav_back)

        }else{
            binding.toolBar.setLeftText(R.string.login_cancel)
        }
        viewModel.loadFinished.observe(this, Observer { finished ->
            if (finished == true){
                skeletonScreen?.showOriginal()

            }
        })


    }

    class CompareObjects {

        companion object : Comparator<CountryModel> {
            // 以 @ 开头的排在前面，以 # 开头的排在后面
            override fun compare(o1: CountryModel, o2: CountryModel): Int {
                // Stays -1 when either section is null, so that row sorts before the other.
                var result = -1
                if (o1.getSection() != null && o2.getSection() != null) {
                    // Example: "A" vs "B" falls here and compares as strings, giving a negative
                    // result.
                    if (o1.getSection()!!.startsWith("@") == o2.getSection()!!.startsWith("@") &&
                        o1.getSection()!!.startsWith("#") == o2.getSection()!!.startsWith("#")
                    ) {
                        result = o1.getSection()!!.compareTo(o2.getSection()!!)
                    } else if (!o1.getSection()!!.startsWith("@") &&
                        !o2.getSection()!!.startsWith("#")
                    ) {
                        if (!(o1.getSection()!!.startsWith("#")) &&
                            !(o2.getSection()!!.startsWith("@"))
                        ) {
                            result =
                                o1.getSection()!!.compareTo(o2.getSection()!!)
                        } else {
                            // Example: o1 "#" against o2 "A" gives 1, so "#" rows sort after
                            // letters. Example: o1 "@" against "A" never enters this branch, keeps
                            // -1 and sorts first.
                            result = 1
                        }

                    }

                }
                return result
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        initData2()
        initViews()
    }

    fun initData2() {

        val intent = intent
        fromGuest = intent?.getBooleanExtra("fromGuest", false)
        // cityMode is set before loadData so the load can read the mode.
        viewModel.cityMode.value = fromGuest
        viewModel.loadData()
        val title = if (fromGuest == true) "" else getString(R.string.login_select_country_title)
        toolBar?.setCenterText(title)
        viewModel?.filteredCountries?.observe(
            this,

            androidx.lifecycle.Observer<List<CountryModel>> {

                // Empty or null lists are ignored, so the shown rows are not cleared.
                it?.takeIf { it.isNotEmpty() }?.let {
                    val list: MutableList<CountryModel> = it.toMutableList()

                    list.sortWith(CompareObjects)
                    val empty = TextUtils.isEmpty(viewModel.keyword.value)
                    if (binding.lv.adapter is CountryAdapter) {
                        val adapter = binding.lv.adapter as CountryAdapter
                        adapter.setSectionIndexVisible(empty)
                        adapter.setItems(list)


                    }
                }
            })
        viewModel?.countries?.observe(
            this,
            androidx.lifecycle.Observer {

                // An unfiltered update shows the list in its given order with the section index
                // on.
                it?.takeIf { it.isNotEmpty() }?.let {

                    if (binding.lv.adapter is CountryAdapter) {
                        val adapter = binding.lv.adapter as CountryAdapter
                        adapter.setSectionIndexVisible(true)
                        adapter.setItems(it.toMutableList())
                    }
                }
            })
    }

}
