/*
 * Shows a list of companies, laid out with bottom gravity, for the user to pick one and confirm.
 * newInstance packs the list under "bundle_data" plus an optional preselected UUID;
 * initRecyclerView marks the matching company, or the first when no UUID is given, seeds the
 * adapter's selection and wires up the list. Confirm reads the adapter's current selection, passes
 * it to the listener, and always dismisses. Back presses and outside touches are kept from closing
 * the dialog, leaving confirm as the way to leave it.
 */
package com.bralanix.setting.compaylist.dialog

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.appkit.model.UserCompany
import com.bralanix.appkit.widget.OnSwitchCompanyDialogConfirmListener
import com.bralanix.setting.R
import com.bralanix.setting.databinding.DialogUserSwitchCompanyBinding
import com.bralanix.widgets.dialog.BaseAppDialogFragment

class UserSwitchCompanyDialogFragment : BaseAppDialogFragment<DialogUserSwitchCompanyBinding>() {
    private var layoutRes = R.layout.dialog_user_switch_company
    private var confirmListener: OnSwitchCompanyDialogConfirmListener? = null
    private var adapter: UserSwitchCompanyAdapter? = null
    private var cancelable = true

    companion object {
        fun newInstance(
            list: ArrayList<UserCompany>,
            selectCompanyUuid: String? = null
        ): UserSwitchCompanyDialogFragment {
            val fragment = UserSwitchCompanyDialogFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("bundle_data", list)
            bundle.putString("selectCompanyUuid", selectCompanyUuid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        setCancelOnTouchOutside(false)
        setWindowPadding()
        applyWindowLayout(Gravity.BOTTOM)
        initRecyclerView()
        binding.tvConfirm.setOnClickListener(this::onConfirmClick)
        // onKey returns true for KEYCODE_BACK, consuming back presses so the dialog stays open;
        // other keys return false and are handled as usual.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            onKey(dialog, keyCode, event)
        }
    }

    /**
     * 防止在手机端点击侧滑关闭dialog
     */
    private fun onKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // 防止点返回键消失
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    /**
     * Without the list argument nothing is set up: adapter stays null and confirm only dismisses.
     */
    private fun initRecyclerView() {
        arguments?.getParcelableArrayList<UserCompany>("bundle_data")?.let {
            adapter = UserSwitchCompanyAdapter()
            val selectCompanyUuid = arguments?.getString("selectCompanyUuid")
            // With UUIDs [a, b, c] and "b", company b is marked and "b" becomes the selection; a
            // UUID matching none leaves nothing selected, so confirm reports nothing. A null or
            // empty UUID selects the first company, and an empty list selects nothing.
            if (!TextUtils.isEmpty(selectCompanyUuid)) {
                it.forEach { company ->
                    if (company.companyUuid == selectCompanyUuid) {
                        company.hasSelect = true
                        adapter?.setSelectedUuid(selectCompanyUuid)
                    }
                }

            } else {
                it.firstOrNull()?.apply {
                    hasSelect = true
                    adapter?.setSelectedUuid(companyUuid)
                }
            }
            adapter?.setCompanies(it)

            val itemOffset = resources.getDimensionPixelSize(R.dimen.company_item_spacing)
            binding.recyclerView.run {
                isNestedScrollingEnabled = false
                // Fixed size lets the list skip re-measuring itself when the adapter refreshes,
                // and a null itemAnimator means selection changes redraw without item animations.
                setHasFixedSize(true)
                itemAnimator = null
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // The qualified name is needed because inside run, adapter refers to the
                // RecyclerView's own property.
                adapter = this@UserSwitchCompanyDialogFragment.adapter
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView, state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Every row, the last included, gets company_item_spacing pixels of space
                        // below it.
                        outRect.bottom = itemOffset
                        return
                    }
                })
            }
        }
    }

    private fun onConfirmClick(view: View) {
        // If no company is selected, the listener is not called.
        adapter?.getSelectedUuid()?.let { companyUuid ->
            confirmListener?.onCompanySelected(companyUuid)
        }
        dismissDialog()
    }

    fun setConfirmListener(listener: OnSwitchCompanyDialogConfirmListener?) {
        confirmListener = listener
    }

    override fun hasNoTitle() = cancelable
    override fun getLayoutId() = layoutRes
}
