/*
 * Drives a bottom-sheet filter dialog with two wheel pickers for a month range and two groups of
 * tappable text options for type and status, and keeps every choice in the shared view model. show
 * builds the dialog, and once its view exists, the widgets are bound and setupViews creates the
 * adapters and option groups, then a delayed call lets the view model set defaults and scroll the
 * wheels. Scrolling the left wheel rebuilds the right wheel's list so the range begins at the left
 * month, and taps on options update the view model and restyle their group. Cancel or dismiss
 * restores the saved selection and releases both adapters, while confirm saves only when the view
 * model reports no mismatch.
 */
package com.bralanix.accountPayments.activity

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralanix.accountBase.BaseApp
import com.bralanix.accountPayments.vm.InvoiceFilterDialogVM
import com.bralanix.account_preview.R
import com.bralanix.widgets.dialog.WWCustomDialogFragmentDSLBuilder
import com.bralanix.widgets.singleWheel.adapter.ScrollPickerAdapter
import com.bralanix.widgets.singleWheel.view.ScrollPickerView
import java.lang.ref.WeakReference

class FilterDialogWrapper(private val mDialogVM: InvoiceFilterDialogVM) : View.OnClickListener {
    private lateinit var filterDialog: Dialog
    private lateinit var leftPicker: ScrollPickerView
    private lateinit var rightPicker: ScrollPickerView
    private lateinit var clearAllButton: Button
    private lateinit var confirmButton: Button
    private lateinit var filterScrollView: NestedScrollView
    private lateinit var typeTvs: MutableList<TextView>
    private lateinit var statusTvs: MutableList<TextView>
    /**
     * Every picker access goes through these weak references, so a cleared reference turns scrolls
     * and adapter assignment into no-ops instead of errors.
     */
    private lateinit var leftPickerRef: WeakReference<ScrollPickerView>
    private lateinit var rightPickerRef: WeakReference<ScrollPickerView>
    private lateinit var leftAdapter: ScrollPickerAdapter<String>
    private lateinit var rightAdapter: ScrollPickerAdapter<String>

    private fun setupViews() {
        typeTvs = mutableListOf()
        statusTvs = mutableListOf()
        leftPickerRef = WeakReference(leftPicker)
        rightPickerRef = WeakReference(rightPicker)
        leftPickerRef.get()?.layoutManager = LinearLayoutManager(filterDialog.context)
        rightPickerRef.get()?.layoutManager = LinearLayoutManager(filterDialog.context)
        clearAllButton.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
        setupAdapters()
        populateTextViews()
        // The half-second delay means initDefaults and the first scroll run only after the
        // adapters and option groups above are already bound.
        clearAllButton.postDelayed({ syncAndScrollLeft() }, 500L)
    }

    private fun syncAndScrollLeft() {
        mDialogVM.initDefaults()
        scrollLeftToSelection()
    }

    private fun populateTextViews() {
        bindTextViewGroup(typeTvs, mDialogVM.typeIds.keys, mDialogVM.selectedTypeId)
        bindTextViewGroup(statusTvs, mDialogVM.statusIds.keys, mDialogVM.selectedStatusId)
    }

    private fun setupAdapters() {
        val leftBuilder = ScrollPickerAdapter.ScrollPickerAdapterBuilder<String>(filterDialog.context)
        val months: MutableList<String> = mDialogVM.monthOptions

        // Row offset 1 of three visible rows pairs with the scrollToPosition calls that add 1 to a
        // found index.
        leftAdapter = leftBuilder.setDataList(months as MutableList<String?>)
            .selectedItemOffset(1)
            .visibleItemNumber(3)
            .setDivider(null)
            .setOnScrollListener(object : ScrollPickerAdapter.OnScrollListener {
                override fun onScrolled(view: View?, position: Int) {
                    val startIndex = position
                    // Each left scroll replaces the right list with takeLastMonths(position + 1): the left month and
                    // the newer ones, then the placeholder, so the right range always starts at the left month.
                    rightAdapter.setDataList(mDialogVM.takeLastMonths(startIndex + 1) as MutableList<String?>)
                    // A right month that is still present in the rebuilt list stays selected;
                    // indexOf returns -1 otherwise, so the wheel goes to row 0, currentRight
                    // becomes element 1 of the new list, and a delayed scroll re-aligns to it. The
                    // new list must hold at least two entries, or element 1 throws.
                    val index = rightAdapter.getDataList().indexOf(mDialogVM.currentRight)
                    // The position from the listener indexes the left adapter's own list, so it
                    // must stay within its size.
                    val newItem = leftAdapter.getDataList()[startIndex] as String
                    mDialogVM.currentLeft = newItem
                    rightPickerRef.get()?.scrollToPosition(if (index < 0) 0 else index + 1)
                    if (index < 0) {
                        mDialogVM.currentRight = rightAdapter.getDataList()[1] as String
                        scheduleRightScroll()
                    }
                }
            })
            .build()
        leftPickerRef.get()?.adapter = leftAdapter

        val rightBuilder = ScrollPickerAdapter.ScrollPickerAdapterBuilder<String>(filterDialog.context)
        rightAdapter = rightBuilder.setDataList(mDialogVM.reversedMonthOptions as MutableList<String?>)
            .selectedItemOffset(1)
            .visibleItemNumber(3)
            .setDivider(null)
            .setOnScrollListener(object : ScrollPickerAdapter.OnScrollListener {
                override fun onScrolled(view: View?, rowIndex: Int) {
                    // rowIndex reads the right list as it is now, which the left listener may have
                    // just replaced.
                    val selected = rightAdapter.getDataList()[rowIndex] as String
                    mDialogVM.currentRight = selected
                }
            })
            .build()
        rightPickerRef.get()?.adapter = rightAdapter
    }

