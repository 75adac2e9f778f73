/*
 * Draws a horizontal bar of time labels from a list of TimeSlotBean entries and reports the start
 * time of whichever label is tapped. setTimeSlots is the entry point: it calls rebuildLayouts to
 * recreate the child views when the slot count changes, then updates each item's text, click
 * handler, enable tag and background in place. rebuildLayouts fills itemLayouts and timeIndexMap
 * in slot order, and getTimeIndex, getTimeOffset, findLayoutByTime and getTextViewAt all read that
 * shared state. Sizes read from XML attributes in the constructor set the size of every separator
 * and item built later.
 */
package com.bralanix.bookroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralanix.bookroom.R;
import com.bralanix.serviceapi.bean.bookroom.TimeSlotBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 时间列表view
 */

public class RoomTimeLayout extends LinearLayout {

    /**
     * Kept so child views can be created and resources read after construction.
     */
    private Context context;

    /**
     * 时间Layout中竖线是宽度
     */
    private int separatorWidth;

    /**
     * 每个时间Item的左边padding
     */
    private int itemPadding;

    /**
     * 分隔符离父view的top的距离
     */
    private int separatorMarginTop;

    /**
     * 时间字符颜色
     */
    private int textColor;

    /**
     * 时间每格宽度
     */
    private int itemWidth;

    /**
     * 时间数组
     */
    private ArrayList<TimeSlotBean> timeSlots = new ArrayList<>();

    /**
     * Item views in slot order, filled by createTimeItem during rebuildLayouts, so index i matches
     * slot i; separators are not in this list.
     */
    private ArrayList<LinearLayout> itemLayouts;

    /**
     * 时间映射
     */
    private HashMap<String, Integer> timeIndexMap;

    private OnItemClickListener itemClickListener;

    private OnRefreshLayoutListener refreshListener;

    /**
     * Receives only the start time of the tapped item, not its view or position.
     */
    public interface OnItemClickListener {
        void onItemClick(String time);
    }

    /**
     * Fired after setTimeSlots rebuilds the child views, but not when an empty list clears them.
     */
    public interface OnRefreshLayoutListener {
        void onRefresh();
    }

