/*
 * Backs a support-request form: it tracks the chosen category and the description text, keeps the
 * submit button disabled until both are set, and posts the request to SpaceService. Categories
 * arrive either from fetchCategories, which may preselect a default, or lazily from
 * onCategoryClick. They are held in two parallel lists of beans and names that share indices. A
 * bottom options picker built from the names writes the picked bean into categoryIntent and into
 * the displayed name. The placeholder string doubles as the "nothing chosen" marker, and a
 * successful submit emits a one-shot ViewEvent on submitEventLiveData.
 */
package com.app.book.viewmodel

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.app.book.R
import com.app.book.api.SpaceService
import com.app.book.model.SupportCategoryIntentBean
import com.app.book.model.SupportSubmitModel
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.BarUtils
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.SupportCategoryBean
import com.bralanix.widgets.dialog.DialogUtil

class SupportSubmitRequestViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Parallel to categoryNames: the picker returns an index into the names and that same index is
     * read here, so both lists must be filled in the same order.
     */
    private val categories = ArrayList<SupportCategoryBean>()
    private val categoryNames = ArrayList<String>()
    /**
     * Shows the selected category's name; it starts as the placeholder, and updateSubmitEnabled
     * treats "equals placeholder" as "no category chosen".
     */
    private val categoryNameLiveData = MutableLiveData<String>()
    /**
     * The picker and fetchCategories change this object's fields in place, so getCategoryIntent
     * hands out the live selection; its value field is what gets submitted.
     */
    private var categoryIntent = SupportCategoryIntentBean()
    private val submitEventLiveData = MutableLiveData<ViewEvent<Boolean>>()
    private val submitEnabledLiveData = MutableLiveData<Boolean>()
    /**
     * Last text reported by onDescriptionChanged; it only drives enabling, while the submitted
     * text is read from descriptionInput.
     */
    private var description: String
    private var descriptionInput: EditText? = null
    /**
     * Cached together with pickerContext so showPicker can reuse the picker for the same context.
     */
    private var pickerView: OptionsPickerView<String>? = null
    private var pickerContext: Context? = null

    init {
        description = ""
        // The form starts disabled until a description and a category are present.
        submitEnabledLiveData.setValue(false)
        categoryNameLiveData.setValue(BaseApplication.getInstance()?.getString(R.string.support_category_placeholder))
    }

    fun setDescriptionInput(editable: EditText) {
        this.descriptionInput = editable
    }

    fun getSubmitEnabled(): MutableLiveData<Boolean> {
        return submitEnabledLiveData
    }

    fun onSubmitClick(view: View) {
        // Clicks are ignored while disabled, so nothing is tracked or sent.
        if (this.submitEnabledLiveData.value == true) {
            val properties = HashMap<String, String>()
            properties["feature"] = "support"
            properties["object"] = "submit_my_ticket"
            properties["screen_name"] = "submit_support_request"
            AnalyticsUtil.trackEvent("click", properties)

            val model = SupportSubmitModel()
            // Only the category's value is sent, not its id or name.
            model.category = this.categoryIntent.value
            model.description = this.descriptionInput?.text.toString()
            submitRequest(view, model)
        }
    }

    fun updateSubmitEnabled() {
        var enabled = false
        // For example, description "x" with name "Billing" enables submit, while an empty
        // description or a name still equal to the placeholder disables it.
        if (this.description.isNotEmpty() && categoryNameLiveData.value != 
                BaseApplication.getInstance()?.getString(
                    R.string.support_category_placeholder
                )
        ) {
            enabled = true
        }
        this.submitEnabledLiveData.setValue(enabled)
    }

    fun setCategoryIntent(categoryIntent: SupportCategoryIntentBean?) {
        // A null argument keeps the current selection untouched.
        if (categoryIntent != null) {
            this.categoryIntent = categoryIntent
            this.categoryNameLiveData.setValue(categoryIntent.name)
        }
    }

    fun fetchCategories(tenantUUID: String?, officeUUID: String?) {
        Network.create(SpaceService::class.java)
            .getSupportCategories(tenantUUID, officeUUID)
            .subscribe(
                SubObserver(object : CallBack<ArrayList<SupportCategoryBean>>() {
                    override fun onSuccess(result: ArrayList<SupportCategoryBean>?) {
                        // Both lists are cleared first so repeated fetches replace rather than
                        // append, keeping the indices aligned.
                        categories.clear()
                        categoryNames.clear()
                        if (result != null) {
                            for (category: SupportCategoryBean in result) {
                                categories.add(category)
                                // Null names become "" so every bean still has a matching name
                                // entry.
                                categoryNames.add(category.name ?: "")
                                // If the user has a default category, select it here.
                                if (category.selected == true) {
                                    categoryIntent.id = category.id
                                    categoryIntent.name = category.name
                                    categoryIntent.value = category.value
                                    categoryNameLiveData.setValue(category.name)
                                }
                            }
                        }
                    }

                    // Errors leave the lists as they were after the clear above.
                    override fun onError(code: Int?, msg: String?) {
                    }

                }, true))
    }

    /**
     * Called on each text change; it re-evaluates enabling every time.
     */
    fun onDescriptionChanged(editable: Editable) {
        this.description = editable.toString()
        updateSubmitEnabled()
    }

    private fun submitRequest(view: View, model: SupportSubmitModel) {
        Network.create(SpaceService::class.java)
            .submitSupportRequest(model)
            .subscribe(
                SubObserver(object : CallBack<Any>() {
                    override fun onSuccess(result: Any?) {
                        // The view observes this one-shot event to react to a successful submit.
                        submitEventLiveData.setValue(ViewEvent(true))
                    }

                    override fun onError(code: Int?, msg: String?) {
                    }
                }, true)
            )
    }

    fun getCategories(): java.util.ArrayList<SupportCategoryBean> {
        return categories
    }

    fun getCategoryNames(): ArrayList<String> {
        return categoryNames
    }

    fun getCategoryIntent(): SupportCategoryIntentBean {
        return categoryIntent
    }

    fun onCategoryClick(view: View) {
        // The view's context is cast to Activity, so this must be called from a view hosted
        // directly in an Activity.
        AppUtil.hideKeyboard(view.context as Activity)
        // Categories are loaded on the first click only when nothing was fetched earlier;
        // otherwise the picker opens at once.
        if (categoryNames.isEmpty() && categories.isEmpty()) {
            loadCategories(view.context)
        } else {
            showPicker(view.context)
        }
    }

    private fun loadCategories(context: Context) {
        // Empty tenant and office IDs are passed; on success the results are appended and the
        // picker is opened even if the result was null.
        Network.create(SpaceService::class.java)
            .getSupportCategories("", "")
            .subscribe(
                SubObserver(object : CallBack<ArrayList<SupportCategoryBean>>() {
                    override fun onSuccess(result: ArrayList<SupportCategoryBean>?) {
                        result?.let {
                            it.forEach { bean ->
                                categoryNames.add(bean.name.toString())
                                categories.add(bean)
                            }
                        }
                        showPicker(context)
                    }

                    override fun onError(code: Int?, msg: String?) {
                    }
                })
            )
    }

    fun getCategoryName(): MutableLiveData<String> {
        return categoryNameLiveData
    }

    fun getSubmitEvent(): MutableLiveData<ViewEvent<Boolean>> {
        return submitEventLiveData
    }

    private fun showPicker(context: Context) {
        // Built and given categoryNames on the first call and whenever the context changes. Later
        // calls with the same context reuse the same instance and options.
        if (pickerView == null || pickerContext !== context) {
            pickerContext = context
            pickerView =
                OptionsPickerBuilder(context) { options1: Int, option2: Int, options3: Int, v: View?
                    ->
                    if (categories.size > 0) {
                        // options1 is the picked row in categoryNames, which maps to the same
                        // index in categories.
                        categoryNameLiveData.setValue(categories[options1].name)
                        categoryIntent.id = categories[options1].id
                        categoryIntent.name = categories[options1].name
                        categoryIntent.value = categories[options1].value
                        // Re-checks enabling now that the displayed name no longer equals the
                        // placeholder.
                        updateSubmitEnabled()
                    }
                }.setLayoutRes(R.layout.layout_category_picker) { v ->
                    v.findViewById<TextView>(R.id.tv_finish).setOnClickListener {
                        // returnData fires the selection callback above with the current wheel
                        // position before the picker is closed.
                        pickerView?.returnData()
                        pickerView?.dismiss()
                    }//完成按钮
                    // Bottom padding equal to the navigation bar height keeps the picker content
                    // above the system bar.
                    v.findViewById<LinearLayout>(R.id.ll_picker_root).setPadding(0, 0, 0, BarUtils.getNavBarHeight())
                }
                    .setTextColorCenter(ContextCompat.getColor(context, R.color.picker_text_primary))
                    .setTextColorOut(ContextCompat.getColor(context, R.color.picker_text_secondary))
                    .setContentTextSize(23)
                    .setLineSpacingMultiplier(1.6F)
                    .setCyclic(false)
                    .isDialog(true)
                    .setDividerColor(ContextCompat.getColor(context, R.color.picker_accent))
                    .build()

            pickerView?.setPicker(categoryNames)
        }
        // The dialog's layout, animation and gravity are applied on every call, including when the
        // picker is reused.
        val dialog: Dialog? = pickerView?.dialog
        // Full width, wrapping its height, and anchored to the bottom of the container.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        val dialogContainerLayout: ViewGroup? = pickerView?.dialogContainerLayout
        dialogContainerLayout?.layoutParams = params
        dialog?.window?.also { window ->
            window.setWindowAnimations(R.style.PickerDialogAnimation) //修改动画样式
            window.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
        }
        DialogUtil.setupListDialog(context, dialog)
        // Requires a FragmentActivity context; any other context makes this cast throw.
        val activity = context as FragmentActivity?
        if (activity != null) {
            // Skips show when the picker is already visible or the activity is finishing.
            if (pickerView?.isShowing == false && !activity.isFinishing) {
                pickerView?.show()
            }
        }
    }
}
