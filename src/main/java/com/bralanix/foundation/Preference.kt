/*
 * Keeps a delegated property's value under a fixed key in one of two SharedPreferences files,
 * "config" or "keep_config", chosen by keepData. Each getValue or setValue first points the shared
 * selectedPrefs field at the chosen file. readValue or writeValue then dispatch on the value's
 * runtime type: Long, String, Int, Boolean and Float use the native getters and putters, and any
 * other type is Java-serialized into a URL-encoded string. init must run before any property
 * access, because the file handles are lateinit.
 */
package com.bralanix.foundation

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 *  可以user类的preference进行单独处理
 */
class Preference<T>(
    private val name: String,
    private val defaultValue: T,
    //当数据为默认值时，本地存储默认值
    private val persistDefault: Boolean = false,
    //true:使用非用户相关preferences，false:使用用户相关preferences
    private val keepData: Boolean = true
) : ReadWriteProperty<Any?, T> {

    companion object {
        private const val prefsName = "config"
        private const val keepPrefsName = "keep_config"
        lateinit var prefs: SharedPreferences
        lateinit var keepDataPrefs: SharedPreferences
        /**
         * One field serves all instances, and every get and set reassigns it first, so readValue
         * and writeValue must only run after that assignment.
         */
        lateinit var selectedPrefs: SharedPreferences
        lateinit var sAppContext: Application

        /**
         * Until this runs, any delegated read or write throws
         * UninitializedPropertyAccessException.
         */
        fun init(context: Application) {
            sAppContext = context
            prefs = sAppContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            keepDataPrefs = sAppContext.getSharedPreferences(keepPrefsName, Context.MODE_PRIVATE)
        }


        /**
         * Clears both files, the kept values too: what a logout leaves behind is no one's data.
         */
        fun clear() {
            prefs.edit().clear().apply()
            keepDataPrefs.edit().clear().apply()
        }

        /**
         * Clears only the config file, so values stored with keepData = true survive.
         */
        fun clear2() {
            prefs.edit().clear().apply()
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        selectedPrefs = if (keepData) {
            keepDataPrefs
        } else {
            prefs
        }
        return writeValue(name, value)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        selectedPrefs = if (keepData) {
            keepDataPrefs
        } else {
            prefs
        }
        // With persistDefault, a missing or default value is written back so the key exists on
        // disk. The comparison uses equals, and the value is read a second time for the return.
        if (readValue(name, defaultValue) == defaultValue && persistDefault) {
            writeValue(name, defaultValue)
        }
        return readValue(name, defaultValue)
    }

    @Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
    private fun <A> deserialize(serialized: String): A {
        val decode = URLDecoder.decode(serialized, "UTF-8")
        // ISO-8859-1 maps each char back to exactly one byte, undoing serialize's decoding, so the
        // stream gets the original bytes.
        val bytes = decode.toByteArray(charset = Charset.forName("ISO-8859-1"))
        val byteArrayInputStream = ByteArrayInputStream(bytes)
        val objectInputStream = ObjectInputStream(byteArrayInputStream)
        return (objectInputStream.readObject() as A).apply {
            objectInputStream.close()
            byteArrayInputStream.close()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun readValue(key: String, default: T): T {
        return with(selectedPrefs) {
            // For a non-primitive default, the serialized default is the fallback string, so an
            // absent key yields a deserialized copy of default.
            when (default) {
                is Long -> getLong(key, default) as T
                is String -> (getString(key, default) ?: "") as T
                is Int -> getInt(key, default) as T
                is Boolean -> getBoolean(key, default) as T
                is Float -> getFloat(key, default) as T
                else -> deserialize(getString(key, serialize(default)).orEmpty())
            }
        }
    }

    @SuppressLint("CommitPrefEdits")
    private fun writeValue(key: String, value: T) {
        selectedPrefs.edit().apply {
            when (value) {
                is Long -> putLong(key, value)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, serialize(value))
            }
        }.apply()
    }

    private fun <A> serialize(value: A): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(value)
        // The object must be Serializable or writeObject throws. Each byte becomes one char via
        // ISO-8859-1, and the result is URL-encoded into plain ASCII.
        return URLEncoder.encode(
            byteArrayOutputStream.toString("ISO-8859-1"),
            "UTF-8"
        ).apply {
            objectOutputStream.close()
            byteArrayOutputStream.close()
        }
    }
}
