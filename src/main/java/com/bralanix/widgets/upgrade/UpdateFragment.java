/*
 * Shows an app update dialog, downloads the APK with FileDownloader and launches its install.
 * show() packs the arguments into a Bundle; onCreate reads them back, with saved state overriding
 * them, and setupViews binds views, blocks the back key and restores the download status from the
 * APK file's existence or from the persisted value. Tapping the action button runs a permission
 * chain, notifications first and then storage; a grant starts the download and UpdateAppService.
 * One shared listener moves downloadStatus, fills the progress bar and broadcasts progress
 * locally. At status 8 the same button installs the file, and forceUpdate keeps the dialog open
 * without a cancel button.
 */
package com.bralanix.widgets.upgrade;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.bralanix.foundation.WWKV;
import com.bralanix.widgets.R;
import com.bralanix.widgets.dialog.ConfirmDialog;

import java.io.File;

public class UpdateFragment extends BaseDialogFragment implements View.OnClickListener {
  /**
   * Base name without extension; UpdateUtils.buildApkPath appends ".apk".
   */
  private String apkName;
  /**
   * Full file path, filled by restoreDownloadStatus; it is the download target, the install source
   * and a broadcast extra.
   */
  private String apkPath;
  private String apkUrl;
  private String title;
  // 6: 未下载, 7: 下载中, 8: 已下载待安装, 9: 下载失败
  private int downloadStatus = 6;

  private TextView cancelButton;
  private TextView actionButton;
  private String description;
  private ProgressBar progressBar;
  private View detailsView;
  private UpdateListener updateListener;
  /**
   * Read from the "isUpdate" argument; true hides cancel and details and keeps the dialog open
   * after the download starts or the install launches.
   */
  private boolean forceUpdate;
  /**
   * Set in onAttach and cleared in onDetach; both permission requests return early while it is
   * null.
   */
  private AppCompatActivity hostActivity;
  /**
   * Most recently started task; onClick ignores action taps while it is running.
   */
  private BaseDownloadTask downloadTask;
  /**
   * Created once by getDownloadListener, so every download reports to the same callbacks.
   */
  private FileDownloadListener downloadListener;
  private String packageName;

  /**
   * Persists the status so a reopened dialog can resume. Status 8 removes the key instead, because
   * restoreDownloadStatus detects a finished download by the file's existence. Example: an error
   * stores 9; if the file is absent on the next open, 9 is read back.
   */
  private void setDownloadStatus(int status) {
    this.downloadStatus = status;
    if (status == 8) {
      WWKV.Companion.remove("download_status");
    } else {
      WWKV.Companion.putInt("download_status", status);
    }
    // Before initViews binds the views only the field and stored value change; the UI is not
    // updated.
    if (actionButton == null) {
      return;
    }
    // Only 6 and 8 change the button text; 7, 9 and 10 leave it. isAdded guards getText, which
    // needs an attached fragment.
    if (status == 6) {
      if (isAdded()) {
        actionButton.setText(getText(R.string.v));
        progressBar.setVisibility(View.GONE);
      }
    } else if (status == 8) {
      if (isAdded()) {
        actionButton.setText(getText(R.string.w));
        progressBar.setVisibility(View.INVISIBLE);
      }
    }
  }

