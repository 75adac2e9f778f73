/*
 * Builds Android notifications from options held in fields, using the platform builder on API 26
 * (O) and up and the compat builder below it. On O and up the constructor registers the "default"
 * channel, and both builders post to that channel. Options are set through chained setters that
 * return this, and they must be set before buildNotification, because each build reads the fields
 * at that moment. After building, any extra flags are ORed into the notification's flags. The
 * NotificationManager is fetched on first use and reused, including by cancelAll.
 */
package com.bralanix.widgets.upgrade;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class NotificationUtils extends ContextWrapper {

  /**
   * Cached system service; read it through getNotificationManager, which fills it on first use.
   */
  private NotificationManager notificationManager;
  private boolean ongoing = false;
  private RemoteViews contentView = null;
  private PendingIntent contentIntent = null;
  /**
   * An empty or null ticker means no ticker: both builders skip it.
   */
  private String ticker = "";
  private int priority = Notification.PRIORITY_DEFAULT;
  private boolean onlyAlertOnce = false;
  /**
   * 0 keeps the builder's own timestamp; any non-zero value is passed to setWhen.
   */
  private long when = 0;
  private Uri sound = null;
  /**
   * 0 leaves defaults unset; a non-zero bitmask such as Notification.DEFAULT_SOUND is applied as
   * given.
   */
  private int defaults = 0;
  /**
   * Each value is ORed into Notification.flags after the build; null or empty adds nothing.
   */
  private int[] extraFlags;
  private long[] vibrate = null;

  public NotificationUtils(Context base) {
    super(base);
    // Notification channels exist only from API 26, so older releases build without one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createChannel();
    }
  }

  @TargetApi(Build.VERSION_CODES.O)
  private void createChannel() {
    // The id "default" must match the channel id that both builders pass, or O+ notifications have
    // no registered channel to post to.
    NotificationChannel channel =
        new NotificationChannel("default", "Default_Channel", NotificationManager.IMPORTANCE_LOW);

    channel.canBypassDnd();
    channel.enableLights(true);
    channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
    channel.setLightColor(Color.RED);
    channel.canShowBadge();
    channel.getAudioAttributes();
    channel.getGroup();
    channel.setBypassDnd(true);
    // A null sound with null attributes makes the channel silent; from O, channel settings take
    // precedence over a builder's setSound.
    channel.setSound(null, null);
    channel.shouldShowLights();
    channel.setShowBadge(true);
    // Registering an id that already exists is allowed, so running this on every construction is
    // harmless; the platform keeps user changes to an existing channel.
    getNotificationManager().createNotificationChannel(channel);
  }

  /**
   * Called only from buildNotification on API 26+, because Notification.Builder(Context, String)
   * needs a channel id.
   */
  private Notification.Builder createBuilder(String title, String content, int smallIco) {
    Notification.Builder builder =
        new Notification.Builder(getApplicationContext(), "default")
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(smallIco)
            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), smallIco))
            .setOngoing(ongoing)
            .setPriority(priority)
            .setOnlyAlertOnce(onlyAlertOnce)
            .setAutoCancel(true);

    // Each optional field is applied only when it differs from its default, so unset options keep
    // the builder's own defaults.
    if (contentView != null) {
      builder.setContent(contentView);
    }
    if (contentIntent != null) {
      builder.setContentIntent(contentIntent);
    }
    if (ticker != null && ticker.length() > 0) {
      builder.setTicker(ticker);
    }
    if (when != 0) {
      builder.setWhen(when);
    }
    if (sound != null) {
      builder.setSound(sound);
    }
    if (defaults != 0) {
      builder.setDefaults(defaults);
    }
    if (vibrate != null) {
      builder.setVibrate(vibrate);
    }
    return builder;
  }

  /**
   * This is the pre-O path from buildNotification; the compat builder takes a channel id only on O
   * and up.
   */
  private NotificationCompat.Builder createCompatBuilder(
      String title, String content, int smallIco) {
    NotificationCompat.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      builder = new NotificationCompat.Builder(getApplicationContext(), "default");
    } else {
      builder = new NotificationCompat.Builder(getApplicationContext());
      builder.setPriority(Notification.PRIORITY_DEFAULT);
    }
    builder.setContentTitle(title);
    builder.setContentText(content);
    builder.setSmallIcon(smallIco);
    builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), smallIco));
    builder.setPriority(priority);
    builder.setOnlyAlertOnce(onlyAlertOnce);
    builder.setOngoing(ongoing);

    if (contentView != null) {
      builder.setContent(contentView);
    }
    if (contentIntent != null) {
      builder.setContentIntent(contentIntent);
    }
    if (ticker != null && ticker.length() > 0) {
      builder.setTicker(ticker);
    }
    if (when != 0) {
      builder.setWhen(when);
    }
    if (sound != null) {
      builder.setSound(sound);
    }
    if (defaults != 0) {
      builder.setDefaults(defaults);
    }
    builder.setAutoCancel(true);
    return builder;
  }

  /**
   * Lazily fetches NOTIFICATION_SERVICE once; the constructor already reaches this through
   * createChannel on O+.
   */
  public NotificationManager getNotificationManager() {
    if (notificationManager == null) {
      notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }
    return notificationManager;
  }

  /**
   * Example: with setExtraFlags(Notification.FLAG_NO_CLEAR) and auto-cancel set, the flags become
   * 0x10 | 0x20 = 0x30, and the built notification is returned without being posted.
   */
  public Notification buildNotification(String title, String content, int smallIco) {
    Notification notification;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      notification = createBuilder(title, content, smallIco).build();
    } else {
      notification = createCompatBuilder(title, content, smallIco).build();
    }
    if (extraFlags != null && extraFlags.length > 0) {
      for (int i = 0; i < extraFlags.length; i++) {
        notification.flags = notification.flags | extraFlags[i];
      }
    }
    return notification;
  }

  /**
   * Cancels every notification of this app, not only those built here.
   */
  public void cancelAll() {
    getNotificationManager().cancelAll();
  }

  /**
   * The setters return this so that calls can be chained before buildNotification.
   */
  public NotificationUtils setContentView(RemoteViews contentView) {
    this.contentView = contentView;
    return this;
  }

  public NotificationUtils setContentIntent(PendingIntent contentIntent) {
    this.contentIntent = contentIntent;
    return this;
  }

  public NotificationUtils setDefaults(int defaults) {
    this.defaults = defaults;
    return this;
  }

  /**
   * Varargs: a call with no arguments stores an empty array, which adds no flags.
   */
  public NotificationUtils setExtraFlags(int... extraFlags) {
    this.extraFlags = extraFlags;
    return this;
  }

  public NotificationUtils setOngoing(boolean ongoing) {
    this.ongoing = ongoing;
    return this;
  }

  public NotificationUtils setOnlyAlertOnce(boolean onlyAlertOnce) {
    this.onlyAlertOnce = onlyAlertOnce;
    return this;
  }

  public NotificationUtils setWhen(long when) {
    this.when = when;
    return this;
  }
}