    /**
     * The only constructor; when attrs is null every size and the text color stay 0.
     */
    public RoomTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Each styled attribute falls back to 0 when absent, giving zero-pixel widths and padding and
     * a color value of 0, which is fully transparent.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        timeIndexMap = new HashMap<>();
        itemLayouts = new ArrayList<>();
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoomTimeLayout);
            this.separatorWidth = array.getDimensionPixelSize(R.styleable.RoomTimeLayout_separatorWidth, 0);
            this.itemPadding = array.getDimensionPixelSize(R.styleable.RoomTimeLayout_itemPadding, 0);
            this.separatorMarginTop = array.getDimensionPixelSize(R.styleable.RoomTimeLayout_separatorMarginTop, 0);
            this.textColor = array.getColor(R.styleable.RoomTimeLayout_timeTextColor, 0);
            this.itemWidth = array.getDimensionPixelSize(R.styleable.RoomTimeLayout_itemWidth, 0);
            // recycle hands the TypedArray back to the platform, so it must not be read after this
            // line.
            array.recycle();
        }
    }

    /**
     * Passes only the time string on; without a listener the click is ignored.
     */
    private void notifyItemClick(String time, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(time);
        }
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Computes a slot's left pixel position as index * (width + padding) + leftOffset, using
     * dimension resources rather than the attribute fields. Example: index 3, width 40, padding 4
     * and offset 10 give 3*40 + 3*4 + 10 = 142. Returns -1 when the time has no index.
     */
    public int getTimeOffset(String startTime) {
        int width = context.getResources().getDimensionPixelSize(R.dimen.room_time_item_width);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.room_time_item_padding);
        int leftOffset = context.getResources().getDimensionPixelSize(R.dimen.room_time_left_offset);
        int index = getTimeIndex(startTime);
        if (index > -1) {
            return index * width + index * padding + leftOffset;
        }
        return -1;
    }

    /**
     * Returns -1 for an empty map or for a null or unknown time; a repeated time gives the index
     * of its first slot.
     */
    public int getTimeIndex(String time) {
        if (timeIndexMap == null || timeIndexMap.size() == 0) {
            return -1;
        }
        if (timeIndexMap.get(time) == null) {
            return -1;
        }
        return timeIndexMap.get(time);
    }

    /**
     * Compares each item's label text exactly, in slot order, and returns the first match or null.
     */
    public LinearLayout findLayoutByTime(String time) {
        if (itemLayouts == null) return null;
        for (int i = 0; i < itemLayouts.size(); i++) {
            TextView view = (TextView) itemLayouts.get(i).getChildAt(0);
            if (view.getText().toString().equals(time)) {
                return itemLayouts.get(i);
            }
        }
        return null;
    }

    /**
     * position must lie within itemLayouts, otherwise ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public TextView getTextViewAt(int position) {
        if (itemLayouts == null) return null;
        LinearLayout item = itemLayouts.get(position);
        return (TextView) item.getChildAt(0);
    }

    /**
     * Builds the vertical line placed before each item; when not full height it starts
     * separatorMarginTop below the top, so it is drawn shorter. isFullHeight is a Boolean, so
     * passing null throws on unboxing.
     */
    public View createSeparator(Boolean isFullHeight) {
        View separator = new View(context);
        LayoutParams lp = new LayoutParams(separatorWidth, LayoutParams.MATCH_PARENT);
        if (!isFullHeight) {
            lp.setMargins(0, separatorMarginTop, 0, 0);
        }
        separator.setLayoutParams(lp);
        separator.setBackgroundColor(context.getResources().getColor(R.color.room_time_separator));
        return separator;
    }

    /**
     * Builds a vertical item: child 0 is the time label and child 1 is a view below it whose
     * background setTimeSlots later sets. itemPadding serves as both the label's left margin and
     * the lower view's top margin. Each call appends the item to itemLayouts, so calling it
     * outside rebuildLayouts adds entries that shift the slot-to-item match.
     */
    protected LinearLayout createTimeItem(final String content, int timeVisibility) {
        final LinearLayout item = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setLayoutParams(lp);
        TextView timeTextView = new TextView(context);
        LayoutParams lpp = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        lpp.setMargins(itemPadding, 0, 0, 0);
        timeTextView.setLayoutParams(lpp);
        timeTextView.setText(content);
        timeTextView.setTextColor(textColor);
        timeTextView.setGravity(Gravity.TOP);
        // setTextSize(float) uses scaled pixels, so the 12 follows the user's font scale.
        timeTextView.setTextSize(12f);
        timeTextView.setVisibility(timeVisibility);

        View separator = new View(context);
        LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lps.setMargins(0, itemPadding, 0, 0);
        separator.setLayoutParams(lps);

        item.addView(timeTextView);
        item.addView(separator);

        // Clicks report the time given at creation until setTimeSlots sets a new one.
        item.setOnClickListener(v -> notifyItemClick(content, v));
        if (itemLayouts != null) {
            itemLayouts.add(item);
        }
        return item;
    }

    /**
     * A null or empty list clears the bar. Views are rebuilt when the count differs from the current
     * items, and otherwise only updated in place.
     */
    public void setTimeSlots(ArrayList<TimeSlotBean> timeList) {
        // Empty input removes all views and clears the lists without firing the refresh listener.
        if (timeList == null || timeList.size() == 0) {
            rebuildLayouts(new ArrayList<>());
            this.timeSlots.clear();
            return;
        }

        // Views are rebuilt when the stored slot count differs, when the item count differs or
        // when there are no items; otherwise the existing views are reused.
        if (isSizeChanged(this.timeSlots, timeList) || timeList.size() != itemLayouts.size() || itemLayouts.size() == 0) {
            rebuildLayouts(timeList);
            // Posted to the view's message queue, so the listener runs only after this call has
            // finished the in-place updates below.
            post(this::notifyRefresh);
        }

        // timeIndexMap and label visibility change only in rebuildLayouts, so reused views keep
        // their earlier values even though the text changes here.
        for (int i = 0; i < timeList.size(); i++) {
            LinearLayout item = itemLayouts.get(i);
            TextView timeTextView = (TextView) item.getChildAt(0);
            String startTime = timeList.get(i).getStartTime();
            timeTextView.setText(startTime);
            item.setOnClickListener(v -> notifyItemClick(startTime, v));
            // The tag holds the slot's enable flag as a Boolean, for any code that reads the
            // label.
            timeTextView.setTag(timeList.get(i).isEnable());

            View separator = item.getChildAt(1);
            // Enabled slots and the last slot get a transparent background; every other disabled
            // slot gets the disabled drawable.
            if (timeList.get(i).isEnable() || i == timeList.size() - 1) {
                separator.setBackgroundColor(Color.TRANSPARENT);
            } else {
                separator.setBackgroundResource(R.drawable.room_time_disabled_background);
            }
        }
        // Kept for the size comparison on the next call.
        this.timeSlots.clear();
        this.timeSlots.addAll(timeList);

    }

    /**
     * Children are added in pairs, separator then item, so n slots give 2n children. Null input
     * only removes the views and leaves itemLayouts and timeIndexMap unchanged.
     */
    public void rebuildLayouts(ArrayList<TimeSlotBean> timeList) {
        removeAllViews();
        if (timeList == null) return;
        itemLayouts.clear();
        timeIndexMap.clear();
        int size = timeList.size();
        for (int i = 0; i < size; i++) {
            String currentTime = timeList.get(i).getStartTime();
            // Null times are left out of the map, and a repeated time keeps its first index.
            if (currentTime != null && !timeIndexMap.containsKey(currentTime)) {
                timeIndexMap.put(currentTime, i);
            }
            // A time containing "30" gets an invisible label and a shortened separator. For
            // example, "08:00" is shown with a full-height line, while "08:30" stays hidden and
            // its line starts separatorMarginTop lower. A null time is also treated as hidden.
            Boolean isZero = currentTime != null && !currentTime.contains("30");

            LinearLayout layout = createTimeItem(currentTime, isZero ? View.VISIBLE : View.INVISIBLE);

            addView(createSeparator(isZero));
            addView(layout);
            // The last slot's item is removed from the layout, so only its separator is drawn.
            if (i == size - 1 && layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only when both lists exist and their sizes differ.
     */
    private boolean isSizeChanged(ArrayList<TimeSlotBean> oldList, ArrayList<TimeSlotBean> newList) {
        return oldList != null && newList != null && (oldList.size() != newList.size());
    }

    /**
     * Returns the live list rather than a copy, so callers see later rebuilds.
     */
    public ArrayList<LinearLayout> getLayouts() {
        return itemLayouts;
    }

    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnRefreshLayoutListener(final OnRefreshLayoutListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
