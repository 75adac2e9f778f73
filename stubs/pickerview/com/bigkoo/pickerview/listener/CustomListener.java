// Stand-in for Android-PickerView's CustomListener (library not served): called with the inflated
// custom layout so the caller can wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
  void customLayout(View v);
}
