// Stand-in for wheelview's com.contrarywind.view.WheelView (library not served): a vertical wheel of
// text items; dragging scrolls it, and it settles on the item nearest the centre line.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

  public enum DividerType { FILL, WRAP, CIRCLE }

  /**
   * Five flat rows are drawn, while the library draws its items on a curved, 3D-looking wheel.
   */
  private static final int VISIBLE_ITEMS = 5;

  private WheelAdapter adapter;
  private OnItemSelectedListener listener;
  private int currentItem;
  private boolean cyclic;
  /**
   * This is stored but never read: onDraw always draws full-width lines, while the library draws
   * WRAP and CIRCLE dividers differently.
   */
  private DividerType dividerType = DividerType.FILL;
  private String label;
  private float lineSpacingMultiplier = 1.6f;
  private int textColorCenter = Color.BLACK;
  private int textColorOut = Color.GRAY;
  private int dividerColor = Color.LTGRAY;
  private float textSize;
  private float scrollOffset;
  private float lastY;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public WheelView(Context context) {
    this(context, null);
  }

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
  }

  public void setAdapter(WheelAdapter adapter) {
    this.adapter = adapter;
    currentItem = Math.max(0, Math.min(currentItem, count() - 1));
    requestLayout();
    invalidate();
  }

  public WheelAdapter getAdapter() {
    return adapter;
  }

  public void setCurrentItem(int currentItem) {
    this.currentItem = currentItem;
    scrollOffset = 0;
    invalidate();
  }

  public int getCurrentItem() {
    return currentItem;
  }

  public void setCyclic(boolean cyclic) {
    this.cyclic = cyclic;
  }

  public void setDividerType(DividerType dividerType) {
    this.dividerType = dividerType;
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    this.listener = listener;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setTextColorCenter(int color) {
    textColorCenter = color;
  }

  public void setTextColorOut(int color) {
    textColorOut = color;
  }

  public void setDividerColor(int color) {
    dividerColor = color;
  }

  public void setTextSize(float sp) {
    textSize = sp * getResources().getDisplayMetrics().scaledDensity;
  }

  public void setLineSpacingMultiplier(float multiplier) {
    lineSpacingMultiplier = multiplier;
  }

  private int count() {
    return adapter == null ? 0 : adapter.getItemsCount();
  }

  private float itemHeight() {
    return textSize * lineSpacingMultiplier;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = (int) (itemHeight() * VISIBLE_ITEMS);
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int n = count();
    if (n == 0) return;
    float h = itemHeight();
    float centerY = getHeight() / 2f;
    paint.setColor(dividerColor);
    canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
    canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
    paint.setTextSize(textSize);
    paint.setTextAlign(Paint.Align.CENTER);
    for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
      int index = currentItem + i;
      if (cyclic) index = ((index % n) + n) % n;
      if (index < 0 || index >= n) continue;
      float y = centerY + i * h + scrollOffset;
      paint.setColor(i == 0 && scrollOffset == 0 ? textColorCenter : textColorOut);
      String text = String.valueOf(adapter.getItem(index));
      if (label != null && i == 0) text = text + label;
      canvas.drawText(text, getWidth() / 2f, y + textSize / 3, paint);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastY = event.getY();
        return true;
      case MotionEvent.ACTION_MOVE:
        scrollOffset += event.getY() - lastY;
        lastY = event.getY();
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // The wheel settles at once, with no fling or animation as in the library; a drag of 1.4
        // item heights upward gives round(1.4) = 1, so the next item down the list is chosen.
        int steps = Math.round(-scrollOffset / itemHeight());
        scrollOffset = 0;
        selectIndex(currentItem + steps);
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }

  private void selectIndex(int index) {
    int n = count();
    if (n == 0) return;
    index = cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(index, n - 1));
    currentItem = index;
    invalidate();
    if (listener != null) listener.onItemSelected(index);
  }
}
