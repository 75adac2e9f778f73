/*
 * Holds process-wide app state behind a lazily created singleton: the storage root with its log,
 * data and image folders, the installed package's info, and the language choice saved in the
 * "language_name" preferences. DataManager.init must store the Application before the first
 * getInstance call, because the constructor reads appContext to pick the root path, load package
 * info and create the folders. A folder field keeps its earlier value when its directory can't be
 * made. Language lookups re-read preferences on every call instead of caching.
 */
package com.bralanix.foundation

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Environment
import java.io.File
import java.io.IOException
import java.util.Locale

class DataManager {
    private var logDir: File? = null
    private var dataDir: File? = null
    private var imageDir: File? = null
    private var rootPath = ""
    private var packageInfo: PackageInfo? = null
    /**
     * Checked on each access, so folders are created only while shared storage reports
     * MEDIA_MOUNTED.
     */
    val isExternalStorageMounted: Boolean
        get() = (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)

    /**
     * The root is made first because each folder is created with single-level mkdir; if the root
     * can't be made, all three fields stay as they were. The empty .nomedia file asks media
     * scanners to skip the image folder.
     */
    private fun ensureDirs() {
        if (!isExternalStorageMounted) return
        if (ensureDir(rootPath)) {
            val logDirPath = rootPath + "log"
            val dataDirPath = rootPath + "data"
            val imageDirPath = rootPath + "image"
            logDir = pickDir(logDir, logDirPath)
            dataDir = pickDir(dataDir, dataDirPath)
            imageDir = pickDir(imageDir, imageDirPath)
            val noMediaFile = File(imageDir, ".nomedia")
            if (!noMediaFile.exists()) {
                try {
                    noMediaFile.createNewFile()
                } catch (ignored: IOException) {
                    ignored.printStackTrace()
                }
            }
        }
    }

    private fun ensureDir(dirPath: String): Boolean {
        val dir = File(dirPath)
        if (!dir.exists()) {
            return dir.mkdir()
        }
        return true
    }

    /**
     * Returns a File for the path when it exists or was just made, otherwise falls back to the
     * previous field value, which is null on first use.
     */
    private fun pickDir(currentDir: File?, dirPath: String): File? {
        return if (ensureDir(dirPath)) File(dirPath) else currentDir
    }

    //get language
    val languageTag: String
        get() {
            val language = getLanguage()
            // Maps the internal code to a script tag, e.g. zh_TW gives zh-Hant; every other code,
            // including en_US, gives en.
            return if (language == "zh_CN") {
                "zh-Hans"
            } else if (language == "zh_TW") {
                "zh-Hant"
            } else {
                "en"
            }
        }

    fun getLanguage(): String {
        // 1.get language setting
        var result = "en_US"
        val sp = appContext!!.getSharedPreferences("language_name",
                Context.MODE_PRIVATE)
        val languageSp = sp.getString("language", "def")
        // "def" means no language was saved, so the system locale decides; on N and later the
        // first entry of the configuration's locale list replaces Locale.getDefault().
        when (languageSp) {
            "def" -> {
                var locale = Locale.getDefault()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = appContext.resources.configuration.locales[0]
                }
                val language = locale.language.toString()
                val country = locale.country.toString()
                // Any non-Chinese language yields en_US; Chinese with a country ending in HK or
                // TW, e.g. zh/HK, yields zh_TW, and other Chinese yields zh_CN. An unrecognised
                // saved value also falls back to en_US.
                result =
                        if (language.endsWith("en_US") || !language.startsWith("zh")) {
                            "en_US"
                        } else if (country.endsWith("HK") || country.endsWith("TW")) {
                            "zh_TW"
                        } else {
                            "zh_CN"
                        }
            }
            "en_US" -> result = "en_US"
            "zh_CN" -> result = "zh_CN"
            "zh_TW" -> result = "zh_TW"
            else -> result = "en_US"
        }
        return result
    }

    //get package name
    fun getPackageName(): String? {
        // Null when package info could not be loaded in the constructor.
        return if (packageInfo == null) null else packageInfo!!.packageName
    }

    //get version code
    fun getVersionCode(): Int? {
        return if (packageInfo == null) null else packageInfo!!.versionCode
    }

    //get version name
    fun getVersionName(): String? {
        return if (packageInfo == null) null else packageInfo!!.versionName
    }

    fun getImageDir(): File? =imageDir

    fun isEnglish(): Boolean {
        return getLanguage() == "en_US"
    }

    init {
        val externalFilesDir = appContext!!.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        // Below Android Q the root is a wwc folder on shared storage; from Q on it is the app's
        // external Documents directory. Both end with a separator so folder names can be appended
        // directly.
        rootPath = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Environment.getExternalStorageDirectory().toString() + File.separator + "wwc" + File.separator
        } else {
            externalFilesDir?.absolutePath.toString() + File.separator
        }

        val pm = appContext.packageManager
        packageInfo = pm?.getPackageInfo(appContext.packageName, 0)

        ensureDirs()
    }

    companion object {
        lateinit var appContext: Application
        private var instance: DataManager? = null
        /**
         * Creates the instance on first call without locking; init must have run first or the
         * lateinit appContext access throws.
         */
        fun getInstance(): DataManager {
            if (instance == null) {
                instance = DataManager()
            }
            return instance as DataManager
        }

        fun init(context: Application) {
            appContext = context
        }
    }
}
