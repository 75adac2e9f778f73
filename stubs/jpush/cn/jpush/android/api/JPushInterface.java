// Stand-in for JPush's cn.jpush.android.api.JPushInterface (library not served): the notification
// members the app calls, answered from the platform's own notification settings.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class JPushInterface {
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
