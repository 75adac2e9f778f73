/*
 * Wraps a single MMKV instance, created lazily on first use, behind static get and put helpers.
 * get picks a decoder from the runtime type of default, and initialize must run before the
 * instance is first touched.
 */
package com.bralanix.foundation

import android.app.Application
import android.os.Parcelable

import com.tencent.mmkv.MMKV

class WWKV {
    companion object {
        private val wwMMKV by lazy {
            MMKV.mmkvWithID("ww.default", 1, "MMKV_CRYPT_KEY")
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> get(key: String, default: T): T? {
            // A Set default is not passed to decodeStringSet, so it never serves as the fallback.
            when (default) {
                is String -> return wwMMKV?.decodeString(key, default) as T?
                is Int -> return wwMMKV?.decodeInt(key, default) as T?
                is Long -> return wwMMKV?.decodeLong(key, default) as T?
                is Double -> return wwMMKV?.decodeDouble(key, default) as T?
                is Boolean -> return wwMMKV?.decodeBool(key, default) as T?
                is Parcelable -> return wwMMKV?.decodeParcelable(key, default.javaClass, default) as T?
                is ByteArray -> return wwMMKV?.decodeBytes(key, default) as T?
                is Set<*> -> return wwMMKV?.decodeStringSet(key) as T?
            }
            // Float, Short and any other unhandled type return default without reading storage.
            return default
        }

        /**
         * Wipes every key of this one instance only.
         */
        fun clearAll() {
            wwMMKV?.clearAll()
        }

        fun initialize(app: Application) {
            MMKV.initialize(app)
        }

        fun remove(key: String) {
            wwMMKV?.remove(key)
        }

        fun putInt(key: String, value: Int) {
            wwMMKV?.encode(key, value)
        }

        fun putParcelable(key: String, value: Parcelable) {
            wwMMKV?.encode(key, value)
        }
        fun putString(key: String, value: String) {
            wwMMKV?.encode(key, value)
        }
        fun putBoolean(key: String, value: Boolean) {
            wwMMKV?.encode(key, value)
        }
    }
}