  @SuppressLint("WrongConstant")
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private void requestStoragePermission() {
    if (hostActivity == null) {
      return;
    }
    String[] permissions;
    if (Build.VERSION.SDK_INT >= 34) {
      // Android 14 及以上
      permissions = new String[] {
          Manifest.permission.READ_MEDIA_IMAGES,
          Manifest.permission.READ_MEDIA_VIDEO,
          Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
      };
    } else if (Build.VERSION.SDK_INT >= 33) {
      // Android 13
      permissions = new String[] {
          Manifest.permission.READ_MEDIA_VIDEO,
          Manifest.permission.READ_MEDIA_AUDIO,
          Manifest.permission.READ_MEDIA_IMAGES,
          Manifest.permission.INTERNET
      };
    } else {
      // Android 12 及以下
      permissions = new String[] {
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.INTERNET
      };
    }

    // The request covers every permission in the array; onGranted runs only when all of them are
    // granted, otherwise onDenied.
    PermissionUtils.permission(permissions)
        .callback(
            new PermissionUtils.SimpleCallback() {
              @Override
              public void onGranted() {
                if (updateListener != null) {
                  updateListener.onStart();
                }
                // The zero broadcast lets receivers show the start state before the first progress
                // callback.
                broadcastProgress(0, 0, 0);
                // The task is kept so onClick can see whether it is still running.
                downloadTask = startDownload(apkUrl, apkPath, getDownloadListener());
                dismissUnlessForced();
              }

              @Override
              public void onDenied() {
                if (updateListener != null) {
                  updateListener.onPermissionDenied();
                }
              }
            })
        .request();
  }

