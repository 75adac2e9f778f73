// Stand-in for Android-PickerView's TimePickerView (library not served): wheels for the date and time
// fields chosen by the type flags, kept inside the range; returnData reports the picked date.
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
  private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
  private final OnTimeSelectListener listener;
  private final Calendar start;
  private final Calendar end;
  private final WheelView[] wheels = new WheelView[6];
  private final List<List<Integer>> values = new ArrayList<>();

  public TimePickerView(Context context, PickerOptions options, OnTimeSelectListener listener, boolean[] type,
                        String[] labels, Calendar date, Calendar start, Calendar end) {
    super(context, options.layoutRes, options.customListener, options.cancelable, options.bgColor);
    this.listener = listener;
    this.start = start;
    this.end = end;
    Calendar initial = date != null ? date : Calendar.getInstance();
    // Without a range the years run 50 either side of the initial date, not over the library's
    // fixed 1900 to 2100.
    int firstYear = start != null ? start.get(Calendar.YEAR) : initial.get(Calendar.YEAR) - 50;
    int lastYear = end != null ? end.get(Calendar.YEAR) : initial.get(Calendar.YEAR) + 50;
    // The day wheel always lists 1 to 31 here, while the library trims it to the chosen month;
    // getTime clamps instead, so a day of 31 picked in February becomes 28 or 29.
    int[][] ranges = {{firstYear, lastYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
    for (int i = 0; i < 6; i++) {
      List<Integer> range = new ArrayList<>();
      for (int v = ranges[i][0]; v <= ranges[i][1]; v++) range.add(v);
      values.add(range);
      if (type == null || type[i]) {
        wheels[i] = addWheel(options);
        wheels[i].setAdapter(new ArrayWheelAdapter<>(range));
        if (labels != null && labels[i] != null) wheels[i].setLabel(labels[i]);
      }
    }
    setDate(initial);
  }

  public void setDate(Calendar date) {
    for (int i = 0; i < 6; i++) {
      if (wheels[i] == null) continue;
      int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
      wheels[i].setCurrentItem(Math.max(0, values.get(i).indexOf(value)));
    }
  }

  /** The date the wheels show, moved into the range when it falls outside. */
  public Date getTime() {
    Calendar c = Calendar.getInstance();
    c.clear();
    for (int i = 0; i < 6; i++) {
      int value = wheels[i] != null ? values.get(i).get(wheels[i].getCurrentItem()) : (i == 2 ? 1 : i == 0 ? Calendar.getInstance().get(Calendar.YEAR) : i == 1 ? 1 : 0);
      if (i == 1) value -= 1;
      if (i == 2) value = Math.min(value, c.getActualMaximum(Calendar.DAY_OF_MONTH));
      c.set(FIELDS[i], value);
    }
    if (start != null && c.before(start)) return start.getTime();
    if (end != null && c.after(end)) return end.getTime();
    return c.getTime();
  }

  public void returnData() {
    if (listener != null) listener.onTimeSelect(getTime(), null);
  }
}
