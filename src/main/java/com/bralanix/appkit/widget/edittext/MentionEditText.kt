package com.bralanix.appkit.widget.edittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text that holds @mentions: typing "@" asks the listener for a user, addMention puts
 * "@name " at the cursor and remembers its range and user id. Editing inside a mention drops it.
 */
class MentionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    /** The characters [start, end) of the text are a mention of userId. */
    data class Range(var start: Int, var end: Int, val userId: String?)

    interface OnMentionInputListener {
        fun onMentionCharacterInput()
        fun onInputLengthChanged(currentLength: Int, changeLength: Int) {}
        fun onMentionRangesChanged(ranges: List<Range>) {}
    }

    private val ranges = ArrayList<Range>()
    private var listener: OnMentionInputListener? = null
    private var inserting = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (inserting) return
                val delta = count - before
                val changed = ranges.removeAll { it.end > start && (if (before == 0) it.start < start else it.start < start + before) }
                ranges.filter { it.start >= start }.forEach { it.start += delta; it.end += delta }
                if (changed) listener?.onMentionRangesChanged(ranges)
                listener?.onInputLengthChanged(s?.length ?: 0, delta)
                if (count == 1 && s != null && s[start] == '@') {
                    listener?.onMentionCharacterInput()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun setOnMentionInputListener(listener: OnMentionInputListener?) {
        this.listener = listener
    }

    /**
     * Inserts "@name " at the cursor; an "@" typed just before it is taken into the mention.
     */
    fun addMention(name: String?, userId: String?) {
        val editable = text ?: return
        var start = selectionStart.coerceAtLeast(0)
        if (start > 0 && editable[start - 1] == '@') {
            start -= 1
            inserting = true
            editable.delete(start, start + 1)
            inserting = false
            ranges.filter { it.start > start }.forEach { it.start -= 1; it.end -= 1 }
        }
        val mention = "@$name"
        inserting = true
        editable.insert(start, "$mention ")
        inserting = false
        ranges.filter { it.start >= start }.forEach { it.start += mention.length + 1; it.end += mention.length + 1 }
        ranges.add(Range(start, start + mention.length, userId))
        ranges.sortBy { it.start }
        setSelection(start + mention.length + 1)
        listener?.onMentionRangesChanged(ranges)
    }

    fun getRanges(): MutableList<Range> = ranges
}
