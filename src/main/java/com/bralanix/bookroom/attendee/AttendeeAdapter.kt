/*
 * Shows attendees with avatar, name, company, a holder tag and a checkbox, and keeps the selection
 * within limits. In the default mode, row taps toggle the checkbox. Each change goes through
 * onCheckChanged, which undoes it if it would leave none selected or exceed maxSelectable, and
 * otherwise reports the new count to onAttendeeChangeListener. With clickToSelect, taps are only
 * forwarded to onSelectListener, and selection is left to that listener.
 */
package com.bralanix.bookroom.attendee

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bralanix.appkit.ext.setVisible
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.bookroom.R
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo

class AttendeeAdapter(private val clickToSelect: Boolean = false) : RecyclerView.Adapter<MyHolder>() {

    /**
     * Replacing the list redraws every row. The add methods change it in place and notify only the
     * inserted range.
     */
    var attendees = mutableListOf<AttendeeInfo>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onAttendeeChangeListener: OnAttendeeChangeListener? = null
    var onSelectListener: OnSelectListener? = null
    var checkable = true
    /**
     * Upper bound on selected rows. At its default of 0, any check is undone.
     */
    var maxSelectable: Int = 0

    /**
     * The flag is updated first so countSelected includes this change. Reverting the button
     * re-enters this method through the same listener with the opposite value, which runs these
     * checks again. Example: with maxSelectable 3 and 3 selected, checking a fourth gives 4 > 3,
     * so it is unchecked.
     */
    private fun onCheckChanged(position: Int, button: CompoundButton?, checked: Boolean) {
        attendees[position].isSelected = checked
        val selectedCount = countSelected()
        if (selectedCount == 0 && checked.not()) {
            ToastUtil.getInstance().show(R.string.attendee_select_at_least_one)
            button?.isChecked = true
            attendees[position].isSelected = true
        } else if (selectedCount > maxSelectable) {
            ToastUtil.getInstance().show(R.string.attendee_over_capacity)
            button?.isChecked = false
            attendees[position].isSelected = false
        }else{
            onAttendeeChangeListener?.onAttendeeChanged(size = selectedCount)
        }
    }


    private fun countSelected(): Int {
        return attendees.filter { return@filter it.isSelected }.size
    }

    /**
     * Flipping the checkbox fires its checked-change listener when one is attached, so row taps
     * follow the same checkbox rules.
     */
    private fun onHolderClicked(holder: MyHolder, view: View?) {
        holder.checkBox.isChecked = holder.checkBox.isChecked.not()
    }

    private fun onCheckboxClicked(info: AttendeeInfo, view: View?) {
        onSelectListener?.onSelect(attendee = info)
    }

    private fun onItemClicked(info: AttendeeInfo, view: View?) {
        onSelectListener?.onSelect(attendee = info)
    }

    fun addAttendee(attendee: AttendeeInfo) {
        attendees.add(attendee)
        this@AttendeeAdapter.notifyItemInserted(attendees.size - 1)
    }

    fun addAttendeeAtTop(attendee: AttendeeInfo) {
        attendees.add(0, attendee)
        this@AttendeeAdapter.notifyItemInserted(0)
    }

    fun addAttendees(newAttendees: List<AttendeeInfo>?) {
        if (newAttendees.isNullOrEmpty().not()) {
            attendees.addAll(newAttendees!!)
            // The start index is the old size: 3 rows plus 2 new ones notify an insert of 2 items
            // at index 3.
            this@AttendeeAdapter.notifyItemRangeInserted(attendees.size - newAttendees.size, newAttendees.size)
        }
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val attendeeInfo = attendees[position]
        attendeeInfo.let { info ->


            Glide.with(holder.itemView).load(info.avatar)
                    .transform(CircleCrop())
                    .placeholder(R.drawable.ic_default_avatar)
                    .into(holder.avatar)

            holder.company.text = attendeeInfo.company

            // a recycled holder must not report this state change to the item it was bound to before
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = attendeeInfo.isSelected

            holder.nickname.text = attendeeInfo.nickName

            if (clickToSelect) {
                holder.itemView.setOnClickListener { view ->
                    onItemClicked(attendeeInfo, view)
                }
                holder.checkBox.setOnClickListener { view ->
                    onCheckboxClicked(attendeeInfo, view)
                }
            } else {
                // Only in this mode does checkbox visibility follow checkable.
                holder.checkBox.setVisible(checkable)
                holder.itemView.setOnClickListener { view ->
                    onHolderClicked(holder, view)
                }
                if (checkable) {
                    holder.checkBox.setOnCheckedChangeListener { button, checked ->
                        val current = holder.adapterPosition
                        if (current != RecyclerView.NO_POSITION) {
                            onCheckChanged(current, button, checked)
                        }
                    }
                }
            }

            holder.masterTag.visibility = if (attendeeInfo.isHolder) View.VISIBLE else View.GONE

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_attendee, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int = attendees.size

}
