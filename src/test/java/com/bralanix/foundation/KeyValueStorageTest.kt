/*
 * Checks three storage helpers, which setUp initialises on the test application. For WWKV: typed
 * puts, a get that takes a default, and remove. For Preference: delegated properties and which
 * values survive clear2. For DataManager: how it reads the saved language and the package version.
 */
package com.bralanix.foundation

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyValueStorageTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        WWKV.initialize(app)
        Preference.init(app)
        DataManager.init(app)
    }

    @Test
    fun wwkvStoresReadsAndRemovesValues() {
        WWKV.putString("token", "abc")
        WWKV.putInt("count", 3)
        WWKV.putBoolean("seen", true)

        // get is called with a default of the wanted type and returns the stored value.
        assertEquals("abc", WWKV.get("token", ""))
        assertEquals(3, WWKV.get("count", 0))
        assertEquals(true, WWKV.get("seen", false))

        WWKV.remove("token")
        // After remove, get returns the default given in the call.
        assertEquals("none", WWKV.get("token", "none"))
    }

    @Test
    fun preferenceKeepsAppDataWhenUserDataIsCleared() {
        var kept: String by Preference("kept", "")
        // keepData false marks userOnly as per-user data, the kind clear2 empties. kept uses the
        // default setting, which survives.
        var userOnly: Int by Preference("userOnly", 0, keepData = false)
        kept = "zh_CN"
        userOnly = 7

        Preference.clear2()

        assertEquals("zh_CN", kept)
        // After clear2, userOnly reads back as its default 0, while kept still holds its value.
        assertEquals(0, userOnly)
    }

    @Test
    fun preferenceWritesItsDefaultWhenAskedTo() {
        // Nothing assigns meeting, yet with persistDefault its key is expected in keepDataPrefs
        // after it is read.
        val meeting: Boolean by Preference("preferenceMeeting", true, persistDefault = true)

        assertTrue(meeting)
        assertTrue(Preference.keepDataPrefs.contains("preferenceMeeting"))
    }

    @Test
    fun dataManagerReadsTheSavedLanguageAndThePackage() {
        app.getSharedPreferences("language_name", Context.MODE_PRIVATE).edit().putString("language", "zh_TW").commit()

        val dm = DataManager.getInstance()

        // The saved value zh_TW comes back as the language tag zh-Hant, which is not English.
        assertEquals("zh-Hant", dm.languageTag)
        assertFalse(dm.isEnglish())
        assertEquals("1.0.0", dm.getVersionName())
    }
}
