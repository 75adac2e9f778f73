/*
 * Robolectric tests of face unlock: switching it on from the supported-methods list, switching it
 * off, listing face doors, and the two face SDK screens. setUp starts the app, resets door data
 * for account 1001, grants the camera and media permissions, writes a small JPEG to the cache,
 * points the "meglive.picture" property at it and registers a front camera. The FrontCamera shadow
 * reports a face as soon as detection starts, focuses at once and returns that file's bytes as its
 * shot, so the front face screen finishes without hardware. Each test drives screens by launching
 * the intent the previous one started, then checks the backend through DoorTestKit.
 */
package com.bralanix.keycard

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Looper
import android.view.SurfaceView
import android.widget.TextView
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.click
import com.app.login.LoginTestKit.launch
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.waitFor
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.door.DoorTestKit
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.keycard.authentication.face.FaceAuthenticationActivity
import com.bralanix.keycard.doorlist.OpenableDoorListActivity
import com.bralanix.keycard.facialverification.FacialVerificationActivity
import com.bralanix.keycard.frontface.TakeFrontFaceActivity
import com.bralanix.keycard.support.DoorSupportListActivity
import com.bralanix.keycard.welcomeface.WelcomeFaceActivity
import com.bralanix.keycard.widget.OpenFaceSwitchView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Face unlock: turning it on from the supported methods, the front face shot, turning it off, its doors, and the face SDK's checks. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FaceUnlockTest.FrontCamera::class])
class FaceUnlockTest {
    /** The host's camera: it sees one face, focuses at once and its shot is the picture file. */
    @Implements(Camera::class)
    class FrontCamera : ShadowCamera() {
        /**
         * The Camera being shadowed, passed back to every callback below.
         */
        @RealObject
        lateinit var camera: Camera
        /**
         * Set by setFaceDetectionListener and only read by startFaceDetection, so only a listener
         * set before detection starts hears about a face.
         */
        private var faces: Camera.FaceDetectionListener? = null

        @Implementation
        fun setFaceDetectionListener(listener: Camera.FaceDetectionListener?) { faces = listener }

        /**
         * Reports one default Camera.Face immediately; with no listener set it does nothing.
         */
        @Implementation
        fun startFaceDetection() { faces?.onFaceDetection(arrayOf(Camera.Face()), camera) }

        /**
         * Always reports a successful focus, synchronously inside the autoFocus call.
         */
        @Implementation
        override fun autoFocus(callback: Camera.AutoFocusCallback) = callback.onAutoFocus(true, camera)

