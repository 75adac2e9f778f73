// Stand-in for wheelview's com.contrarywind.adapter.WheelAdapter (library not served).
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
  int getItemsCount();

  T getItem(int index);

  int indexOf(T o);
}
