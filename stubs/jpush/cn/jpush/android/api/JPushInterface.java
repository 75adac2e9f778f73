// Stand-in for JPush's cn.jpush.android.api.JPushInterface (library not served): the notification
// members the app calls, answered from the platform's own notification settings.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.Set;

import androidx.core.app.NotificationManagerCompat;

public class JPushInterface {
  private static boolean debugMode;

  /** The push SDK's log switch; the stand-in only keeps it. */
  public static void setDebugMode(boolean debug) {
    debugMode = debug;
  }

  /** Starts the push SDK; no push service runs here, so there is nothing to start. */
  public static void init(Context context) {
  }
  /**
   * Binds this device's push alias and tags (an empty alias unbinds it). No push server is
   * reached here, so the binding always succeeds.
   */
  public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
    if (callback != null) callback.gotResult(0, alias, tags);
  }

  /** 1 when the app may post notifications, 0 when not. */
  public static int isNotificationEnabled(Context context) {
    return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
  }

  /** Opens the system page of this app's notification settings. */
  public static void goToAppNotificationSettings(Context context) {
    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
