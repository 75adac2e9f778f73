// Stand-in for LRecyclerView's com.github.jdsjlzx.util.WeakHandler (library not served): a main-looper
// Handler wrapper with the members the app calls.
package com.github.jdsjlzx.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class WeakHandler {
  /**
   * Every handler here runs on the main looper, whereas the library's WeakHandler uses the looper
   * of the thread that creates it.
   */
  private final Handler handler;

  public WeakHandler() {
    handler = new Handler(Looper.getMainLooper());
  }

  public WeakHandler(Handler.Callback callback) {
    handler = new Handler(Looper.getMainLooper(), callback);
  }

  public final boolean post(Runnable r) {
    return handler.post(r);
  }

  public final boolean postDelayed(Runnable r, long delayMillis) {
    return handler.postDelayed(r, delayMillis);
  }

  public final void removeCallbacks(Runnable r) {
    handler.removeCallbacks(r);
  }

  public final Message obtainMessage() {
    return handler.obtainMessage();
  }

  public final boolean sendMessage(Message msg) {
    return handler.sendMessage(msg);
  }

  public final boolean sendMessageDelayed(Message msg, long delayMillis) {
    return handler.sendMessageDelayed(msg, delayMillis);
  }
}
