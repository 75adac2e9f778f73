/*
 * Resolves where the update APK is stored and opens the system installer for it. buildApkPath
 * picks a storage root by API level: public external storage below Q, or the app's external
 * documents directory from Q. When external storage is not mounted or the root is empty, it falls
 * back to the first extSdCard mount parsed from the output of "mount". It then creates the
 * wwc/downApk folder and returns root/wwc/downApk/name.apk. installApk opens that file with an
 * ACTION_VIEW intent, through a FileProvider URI from Android 7.0.
 */
package com.bralanix.widgets.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class UpdateUtils {

  public static String rootDir = "wwc";
  /**
   * A relative folder, joined under the storage root by buildApkPath.
   */
  public static String downloadDir = rootDir + File.separator + "downApk";
  /**
   * These two record the latest name and result of buildApkPath.
   */
  private static String lastApkPath;
  private static String lastApkName;

  /**
   * Runs "mount" and keeps the second space-separated field of each line containing extSdCard when
   * it is a directory. Example: "/dev/block/vold/179:1 /storage/extSdCard vfat rw" yields
   * "/storage/extSdCard". Exceptions are swallowed, so the result may be empty.
   */
  private static ArrayList<String> findExternalSdCards() {
    ArrayList<String> pathList = new ArrayList<>();
    Process proc = null;
    try {
      Runtime runtime = Runtime.getRuntime();
      proc = runtime.exec("mount");
      InputStream is = proc.getInputStream();
      InputStreamReader isr = new InputStreamReader(is);
      String line;
      BufferedReader br = new BufferedReader(isr);
      while ((line = br.readLine()) != null) {
        if (line.contains("extSdCard")) {
          String[] arr = line.split(" ");
          String path = arr[1];
          File file = new File(path);
          if (file.isDirectory()) {
            pathList.add(path);
          }
        }
      }
      isr.close();
    } catch (Exception e) {
    } finally {
      if (proc != null) {
        proc.destroy();
      }
    }
    return pathList;
  }

  /**
   * 获取用于构建下载路径的存储根目录
   */
  @SuppressWarnings("deprecation")
  private static String getStorageRoot(Context context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      // Android 10 以下使用外部存储根目录
      return Environment.getExternalStorageDirectory().getPath();
    } else {
      // Android 10 及以上使用应用专属目录
      File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
      // getExternalFilesDir returns null when shared storage is unavailable; buildApkPath then
      // tries the SD card fallback.
      return dir != null ? dir.getAbsolutePath() : null;
    }
  }

  static String buildApkPath(String apkName, Context context) {
    lastApkName = apkName;
    String saveApkDir = downloadDir + File.separator;
    String rootPath = getStorageRoot(context);
    if (!isExternalStorageMounted() || TextUtils.isEmpty(rootPath)) {
      ArrayList<String> paths = findExternalSdCards();
      if (paths != null && paths.size() > 0 && !TextUtils.isEmpty(paths.get(0))) {
        rootPath = paths.get(0);
      }
    }
    // Example: root "/storage/emulated/0" and name "app" give
    // "/storage/emulated/0/wwc/downApk/app.apk".
    String savePath = rootPath + File.separator + saveApkDir;
    File file = new File(savePath);
    if (!file.exists()) {
      file.mkdirs();
    }
    String apkPath = savePath + apkName + ".apk";
    lastApkPath = apkPath;
    return apkPath;
  }

  /**
   * Returns false for a null path or any exception, such as FileProvider rejecting a file outside
   * its configured paths. The authority packageName + ".provider" must match a provider declared
   * in the manifest.
   */
  static boolean installApk(Context context, String savePath, String packageName) {
    if (savePath == null) {
      return false;
    }
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      File file = new File(savePath);
      // NEW_TASK lets a non-activity context start the installer.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // Android 7.0 及以上通过 FileProvider 共享安装包
        Uri contentUri = FileProvider.getUriForFile(context, packageName + ".provider", file);
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
      } else {
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
      }
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  private static boolean isExternalStorageMounted() {
    String storageState = Environment.getExternalStorageState();
    return storageState.equals(Environment.MEDIA_MOUNTED);
  }

}
