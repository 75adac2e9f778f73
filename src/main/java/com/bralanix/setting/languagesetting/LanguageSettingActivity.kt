/*
 * Lists the three supported languages and switches to the one tapped. A click sends the row's
 * nameRes through postItemSelection to languageEvent. applyLanguageChoice then compares that
 * language's code with DataManager's current language and asks the view model to change only when
 * they differ. After the view model reports success, it posts the code on toastEvent, whose
 * observer hands it to the activity's changeLanguage. The rows and the view model share
 * LanguageItemModel objects, so selected flags changed there update the bound rows.
 */
package com.bralanix.setting.languagesetting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.foundation.DataManager
import com.bralanix.foundation.Preference
import com.bralanix.setting.BR
import com.bralanix.setting.R
import com.bralanix.setting.databinding.ActivityLanguageSettingBinding
import com.bralanix.setting.model.LanguageItemModel
import com.bralanix.widgets.recyclerview.AbstractAdapter

@Route(path = "/setting/language")
class LanguageSettingActivity : BaseDataBindingActivity<ActivityLanguageSettingBinding, LanguageSettingViewModel>() {
    private val locationPreference = Preference("preferenceLocation", "")
    /**
     * Reads and writes of preLocation are forwarded to locationPreference.
     */
    var preLocation: String by locationPreference

    override fun getLayoutId(): Int = R.layout.activity_language_setting

    companion object {
        private fun showToastEvent(activity: LanguageSettingActivity, event: ViewEvent<String>?) {
            // Passes the locale code carried by toastEvent, such as "zh_TW", to the activity's
            // changeLanguage.
            event?.getContentIfNotHandled()?.let {
                activity.changeLanguage(it)
            }
        }

        /**
         * Perform language switch whenever a different option is selected
         * Do nothing for the same choice
         */
        private fun applyLanguageChoice(activity: LanguageSettingActivity, event: ViewEvent<Int>?) {
            // Read before the event is handled, so each branch compares against the language in
            // effect now. Example: with "en_US" current, tapping English matches its branch but
            // skips the call, while tapping traditional Chinese calls changeLanguage with "zh_TW".
            val dmLocal = DataManager.getInstance().getLanguage()
            event?.getContentIfNotHandled().let { lang ->
                when (lang) {
                    R.string.me_setting_language_simplified_chinese -> if ("zh_CN" != dmLocal) {
                        activity.viewModel.changeLanguage(lang, "zh_CN")
                    }
                    R.string.me_setting_language_english -> if ("en_US" != dmLocal) {
                        activity.viewModel.changeLanguage(lang, "en_US")
                    }
                    R.string.me_setting_language_traditional_chinese -> if ("zh_TW" != dmLocal) {
                        activity.viewModel.changeLanguage(lang, "zh_TW")
                    }
                }
                // Runs after the when for every observed event, whichever branch matched, or if
                // none did.
                activity.preLocation = ""
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        toolBar?.setCenterText(getString(R.string.me_setting_language_settings))

        viewModel.loadLanguages()

        viewModel.languageEvent.observe(this, Observer { event ->
            applyLanguageChoice(this, event)
        })

        viewModel.toastEvent.observe(this, Observer { event ->
            showToastEvent(this, event)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // toMutableList copies the list but not its LanguageItemModel objects, so selected flags
        // set by the view model reach these rows.
        val adapter = object : AbstractAdapter<LanguageItemModel>(
            viewModel.languageItems.value?.toMutableList(),
            BR.viewModel,
            { R.layout.item_language_setting }) {
            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(viewHolder, position)
                val holder = viewHolder as AbstractAdapter.DataBindingViewHolder
                val item = getItems()?.get(position)
                holder.binding.apply {
                    setVariable(variableId, item)
                    executePendingBindings()
                    root.setOnClickListener { onItemClick(this@LanguageSettingActivity, item, it) }
                }
            }

            private fun onItemClick(activity: LanguageSettingActivity, item: LanguageItemModel?, view: View) {
                // A null item gives null here, which postItemSelection drops.
                activity.viewModel.postItemSelection(item?.nameRes)
            }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@LanguageSettingActivity)
            this.adapter = adapter
        }
    }

    override fun initData() {
        binding.viewModel = viewModel
    }
}
