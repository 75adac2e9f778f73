/*
 * Keeps one progress notification, id 1001, in step with local broadcasts. The receiver registered
 * in onCreate reads each progress extra and either posts the percentage under that id or removes
 * the notification and stops the service. onDestroy unregisters it, so it listens only while the
 * service lives.
 */
package com.bralanix.widgets.upgrade;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Shows the update download's progress as a notification while it runs. It listens to the
 * "com.bralanix.widgets" progress broadcasts that UpdateFragment sends, and stops at 100 (done) or
 * -1 (failed).
 */
public class UpdateAppService extends Service {

    private static final int NOTIFICATION_ID = 1001;
    private NotificationUtils notificationUtils;

    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra counts as 0 and shows 0%.
            int progress = intent.getIntExtra("progress", 0);
            // Example: 42 posts 42%, while 100, 150 or -1 cancel the notification and stop the
            // service.
            if (progress >= 100 || progress < 0) {
                notificationUtils.getNotificationManager().cancel(NOTIFICATION_ID);
                stopSelf();
                return;
            }
            notificationUtils.setOnlyAlertOnce(true).setOngoing(true);
            // Posting again under the same id replaces the earlier progress notification. The icon
            // falls back to the system download icon when the app's icon id is 0.
            notificationUtils.getNotificationManager().notify(NOTIFICATION_ID,
                    notificationUtils.buildNotification(getApplicationInfo().loadLabel(getPackageManager()).toString(),
                            progress + "%", getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_sys_download));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        notificationUtils = new NotificationUtils(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, new IntentFilter("com.bralanix.widgets"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: the system does not restart the service after killing it, so progress is no
        // longer shown.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
