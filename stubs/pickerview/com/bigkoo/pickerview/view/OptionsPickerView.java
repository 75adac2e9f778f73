// Stand-in for Android-PickerView's OptionsPickerView (library not served): one wheel of options;
// returnData reports the chosen index to the select listener.
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
  private final OnOptionsSelectListener listener;
  private final WheelView wheel;

  public OptionsPickerView(Context context, PickerOptions options, OnOptionsSelectListener listener) {
    super(context, options.layoutRes, options.customListener, options.cancelable, options.bgColor);
    this.listener = listener;
    wheel = addWheel(options);
  }

  public void setPicker(List<T> options) {
    wheel.setAdapter(new ArrayWheelAdapter<>(options));
    wheel.setCurrentItem(0);
  }

  public void setSelectOptions(int option1) {
    wheel.setCurrentItem(option1);
  }

  public void returnData() {
    // Only one wheel exists, so the second and third options are always 0 and the view is null;
    // the library passes its own values and the clicked view.
    if (listener != null) listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, null);
  }
}
