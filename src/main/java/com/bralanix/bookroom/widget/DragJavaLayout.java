package com.bralanix.bookroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralanix.bookroom.R;
import com.bralanix.serviceapi.bean.bookroom.TimeSlotBean;

import java.util.ArrayList;

/**
 * The selection box laid over a room's time bar: a run of free half-hour slots, picked by a tap on
 * a slot and grown or shrunk with the plus and minus buttons. The last slot of the list only marks
 * the day's end. The listener hears every new selection and the state of the buttons.
 */
public class DragJavaLayout extends FrameLayout {

    public interface DragLayoutListener {
        void onMoveStateChanged(boolean isMove);

        void onPlusLimited();

        void onMinusLimited();

        void onDurationButtonsReset();

        void onTimeBarClicked();

        void onTimeBarDotDragged();

        void onConfirmStateChanged(boolean isDisabled);

        /** duration counts slots. */
        void onTimeSelected(String startDateStr, String endDateStr, int duration);
    }

    private final ArrayList<TimeSlotBean> timeSlots = new ArrayList<>();
    private DragLayoutListener listener;
    private final TextView tvDrag;
    private final int itemWidth;
    /** The least number of slots a booking takes. */
    private int minSlots = 1;
    private int startIndex = -1;
    private int slotCount = 0;

    public DragJavaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemWidth = getResources().getDimensionPixelSize(R.dimen.time_item_width);
        tvDrag = new TextView(context);
        tvDrag.setId(R.id.tv_drag);
        tvDrag.setBackgroundResource(R.drawable.bg_drag_selection);
        tvDrag.setGravity(Gravity.CENTER);
        tvDrag.setVisibility(View.GONE);
        addView(tvDrag, new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT));
    }

    public TextView getTvDrag() {
        return tvDrag;
    }

    public void setListener(DragLayoutListener listener) {
        this.listener = listener;
    }

    public void clearTimeSlots() {
        timeSlots.clear();
    }

    public void setTimeSlots(ArrayList<TimeSlotBean> slots) {
        timeSlots.clear();
        if (slots != null) timeSlots.addAll(slots);
    }

    /** width: the box's least width in pixels; count: the least number of slots. */
    public void setDragSize(int width, int count) {
        minSlots = Math.max(1, count);
    }

    /** The start of the selection, or "" when nothing is selected. */
    public String getSelectedStartTime() {
        return startIndex < 0 ? "" : timeSlots.get(startIndex).getStartTime();
    }

    /** Where the time lies against the bookable slots: before the first, after the last, or among them. */
    public String compareTime(String time) {
        if (timeSlots.size() < 2 || time.compareTo(timeSlots.get(0).getStartTime()) < 0) return "less_than_start_time";
        if (time.compareTo(timeSlots.get(timeSlots.size() - 1).getStartTime()) >= 0) return "greater_than_end_time";
        return "between_start_and_end_time";
    }

    /** How many of count slots from the time on are free in a row. */
    public int countSlotsInRange(String time, int count) {
        return freeRun(indexOf(time), count);
    }

    /** For a time before the first slot: how many of count slots from the first one are free in a row. */
    public int countSlotsBeforeStart(String time, int count) {
        return freeRun(0, count);
    }

    /** Selects the slot starting at time (when free) and shows the box. */
    public void showDrag(String time, String endTime, boolean isShow, boolean isMove) {
        int index = indexOf(time);
        if (index < 0 || !bookable(index) || freeRun(index, minSlots) < minSlots) return;
        startIndex = index;
        slotCount = Math.max(1, Math.min(minSlots, freeRun(index, minSlots)));
        tvDrag.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (listener != null) listener.onMoveStateChanged(isMove);
        refreshDrag();
    }

    /** Grows the selection by up to n free slots. */
    public void extendDrag(int n) {
        if (startIndex < 0) return;
        slotCount = freeRun(startIndex, slotCount + n);
        refreshDrag();
    }

    public void increaseDuration() {
        if (startIndex < 0) return;
        if (freeRun(startIndex, slotCount + 1) > slotCount) {
            slotCount++;
            refreshDrag();
        } else if (listener != null) {
            listener.onPlusLimited();
        }
    }

    public void decreaseDuration() {
        if (startIndex < 0) return;
        if (slotCount > minSlots) {
            slotCount--;
            refreshDrag();
        } else if (listener != null) {
            listener.onMinusLimited();
        }
    }

    /** Drops a selection that no longer fits the slots (after they were reloaded). */
    public void resetDrag() {
        if (startIndex >= 0 && freeRun(startIndex, slotCount) < slotCount) {
            startIndex = -1;
            slotCount = 0;
            tvDrag.setVisibility(View.GONE);
        }
    }

    /** Places the box over the selection and reports it. */
    public void refreshDrag() {
        boolean selected = startIndex >= 0 && slotCount > 0;
        if (listener != null) listener.onConfirmStateChanged(!selected);
        if (!selected) return;
        LayoutParams lp = (LayoutParams) tvDrag.getLayoutParams();
        lp.width = itemWidth * slotCount;
        lp.leftMargin = itemWidth * startIndex;
        tvDrag.setLayoutParams(lp);
        if (listener != null) {
            listener.onDurationButtonsReset();
            if (slotCount <= minSlots) listener.onMinusLimited();
            if (freeRun(startIndex, slotCount + 1) <= slotCount) listener.onPlusLimited();
            listener.onTimeSelected(timeSlots.get(startIndex).getStartTime(), timeSlots.get(startIndex + slotCount).getStartTime(), slotCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && itemWidth > 0) {
            int index = (int) (event.getX() / itemWidth);
            if (index >= 0 && index < timeSlots.size()) {
                if (listener != null) listener.onTimeBarClicked();
                showDrag(timeSlots.get(index).getStartTime(), null, true, false);
            }
        }
        return true;
    }

    private int indexOf(String time) {
        for (int i = 0; i < timeSlots.size(); i++) if (timeSlots.get(i).getStartTime().equals(time)) return i;
        return -1;
    }

    /** A slot that can be booked: free, and not the end mark. */
    private boolean bookable(int index) {
        return index >= 0 && index < timeSlots.size() - 1 && timeSlots.get(index).isEnable();
    }

    private int freeRun(int from, int max) {
        int n = 0;
        while (n < max && bookable(from + n)) n++;
        return n;
    }
}
