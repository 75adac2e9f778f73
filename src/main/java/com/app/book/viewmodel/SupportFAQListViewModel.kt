/*
 * Lists the FAQs of one support category and lets the user switch category with a bottom picker.
 * applyCategory or a picker choice records the category in categoryIntent, updates categoryName
 * and calls loadFaqs, whose result replaces items. categories and categoryNames are public lists
 * filled from outside; the picker maps a chosen position straight into categories, so both must
 * share the same order and be filled before the picker is first built. openSubmitRequest passes
 * the whole category list and the current category on to the request screen.
 */
package com.app.book.viewmodel

import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.app.book.R
import com.app.book.api.SpaceService
import com.app.book.model.SupportCategoryIntentBean
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.router.navigateFromView
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.SupportBean
import com.bralanix.serviceapi.bean.SupportCategoryBean
import com.bralanix.widgets.dialog.DialogUtil

class SupportFAQListViewModel(application: Application) : AndroidViewModel(application) {
    val items = MutableLiveData<List<SupportFAQListItemModel>>()
    val categories: ArrayList<SupportCategoryBean> = ArrayList()
    val categoryNames: ArrayList<String> = ArrayList()
    val categoryName = MutableLiveData<String>()
    /**
     * Built on the first showPicker call and reused afterwards; setPicker runs only then, so names
     * added to categoryNames later never appear.
     */
    private var pickerView: OptionsPickerView<String>? = null
    /**
     * Starts as an empty bean, and that is what openSubmitRequest sends until a category is
     * applied or picked.
     */
    private var categoryIntent: SupportCategoryIntentBean = SupportCategoryIntentBean()

    fun loadFaqs(id: String) {
        Network.create(SpaceService::class.java)
                .getSupportFaqs(id)
                .subscribe(SubObserver(object : CallBack<ArrayList<SupportBean>>() {
                    override fun onSuccess(data: ArrayList<SupportBean>?) {
                        val list = ArrayList<SupportFAQListItemModel>()
                        data?.let { data ->
                            data.forEach { bean ->
                                list.add(SupportFAQListItemModel(bean))
                            }
                        }
                        // postValue is used, so this works from any thread; a null response posts
                        // an empty list, clearing the rows.
                        items.postValue(list)
                    }

                    // On error items keeps its previous value.
                    override fun onError(errorCode: Int?, message: String?) {

                    }
                }, true))
    }

    fun applyCategory(intent: SupportCategoryIntentBean?) {
        // A null intent changes nothing and starts no load.
        if(intent != null){
            categoryIntent = intent
            categoryName.value = intent.name
            loadFaqs(intent.id.toString())
        }
    }

    fun showPicker(v: View) {
        if (pickerView == null) {
            // option1 indexes categories directly; if categories is empty, confirming a choice
            // changes nothing.
            pickerView = OptionsPickerBuilder(v.context) { option1, option2, option3, v ->
                if(categories.size > 0){
                    // The picked category is also the one openSubmitRequest sends.
                    categoryIntent = SupportCategoryIntentBean().apply { id = categories[option1].id; name = categories[option1].name; value = categories[option1].value }
                    categoryName.value = categories[option1].name
                    loadFaqs(categories[option1].id.toString())
                }

            }.apply {
                // The custom layout's confirm button calls returnData, which runs the selection
                // callback above, and then dismisses the picker.
                setLayoutRes(R.layout.layout_options_picker){
                    v ->
                    v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                        pickerView?.returnData()
                        pickerView?.dismiss()
                    }
                }
                setTextColorCenter(ContextCompat.getColor(v.context, R.color.picker_text_primary))
                setTextColorOut(ContextCompat.getColor(v.context, R.color.picker_text_secondary))
                setContentTextSize(23)
                setLineSpacingMultiplier(1.6f)
                setCyclic(false)
                isDialog(true)
                setDividerColor(ContextCompat.getColor(v.context, R.color.picker_divider))
            }.build()
            pickerView?.setPicker(categoryNames)
        }
        // The layout and window setup below runs on every call, not just when the picker is built.
        val dialog = pickerView?.dialog

        // Makes the picker container full width and anchored to the bottom edge.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM)
        params.leftMargin = 0
        params.rightMargin = 0

        pickerView?.dialogContainerLayout?.layoutParams = params

        val window = dialog?.window
        window?.setWindowAnimations(R.style.picker_dialog_anim)
        window?.setGravity(Gravity.BOTTOM)

        DialogUtil.setupListDialog(v.context,dialog)
        // Showing only when not already visible keeps repeated taps from reopening it.
        if (!pickerView!!.isShowing) {
            pickerView?.show()
        }
    }

    fun openSubmitRequest(view: View) {
        val bundle = Bundle()
        bundle.putParcelableArrayList("categoryList",categories)
        bundle.putSerializable("supportCategory",categoryIntent)
        view.navigateFromView("/support/submit_request",bundle)
    }

}