  /**
   * Either outcome of the notification step leads to the storage request on API 33+. Below 33,
   * when notifications are disabled, Confirm only opens the app's notification settings; the
   * dialog stays and the download does not start, so only Cancel goes on to the storage request.
   */
  private void requestNotificationPermission() {
    if (hostActivity == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      PermissionUtils.permission(Manifest.permission.POST_NOTIFICATIONS)
          .callback(
              new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                  requestStoragePermission();
                }

                @Override
                public void onDenied() {
                  requestStoragePermission();
                }
              })
          .request();
    } else {
      // isNotificationEnabled returns 1 when notifications are enabled for the app.
      if (JPushInterface.isNotificationEnabled(getContext()) == 1) {
        requestStoragePermission();
      } else {
        final ConfirmDialog dialog =
            ConfirmDialog.Builder.INSTANCE.create(
                getContext(),
                getString(R.string.j, AppUtils.getAppName()),
                getString(R.string.h),
                getString(R.string.i));
        ConfirmDialog.Builder.INSTANCE.setListener(
            new ConfirmDialog.Builder.ConfirmDialogListener() {
              @Override
              public void onCancel(View v) {
                dialog.dismiss();
                requestStoragePermission();
              }

              @Override
              public void onConfirm(View v) {
                JPushInterface.goToAppNotificationSettings(getContext());
              }
            });
        // Not cancelable, so back or an outside tap cannot close it without one of its two
        // choices.
        dialog.setCancelable(false);
        dialog.show();
      }
    }
  }

  /**
   * An existing file wins over the stored value. Example: stored 7 with the file present gives 8;
   * with no file and nothing stored the default 6 is used.
   */
  private void restoreDownloadStatus() {
    apkPath = UpdateUtils.buildApkPath(apkName, getContext());

    if (new File(apkPath).exists()) {
      setDownloadStatus(8);
    } else {
      int downloadStatus =
          WWKV.Companion.get("download_status", 6);
      setDownloadStatus(downloadStatus);
    }
  }

  private BaseDownloadTask startDownload(
      String url, String path, FileDownloadListener downloadListener) {
    // The service starts before the task, which then runs through the listener given here.
    hostActivity.startService(new Intent(hostActivity, UpdateAppService.class));
    BaseDownloadTask downloadTask =
        FileDownloader.getImpl()
            .create(url)
            .setPath(path)
            .setListener(downloadListener);
    downloadTask.start();
    return downloadTask;
  }

  private void initViews(View parentView) {
    TextView titleTv = parentView.findViewById(R.id.u1);
    TextView detailsLabelTv = parentView.findViewById(R.id.N1);
    progressBar = parentView.findViewById(R.id.F0);
    cancelButton = parentView.findViewById(R.id.q1);
    actionButton = parentView.findViewById(R.id.z1);
    detailsView = parentView.findViewById(R.id.O1);
    // Max 100 matches the percentage computed in the progress callback.
    progressBar.setMax(100);
    progressBar.setProgress(0);

    // The title view shows the description argument, or an empty string when it is absent.
    titleTv.setText(description == null ? "" : description);

    // The action button shows in both modes; a forced update hides the cancel button and details.
    if (forceUpdate) {
      actionButton.setVisibility(View.VISIBLE);
      cancelButton.setVisibility(View.GONE);
      detailsView.setVisibility(View.GONE);
    } else {
      actionButton.setVisibility(View.VISIBLE);
      cancelButton.setVisibility(View.VISIBLE);
      detailsView.setVisibility(View.VISIBLE);
    }

    actionButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
  }

  /**
   * Consuming KEYCODE_BACK by returning true stops back from closing the dialog; other keys pass
   * on. This applies whether or not the update is forced.
   */
  private void disableBackKey() {
    if (getDialog() != null) {
      getDialog()
          .setOnKeyListener(
              new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                  if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                  }
                  return false;
                }
              });
    }
  }

  /**
   * Sends a LocalBroadcast, delivered only within this process, with the action
   * "com.bralanix.widgets". Progress is 0 at start, a percentage during download, 100 on
   * completion and -1 on error; saveApkPath and packageName go with it so a receiver can install.
   */
  private void broadcastProgress(int progress, float total, float downsize) {
    //通过Intent传递下载的进度值
    Intent intent = new Intent("com.bralanix.widgets");
    intent.putExtra("progress", progress);
    intent.putExtra("total", total);
    intent.putExtra("downsize", downsize);
    intent.putExtra("saveApkPath", apkPath);
    intent.putExtra("packageName", packageName);
    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
  }

  /**
   * The bundle keys must match those read in onCreate and written in onSaveInstanceState. The
   * listener is set on the instance after showDialog, not in the bundle.
   */
  public static void show(
      AppCompatActivity parentFragmentActivity,
      boolean isUpdate,
      String apkUrl,
      String apkName,
      String desc,
      String title,
      String packageName,
      UpdateListener updateListener) {
    UpdateFragment updateFragment = new UpdateFragment();
    Bundle args = new Bundle();
    args.putString("apk_url", apkUrl);
    args.putString("desc", desc);
    args.putString("apkName", apkName);
    args.putString("title", title);
    args.putBoolean("isUpdate", isUpdate);
    args.putString("packageName", packageName);
    updateFragment.setArguments(args);
    updateFragment.showDialog(parentFragmentActivity.getSupportFragmentManager());
    updateFragment.setUpdateListener(updateListener);
    FileDownloader.setup(parentFragmentActivity);
  }

  /**
   * With forceUpdate nothing happens; otherwise the listener hears onFinish before the dialog is
   * dismissed.
   */
  private void dismissUnlessForced() {
    if (!forceUpdate) {
      if (updateListener != null) {
        updateListener.onFinish();
      }
      dismissDialog();
    }
  }

  public FileDownloadListener getDownloadListener() {
    if (downloadListener == null) {
      downloadListener =
          new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
              // Start
              setDownloadStatus(7);

              if (isAdded()) {
                progressBar.setVisibility(View.VISIBLE);
              }

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
              // progress
              final float total = task.getSmallFileTotalBytes();
              final float downsize = task.getSmallFileSoFarBytes();
              final int progressValue = (int) (downsize / total * 100);
              progressBar.setProgress(progressValue);
              broadcastProgress(progressValue, total, downsize);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
              // Stores 10, which is not among the four values listed on downloadStatus; it is
              // persisted but leaves the button unchanged.
              setDownloadStatus(10);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
              // Complete.
              float total = task.getSmallFileTotalBytes();
              float downsize = task.getSmallFileSoFarBytes();
              broadcastProgress(100, total, downsize);
              // A non-forced dialog was already dismissed when the download began, so only a
              // forced one still shows the bar.
              if (forceUpdate) {
                progressBar.setProgress(100);
              }
              // Status 8 clears the stored key, then the listener receives onCancel.
              setDownloadStatus(8);
              if (updateListener != null) {
                updateListener.onCancel();
              }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
              float total = task.getSmallFileTotalBytes();
              float downsize = task.getSmallFileSoFarBytes();
              // -1 marks the failure for broadcast receivers.
              broadcastProgress(-1, total, downsize);
              setDownloadStatus(9);
              Log.e("UpdateFragment", String.valueOf(e.getLocalizedMessage()));
            }

            @Override
            protected void warn(BaseDownloadTask task) {
              // FileDownloader calls warn when a task with the same URL and path is already
              // pending or running; it is recorded here as failure 9.
              setDownloadStatus(9);
            }
          };
    }
    return downloadListener;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must be an AppCompatActivity, or this cast throws ClassCastException.
    hostActivity = (AppCompatActivity) context;
  }

  /**
   * Example: status 7 restored from storage after a restart, with downloadTask null, does not
   * return early; status is not 8, so the permission chain runs and the download starts again. At
   * 8, an existing file is installed, while a missing file starts the chain again.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.z1) {
      Log.e("UpdateFragment", String.valueOf(downloadStatus));
      if (downloadStatus == 7
          && downloadTask != null
          && downloadTask.isRunning()) {
        return;
      }
      if (downloadStatus != 8) {
        requestNotificationPermission();
      } else if (downloadStatus == 8) {
        if (new File(apkPath).exists()) {
          UpdateUtils.installApk(hostActivity, apkPath, packageName);
          if (!forceUpdate) {
            dismissDialog();
          }
          dismissUnlessForced();
        } else {
          requestNotificationPermission();
        }
      }
    } else if (id == R.id.q1) {
      // The cancel button is visible only for a non-forced update.
      if (updateListener != null) {
        updateListener.onCancel();
      }
      dismissUnlessForced();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      apkUrl = bundle.getString("apk_url");
      description = bundle.getString("desc");
      apkName = bundle.getString("apkName");
      title = bundle.getString("title");
      forceUpdate = bundle.getBoolean("isUpdate");
      packageName = bundle.getString("packageName");
    }

    // Saved state overrides the arguments when both exist; both use the same keys.
    if (savedInstanceState != null) {
      apkUrl = savedInstanceState.getString("apk_url");
      description = savedInstanceState.getString("desc");
      apkName = savedInstanceState.getString("apkName");
      title = savedInstanceState.getString("title");
      forceUpdate = savedInstanceState.getBoolean("isUpdate");
      packageName = savedInstanceState.getString("packageName");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    hostActivity = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // downloadStatus is not saved here; restoreDownloadStatus rebuilds it from the file and the
    // stored value.
    if (outState != null) {
      outState.putString("apk_url", apkUrl);
      outState.putString("desc", description);
      outState.putString("apkName", apkName);
      outState.putString("title", title);
      outState.putBoolean("isUpdate", forceUpdate);
      outState.putString("packageName", packageName);
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setLocation(Local.CENTER);
  }

  /**
   * initViews must run before restoreDownloadStatus, whose setDownloadStatus call updates the
   * button and progress bar that initViews binds.
   */
  @Override
  public void setupViews(View view) {

    initViews(view);
    disableBackKey();
    restoreDownloadStatus();
  }

  @Override
  protected boolean isDismissOnOutsideTouch() {
    // False keeps an outside tap from closing the dialog.
    return false;
  }

  public void setUpdateListener(UpdateListener updateListener) {
    this.updateListener = updateListener;
  }

  /**
   * onStart runs before a download begins, onFinish when a non-forced dialog closes, onCancel on
   * the cancel button and on completed downloads, and onPermissionDenied when storage permission
   * is refused.
   */
  public interface UpdateListener {

    void onStart();

    void onFinish();

    void onCancel();

    void onPermissionDenied();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.I;
  }
}