    /**
     * Each key of the set is a view id looked up in the scroll view, in the set's iteration order;
     * a missing id yields null, which fails on assignment to the non-null TextView.
     */
    private fun bindTextViewGroup(list: MutableList<TextView>, set: Set<Int>, selectedId: Int) {
        list.clear()
        for (index in set.indices) {
            val textView: TextView = filterScrollView.findViewById(set.elementAt(index))
            textView.setOnClickListener(this)
            list.add(textView)
            applyTextStyle(textView, selectedId)
        }
    }

    /**
     * Both the cancel and dismiss listeners call this, so groups are emptied and adapters released
     * whenever the dialog closes.
     */
    private fun resetFilterState() {
        mDialogVM.restoreSavedSelection()
        statusTvs.clear()
        typeTvs.clear()
        leftAdapter.release()
        rightAdapter.release()
    }

    /**
     * This uses the same fallback as the left listener: an absent currentRight scrolls to row 0
     * and selects element 1.
     */
    private fun scrollRightToSelection() {
        val index = rightAdapter.getDataList().indexOf(mDialogVM.currentRight)
        rightPickerRef.get()?.scrollToPosition(if (index < 0) 0 else index + 1)
        if (index < 0) {
            mDialogVM.currentRight = rightAdapter.getDataList()[1] as String
        }
    }

    private fun scrollLeftToSelection() {
        // Rebinding first lets the groups show the defaults that initDefaults set just before this
        // call.
        populateTextViews()
        val index = leftAdapter.getDataList().indexOf(mDialogVM.currentLeft)
        leftPickerRef.get()?.scrollToPosition(if (index < 0) 0 else index + 1)
        scheduleRightScroll()
    }

    private fun updateSelection(list: List<TextView>, selectedId: Int) {
        for (index in list.indices) {
            applyTextStyle(list[index], selectedId)
        }
    }

    private fun applyTextStyle(view: TextView, selectedId: Int) {
        // Selection lives in isSelected and matches by id, so only the view whose id equals
        // selectedId is styled as chosen.
        view.isSelected = view.id == selectedId
        view.setTextColor(
            if (view.isSelected)
                ContextCompat.getColor(filterDialog.context, R.color.a)
            else
                ContextCompat.getColor(filterDialog.context, R.color.d)
        )
    }

    /**
     * All lateinit fields, filterDialog included, are set only inside the custom-view callback, so
     * no other method may run before it.
     */
    fun show(activity: FragmentActivity) {
        val dialogBuilder = WWCustomDialogFragmentDSLBuilder.Builder(activity)
        dialogBuilder.setLayoutId(R.layout.n)
        dialogBuilder.setCustomView { view, dialogFragment ->
            dialogFragment.dialog?.let { filterDialog = it }
            dialogFragment.dialog?.window?.let { it.setGravity(Gravity.BOTTOM) }
            dialogFragment.dialog?.setCanceledOnTouchOutside(true)
            dialogFragment.dialog?.setCancelable(true)
            dialogFragment.dialog?.window?.let { it.setWindowAnimations(R.style.a) }
            dialogFragment.dialog?.window?.let { it.setBackgroundDrawableResource(android.R.color.transparent) }
            dialogFragment.dialog?.setOnCancelListener {
                dialogFragment.dismiss()
                resetFilterState()
            }
            dialogFragment.dialog?.setOnDismissListener {
                dialogFragment.dismiss()
                resetFilterState()
            }
            leftPicker = view.findViewById(R.id.pv_left)
            rightPicker = view.findViewById(R.id.pv_right)
            clearAllButton = view.findViewById(R.id.tv_clear_all)
            confirmButton = view.findViewById(R.id.btn_filter_confirm)
            filterScrollView = view.findViewById(R.id.nsv_filter)
            setupViews()
        }
        dialogBuilder.build()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Clear all resets the view model, then builds fresh adapters for both wheels and
            // rebinds the option groups from the reset ids.
            R.id.tv_clear_all -> {
                mDialogVM.resetSelection()
                setupAdapters()
                populateTextViews()
            }
            R.id.l0, R.id.j0, R.id.k0 -> {
                // Type and status ids are stored in the view model, and only their own group is
                // restyled.
                mDialogVM.selectedTypeId = view.id
                updateSelection(typeTvs, view.id)
            }
            R.id.d0, R.id.f0, R.id.g0, R.id.h0, R.id.e0 -> {
                mDialogVM.selectedStatusId = view.id
                updateSelection(statusTvs, view.id)
            }
            R.id.btn_filter_confirm -> {
                // Returning here leaves the dialog open and the selection unsaved until the
                // mismatch is resolved.
                if (mDialogVM.hasMismatchedSelection()) {
                    Toast.makeText(
                        BaseApp.appContext,
                        BaseApp.appContext.getString(R.string.W),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                if (filterDialog.isShowing) {
                    filterDialog.dismiss()
                }
                // Saving comes after dismissing, and requestDismiss tells the view model the
                // filter is done.
                mDialogVM.saveCurrentSelection()
                mDialogVM.requestDismiss()
            }
        }
    }

    private fun scheduleRightScroll() {
        // A one-second delay follows each rebuild of the right list before it scrolls to
        // currentRight.
        rightPickerRef.get()?.postDelayed({ scrollRightToSelection() }, 1000L)
    }
}
