// Stand-in for Android-PickerView's OptionsPickerBuilder (library not served).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
  private final Context context;
  private final OnOptionsSelectListener listener;
  private final BasePickerView.PickerOptions options = new BasePickerView.PickerOptions();

  public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
    this.context = context;
    this.listener = listener;
  }

  public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
    options.layoutRes = res;
    options.customListener = listener;
    return this;
  }

  public OptionsPickerBuilder setTextColorCenter(int color) {
    options.textColorCenter = color;
    return this;
  }

  public OptionsPickerBuilder setTextColorOut(int color) {
    options.textColorOut = color;
    return this;
  }

  public OptionsPickerBuilder setContentTextSize(int sp) {
    options.textSizeContent = sp;
    return this;
  }

  public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
    options.lineSpacingMultiplier = multiplier;
    return this;
  }

  public OptionsPickerBuilder setCyclic(boolean cyclic) {
    options.cyclic = cyclic;
    return this;
  }

  /**
   * This is stored but never read; the picker is always a Dialog here, while the library uses this
   * flag to choose between a dialog and a panel added at the bottom of the activity's window.
   */
  public OptionsPickerBuilder isDialog(boolean isDialog) {
    options.isDialog = isDialog;
    return this;
  }

  public OptionsPickerBuilder setDividerColor(int color) {
    options.dividerColor = color;
    return this;
  }

  public <T> OptionsPickerView<T> build() {
    return new OptionsPickerView<>(context, options, listener);
  }
}
