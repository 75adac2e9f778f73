/*
 * Builds a list dialog over DialogColorItem rows shown in an LRecyclerView, with an optional
 * cancel button and a tappable outer area. Unlike the singleton builders, Builder is a per-dialog
 * instance whose setters store text, items and listeners. create reads cancelText and items once
 * to build the views, while the click handlers look up the listeners and items on the builder at
 * tap time. Row taps dismiss the dialog and report the chosen item's text and id to a
 * ShowDialogListener.
 */
package com.bralanix.widgets.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.widgets.BR
import com.bralanix.widgets.R
import com.bralanix.widgets.databinding.AdapterDialogShieldingListBinding
import com.bralanix.widgets.databinding.DialogLayoutShieldingListBinding
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.recyclerview.SingleAdapter
import com.bralanix.widgets.recyclerview.setUpWithDefaults

class ShieldingListDialog
constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    class Builder {
        private var context: Context
        private var items: List<DialogColorItem>
        private var cancelText: String? = null
        private var cancelListener: DialogInterface.OnClickListener? = null
        /**
         * Called with BUTTON_NEGATIVE when reLayout is tapped; it is not attached as the dialog's
         * own dismiss listener.
         */
        private var dismissListener: DialogInterface.OnClickListener? = null
        private var adapter: LRecyclerViewAdapter? = null
        private var binding: DialogLayoutShieldingListBinding? = null
        private var dialogListener: ShowDialogListener? = null


        constructor(mContext: Context) {
            context = mContext
            items = arrayListOf()
        }

        /**
         * setCancelButton must be called before create, since cancelText is read only here;
         * listeners may be set later because the handlers read them on click.
         */
        fun create(): ShieldingListDialog {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialog = ShieldingListDialog(context, R.style.ListDialogStyle)
            binding = DataBindingUtil.inflate<DialogLayoutShieldingListBinding>(LayoutInflater.from(context), R.layout.dialog_layout_shielding_list, null, false)
            dialog.addContentView(binding!!.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            if (cancelText != null) {
                binding?.cancelButton?.text = cancelText
                binding?.cancelButton?.setOnClickListener { onCancelClick(this, dialog, it) }
            } else {
                binding?.cancelButton?.visibility = View.GONE
            }
            binding?.reLayout?.setOnClickListener { onReLayoutClick(this, dialog, it) }
            binding?.recyclerView?.setUpWithDefaults(items, BR.item, { R.layout.adapter_dialog_shielding_list })
            // These casts throw unless the recycler's adapter is an LRecyclerViewAdapter whose
            // inner adapter is a SingleAdapter; the binding hook attached below controls each
            // row's divider.
            adapter = binding?.recyclerView?.adapter as LRecyclerViewAdapter
            (adapter?.innerAdapter as SingleAdapter<DialogColorItem>).setOnBindingViewHolderListener(object : AbstractAdapter.OnBindingViewHolderListener<DialogColorItem> {
                override fun onViewBind(binding: ViewDataBinding, list: List<DialogColorItem>?, position: Int) {
                    val mBinding = binding as AdapterDialogShieldingListBinding
                    // the divider is hidden below the last item
                    if (position == (list?.size ?: 1) - 1) {
                        // Reached for the last row: with 3 items that is position 2; with a null
                        // list the size falls back to 1, so position 0.
                        mBinding.vLine.visibility = View.GONE
                    } else {
                        mBinding.vLine.visibility = View.VISIBLE
                    }
                }

                override fun onViewCreated(binding: ViewDataBinding) {

                }
            })

            // The list is fixed, with pull-to-refresh and load-more both turned off.
            binding?.recyclerView?.setPullRefreshEnabled(false)
            binding?.recyclerView?.setLoadMoreEnabled(false)

            // Clicks come from the LRecyclerViewAdapter wrapper, and position is used as an index
            // into builder.items.
            adapter?.setOnItemClickListener { view, position ->
                onItemClick(dialog, this, view, position)
            }

            dialog.setContentView(binding!!.root)
            return dialog
        }

        fun setCancelButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            this.cancelText = context.getText(textId) as String
            this.cancelListener = listener
            return this
        }

        /**
         * Before create, binding is null and the list is only stored for setUpWithDefaults to use.
         * After create, the list is also pushed into the visible recycler, and later taps index
         * into the new list.
         */
        fun setItems(lists: List<DialogColorItem>) {
            this.items = lists
            binding?.recyclerView?.onDataLoaded(lists)
        }

        private fun onCancelClick(builder: Builder, dialog: ShieldingListDialog, view: View?) {
            // Passes BUTTON_NEGATIVE and does not dismiss by itself; the caller's listener decides
            // what happens.
            builder.cancelListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        }

        private fun onReLayoutClick(builder: Builder, dialog: ShieldingListDialog, view: View?) {
            builder.dismissListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        }

        /**
         * Dismisses, then passes the text and id of items[position]. If either is
         * null, this throws.
         */
        private fun onItemClick(dialog: ShieldingListDialog, builder: Builder, view: View?, position: Int) {
            dialog.dismiss()
            builder.dialogListener?.onItemSelected(builder.items?.get(position)?.text()!!, dialog, builder.items?.get(position)?.id()!!)
        }

        fun setDismissListener(listener: DialogInterface.OnClickListener): Builder {
            this.dismissListener = listener
            return this
        }

        fun setDialogListener(listener: ShowDialogListener) {
            this.dialogListener = listener
        }
    }


}
