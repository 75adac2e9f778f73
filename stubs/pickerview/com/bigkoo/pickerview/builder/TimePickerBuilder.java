// Stand-in for Android-PickerView's TimePickerBuilder (library not served).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
  private final Context context;
  private final OnTimeSelectListener listener;
  private final BasePickerView.PickerOptions options = new BasePickerView.PickerOptions();
  private boolean[] type;
  private String[] labels;
  private Calendar date;
  private Calendar start;
  private Calendar end;

  public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
    this.context = context;
    this.listener = listener;
  }

  public TimePickerBuilder setDate(Calendar date) {
    this.date = date;
    return this;
  }

  public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
    this.start = start;
    this.end = end;
    return this;
  }

  public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
    options.layoutRes = res;
    options.customListener = listener;
    return this;
  }

  public TimePickerBuilder setTextColorCenter(int color) {
    options.textColorCenter = color;
    return this;
  }

  public TimePickerBuilder setTextColorOut(int color) {
    options.textColorOut = color;
    return this;
  }

  public TimePickerBuilder setContentTextSize(int sp) {
    options.textSizeContent = sp;
    return this;
  }

  /** Horizontal offsets of the six columns' text; the stand-in centres every column. */
  public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int minutes, int seconds) {
    return this;
  }

  /** Which of year, month, day, hour, minute and second get a wheel. */
  public TimePickerBuilder setType(boolean[] type) {
    this.type = type;
    return this;
  }

  public TimePickerBuilder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
    labels = new String[] {year, month, day, hours, minutes, seconds};
    return this;
  }

  public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
    options.lineSpacingMultiplier = multiplier;
    return this;
  }

  public TimePickerBuilder setCyclic(boolean cyclic) {
    options.cyclic = cyclic;
    return this;
  }

  /**
   * This is stored but never read, as in OptionsPickerBuilder: the picker is always shown as a
   * Dialog here.
   */
  public TimePickerBuilder isDialog(boolean isDialog) {
    options.isDialog = isDialog;
    return this;
  }

  public TimePickerBuilder setDividerColor(int color) {
    options.dividerColor = color;
    return this;
  }

  public TimePickerView build() {
    return new TimePickerView(context, options, listener, type, labels, date, start, end);
  }
}
