/*
 * Drives the profile editor as signed-in account 1002. It fills the form, then goes through the
 * skill editor and the photo picker by handing results back to the editor's started-for-result
 * intents. It then saves and checks both the fields the backend stored and the active user. The
 * tests change the backend's account object in place, so a deep copy taken at construction is
 * written back after each test. The second test checks only that a blank nickname turns saving
 * off.
 */
package com.app.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.EditText
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.waitFor
import com.app.user.UserTestKit.click
import com.app.user.UserTestKit.follow
import com.app.user.UserTestKit.open
import com.app.user.UserTestKit.pickInDialog
import com.app.user.UserTestKit.signInAs
import com.app.user.UserTestKit.text
import com.app.user.ui.UserEditActivity
import com.app.user.ui.UserEditSkillActivity
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.widgets.draggablesquareview.DraggableSquareView
import com.bralanix.widgets.photopicker.entity.Photo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Editing my profile (/user/edit): the form, the skill editor and a photo, saved to the backend. */
@RunWith(RobolectricTestRunner::class)
class UserEditTest {
    /**
     * A getter, so each use reads the Application of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Returns the live object in the backend's accounts array, so backend writes show through, and
     * the restore can rewrite that object.
     */
    private fun account() = LoginTestKit.account("id", "1002")!!

    /** Ben's seeded profile, put back after each test: the other tests read it as seeded. */
    private val seeded = account().deepCopy()

    @After
    fun restoreBen() {
        val a = account()
        // Empties and refills the same object rather than swapping in the copy, since the
        // backend's array keeps holding this object.
        a.keySet().toList().forEach { a.remove(it) }
        seeded.entrySet().forEach { a.add(it.key, it.value) }
    }

    @Test
    fun editMyProfileSendsItAndTheActiveUserShowsIt() {
        signInAs("1002")
        // Grants the camera and media permissions the photo path may ask for before the picker is
        // started.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.READ_MEDIA_AUDIO")
        val edit = open(UserEditActivity::class.java)
        assertEquals("Ben Li", text(edit, R.id.user_edit_text))
        edit.findViewById<EditText>(R.id.user_edit_text).setText("Ben Lee")
        edit.findViewById<EditText>(R.id.et_title).setText("Engineer")
        edit.findViewById<EditText>(R.id.et_intro).setText("I build booking systems.")
        edit.findViewById<EditText>(R.id.et_facebook).setText("ben.lee")
        click(edit.findViewById(R.id.tv_gender))
        // Row 0 of the gender dialog is Male, which the backend stores as M.
        pickInDialog(0)
        assertEquals("Male", text(edit, R.id.tv_gender))

        // skills: the skill editor searches, picks one and hands the list back
        click(edit.findViewById(R.id.tv_add_skill))
        // The editor starts the skill screen for a result; the test opens it from that intent and
        // later feeds its result back.
        val skillRequest = shadowOf(edit).nextStartedActivityForResult
        val skills = follow(skillRequest.intent, UserEditSkillActivity::class.java)
        skills.findViewById<EditText>(R.id.et_skill).setText("design")
        val results = skills.findViewById<LinearLayout>(R.id.ll_results)
        // The search for design yields two rows; the first one is saved as the skill named Product
        // design.
        waitFor("skills found") { results.childCount == 2 }
        click(results.getChildAt(0))
        click(skills.findViewById(R.id.tv_done))
        // Returns the skill screen's result intent to the editor as a RESULT_OK result for the
        // same request.
        shadowOf(edit).receiveResult(skillRequest.intent, Activity.RESULT_OK, shadowOf(skills).resultIntent)

        // a photo: the first slot asks the picker, whose pick is compressed and shown
        val square = edit.findViewById<DraggableSquareView>(R.id.drag_square)
        click(square.getChildAt(0))
        val pick = shadowOf(edit).nextStartedActivityForResult
        val file = File(app.cacheDir, "portrait.png")
        // Writes a real 40x40 PNG, so the editor has an image file to compress and upload.
        file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Answers the picker request with the file under SELECTED_PHOTOS, so the first slot gets
        // one image.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", arrayListOf(Photo(1, file.absolutePath))))
        assertEquals(1, square.imageUrls.size)

        click(edit.findViewById(com.bralanix.appkit.R.id.tv_tool_bar_right))
        waitFor("the saved profile") { account().get("nickName").asString == "Ben Lee" }
        val saved = account()
        assertEquals("Engineer", saved.get("subTitle").asString)
        assertEquals("M", saved.get("gender").asString)
        assertEquals("I build booking systems.", saved.get("selfIntroduction").asString)
        assertEquals("ben.lee", saved.getAsJsonObject("contact").get("facebook").asString)
        assertEquals("Product design", saved.getAsJsonArray("skills")[0].asJsonObject.get("name").asString)
        // The uploaded picture's address starts with the backend's upload-service path, and that
        // first picture is also stored as the photo.
        assertTrue(saved.getAsJsonArray("pictures")[0].asString.startsWith(LoginTestKit.backend.baseUrl() + "chinaos/uploadService"))
        assertEquals(saved.getAsJsonArray("pictures")[0].asString, saved.get("photo").asString)
        // the Me tab shows the active user
        waitFor("the active user") { ActiveUserManager.getActiveUser()?.nickName == "Ben Lee" }
        // A successful save also finishes the editor.
        assertTrue(edit.isFinishing)
    }

    @Test
    fun aBlankNicknameCannotBeSaved() {
        signInAs("1002")
        val edit = open(UserEditActivity::class.java)
        val save = edit.findViewById<android.view.View>(com.bralanix.appkit.R.id.tv_tool_bar_right)
        assertTrue(save.isClickable)
        // Text of only spaces counts as blank, so the save button stops being clickable.
        LoginTestKit.type(edit, R.id.user_edit_text, "   ")
        assertFalse(save.isClickable)
    }
}