        /**
         * Only the JPEG callback is called, with the bytes of the file written in setUp; shutter
         * and raw callbacks are ignored.
         */
        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            jpeg?.onPictureTaken(picture.readBytes(), camera)
        }
    }

    /**
     * picture sits in the companion so every FrontCamera instance reads the same file; setUp must
     * assign it before any shot is taken, or the lateinit read throws.
     */
    companion object {
        lateinit var picture: File
    }

    /**
     * Lazy, so the app starts on first use; setUp touches it before anything else.
     */
    private val app by lazy { LoginTestKit.start() }

    @Before
    fun setUp() {
        app
        DoorTestKit.reset("1001")
        // Granted up front so no screen in these tests stops at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        picture = File(app.cacheDir, "face.jpg")
        // A blank 16 by 16 bitmap saved as a quality 90 JPEG is the picture the shadow camera
        // returns.
        picture.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // faceAuthenticationWithoutALiveFaceOffersToTryAgain clears this property and expects the
        // timeout dialog, so the face SDK paths depend on it being set here.
        System.setProperty("meglive.picture", picture.path)
        // The front-facing constant serves as both the camera id and the facing of the registered
        // camera.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
    }

    /**
     * Polls with the main looper idled each round until the "Face unlock" row exists and its
     * switch is visible, then returns that switch.
     */
    private fun faceSwitch(list: DoorSupportListActivity): OpenFaceSwitchView {
        var switch: OpenFaceSwitchView? = null
        waitFor("the face row") {
            shadowOf(Looper.getMainLooper()).idle()
            // The switch is looked up in the text view's direct parent, so the label and
            // switch_choose must share one ViewGroup.
            switch = DoorTestKit.textView(list, "Face unlock")?.let { (it.parent as android.view.ViewGroup).findViewById(R.id.switch_choose) }
            switch?.visibility == android.view.View.VISIBLE
        }
        return switch!!
    }

    @Test
    fun turnOnFaceUnlockWithAFrontFacePhoto() {
        val list = launch(DoorSupportListActivity::class.java, Intent()).get()
        faceSwitch(list).performClick()
        val welcomeIntent = nextStarted(app)
        // With face unlock off, the switch starts the welcome screen with bundle_data "INIT".
        assertEquals("INIT", welcomeIntent.getStringExtra("bundle_data"))

        // Robolectric records started intents without opening them, so each next screen is
        // launched by hand from nextStarted.
        val welcome = launch(WelcomeFaceActivity::class.java, welcomeIntent).get()
        // Both the general and the face policy are ticked after the terms load, then confirm
        // starts the front face screen.
        DoorTestKit.waitForTerms(welcome)
        click(welcome, R.id.agree_policy)
        click(welcome, R.id.agree_face_policy)
        click(welcome, R.id.tv_confirm)
        val shot = launch(TakeFrontFaceActivity::class.java, nextStarted(app)).get()

        val holder = shadowOf(shot.findViewById<SurfaceView>(R.id.preview)).fakeSurfaceHolder
        // Calling surfaceCreated on each registered holder callback stands in for the preview
        // surface appearing.
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        click(shot, R.id.iv_take_face)
        // Success shows only in the backend: a faceImage on the access record, faceStatus
        // ACTIVE_SUCCESS and an uploads entry.
        waitFor("face unlock on") { DoorTestKit.access().has("faceImage") }
        assertEquals("ACTIVE_SUCCESS", DoorTestKit.access().getAsJsonObject("keyCard").get("faceStatus").asString)
        assertNotNull(LoginTestKit.backend.data.getAsJsonObject("uploads"))
    }

    @Test
    fun turnOffFaceUnlock() {
        // Seeds an active face status and a face image so the list opens with face unlock on and
        // the switch click offers to turn it off.
        DoorTestKit.access().getAsJsonObject("keyCard").addProperty("faceStatus", "ACTIVE_SUCCESS")
        DoorTestKit.access().add("faceImage", JsonObject().apply { addProperty("imageUrl", "http://127.0.0.1/face.jpg") })
        val list = launch(DoorSupportListActivity::class.java, Intent()).get()
        faceSwitch(list).performClick()
        waitFor("the face data dialog") { ShadowDialog.getLatestDialog()?.let { DoorTestKit.textView(it.window!!.decorView, "Turn off face unlock") } != null }
        DoorTestKit.textView(ShadowDialog.getLatestDialog().window!!.decorView, "Turn off face unlock")!!.performClick()
        waitFor("face unlock off") { DoorTestKit.access().getAsJsonObject("keyCard").get("faceStatus").asString == "CANCEL" }
    }

    @Test
    fun theDoorsThatOpenByFace() {
        // bundle_flag true makes this list the face doors; the expected text holds door and floor
        // on two lines of one view.
        val doors = launch(OpenableDoorListActivity::class.java, Intent().putExtra("bundle_flag", true)).get()
        waitFor("the face doors") { shadowOf(Looper.getMainLooper()).idle(); DoorTestKit.textView(doors, "Main entrance\nFloor 12 lobby") != null }
        assertEquals("Doors that open by face", doors.findViewById<TextView>(R.id.tv_desc).text.toString())
    }

    @Test
    fun identityIsVerifiedByTheFaceSdk() {
        // REAUTH is the starting status, and the saved user gives the screen a member; success
        // needs both the backend change to VERIFIED and the toast.
        DoorTestKit.access().addProperty("idStatus", "REAUTH")
        ActiveUserManager.saveUser(UserBean(id = "1001", nickName = "Ada Chen", status = "active"))
        val screen = launch(FacialVerificationActivity::class.java, Intent()).get()
        click(screen, R.id.tv_start)
        waitFor("the verification") { DoorTestKit.access().get("idStatus").asString == "VERIFIED" }
        waitFor("the success toast") { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "Identity verified" }
    }

    @Test
    fun faceAuthenticationAuthorizesTheMember() {
        val screen = launch(FaceAuthenticationActivity::class.java, Intent()
            .putExtra("bundle_NAME", "Ada Chen").putExtra("bundle_number", "11010119900101123X")).get()
        // Verify requests are counted before the click, so the final assertion proves exactly one
        // new call.
        val verified = DoorTestKit.requests("/chinaos/keyCardService/api/v2/app/face/verify")
        click(screen, R.id.tv_start)
        waitFor("the authorization") { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "Authorized" }
        assertEquals(verified + 1, DoorTestKit.requests("/chinaos/keyCardService/api/v2/app/face/verify"))
    }

    @Test
    fun faceAuthenticationWithoutALiveFaceOffersToTryAgain() {
        // With no picture property the face step yields no live face; the biz-token is still
        // requested once before the timeout dialog shows.
        System.clearProperty("meglive.picture")
        val tokens = DoorTestKit.requests("/chinaos/keyCardService/api/v2/app/face/biz-token")
        val screen = launch(FaceAuthenticationActivity::class.java, Intent()
            .putExtra("bundle_NAME", "Ada Chen").putExtra("bundle_number", "11010119900101123X")).get()
        click(screen, R.id.tv_start)
        waitFor("the timeout dialog") { shadowOf(Looper.getMainLooper()).idle(); ShadowDialog.getLatestDialog()?.let {
            DoorTestKit.textView(it.window!!.decorView, "Face authentication timed out. Please try again.") } != null }
        assertEquals(tokens + 1, DoorTestKit.requests("/chinaos/keyCardService/api/v2/app/face/biz-token"))
    }
}
