// Stand-in for Android-PickerView's BasePickerView (library not served): a bottom dialog holding the
// caller's custom layout (if any) above a row of wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {
  protected final Context context;
  protected final LinearLayout dialogContainerLayout;
  protected final LinearLayout wheelsLayout;
  private final Dialog dialog;

  protected BasePickerView(Context context, int layoutRes, CustomListener customListener, boolean cancelable, int bgColor) {
    this.context = context;
    dialogContainerLayout = new LinearLayout(context);
    dialogContainerLayout.setOrientation(LinearLayout.VERTICAL);
    dialogContainerLayout.setBackgroundColor(bgColor == 0 ? Color.WHITE : bgColor);
    if (layoutRes != 0) {
      View custom = LayoutInflater.from(context).inflate(layoutRes, dialogContainerLayout, false);
      dialogContainerLayout.addView(custom);
      if (customListener != null) customListener.customLayout(custom);
    }
    wheelsLayout = new LinearLayout(context);
    wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
    dialogContainerLayout.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // A Dialog is always created here, whatever isDialog holds; the library creates one only when
    // isDialog is set and otherwise adds the picker to the activity's decor view.
    dialog = new Dialog(context);
    dialog.setContentView(dialogContainerLayout);
    dialog.setCancelable(cancelable);
    dialog.setCanceledOnTouchOutside(cancelable);
  }

  protected WheelView addWheel(PickerOptions options) {
    WheelView wheel = new WheelView(context);
    wheel.setCyclic(options.cyclic);
    if (options.textColorCenter != 0) wheel.setTextColorCenter(options.textColorCenter);
    if (options.textColorOut != 0) wheel.setTextColorOut(options.textColorOut);
    if (options.dividerColor != 0) wheel.setDividerColor(options.dividerColor);
    if (options.textSizeContent != 0) wheel.setTextSize(options.textSizeContent);
    wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
    wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    return wheel;
  }

  public void show() {
    dialog.show();
  }

  public void dismiss() {
    dialog.dismiss();
  }

  public boolean isShowing() {
    return dialog.isShowing();
  }

  /**
   * This is never null here, while the library returns null unless isDialog was set.
   */
  public Dialog getDialog() {
    return dialog;
  }

  public ViewGroup getDialogContainerLayout() {
    return dialogContainerLayout;
  }

  /** The settings the builders collect. */
  public static class PickerOptions {
    public int layoutRes;
    public CustomListener customListener;
    public int textColorCenter;
    public int textColorOut;
    public int dividerColor;
    public int bgColor;
    public int textSizeContent;
    public float lineSpacingMultiplier = 1.6f;
    public boolean cyclic;
    public boolean isDialog;
    public boolean cancelable = true;
  }
}
