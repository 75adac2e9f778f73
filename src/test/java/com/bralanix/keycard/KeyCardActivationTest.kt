/*
 * Robolectric tests of key card activation for account 1001 against the seeded door backend. One
 * test walks the flow from the terms screen through number entry to the result screen and checks
 * the binding in the backend. Another toggles face unlock on and off before confirming and counts
 * terms-accept calls. A third feeds malformed numbers, and the last asks the router's key-card
 * service for the status. setUp must run first so the app is started and the door data reset.
 */
package com.bralanix.keycard

import android.content.Intent
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.click
import com.app.login.LoginTestKit.launch
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.type
import com.app.login.LoginTestKit.waitFor
import com.bralanix.appkit.router.RouterPath
import com.bralanix.door.DoorTestKit
import com.bralanix.keycard.activation.KeyCardActivationActivity
import com.bralanix.keycard.inputnumber.InputKeyCardNumberActivity
import com.bralanix.keycard.result.ShowResultActivity
import com.bralanix.serviceapi.bean.KeycardRequestBean
import com.bralanix.serviceapi.bean.keycard.KeyCardVerifyUserStatusBean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Activating a key card: terms, the number in two parts, its binding; and the key-card service's status. */
@RunWith(RobolectricTestRunner::class)
class KeyCardActivationTest {
    /**
     * Lazy, so the app starts on first use; setUp touches it so every test runs against a started
     * app.
     */
    private val app by lazy { LoginTestKit.start() }

    @Before
    fun setUp() {
        app
        DoorTestKit.reset("1001")
    }

    /**
     * Opens number entry directly with an empty request bean by default, skipping the terms
     * screen.
     */
    private fun numberScreen(request: KeycardRequestBean = KeycardRequestBean()) =
        launch(InputKeyCardNumberActivity::class.java, Intent().putExtra("bundle_keycard_bean", request)).get()

    @Test
    fun activateAKeyCardByItsNumber() {
        // The same positional status bean is used by the face-toggle test below.
        val status = KeyCardVerifyUserStatusBean("ACTIVE", "", "", false, "", "NOTACTIVE", "INIT", null)
        val activation = launch(KeyCardActivationActivity::class.java, Intent().putExtra("cardStatus", status)).get()
        DoorTestKit.waitForTerms(activation)
        click(activation, R.id.agree_policy)
        click(activation, R.id.tv_confirm)
        val next = nextStarted(app)
        // Confirm with only the general policy agreed starts number entry; its intent is then
        // launched to go on.
        assertEquals(InputKeyCardNumberActivity::class.java.name, next.component?.className)

        val number = launch(InputKeyCardNumberActivity::class.java, next).get()
        // The number is typed in two parts, 3 and 5 digits; a valid number starts
        // ShowResultActivity and binds the first seeded card to 1001.
        type(number, R.id.et_left_number, "123")
        type(number, R.id.et_right_number, "45678")
        click(number, R.id.tv_next)
        assertEquals(ShowResultActivity::class.java.name, nextStarted(app).component?.className)
        assertEquals("1001", LoginTestKit.backend.data.getAsJsonArray("keyCards")[0].asJsonObject.get("boundTo").asString)
        assertEquals("ACTIVE", DoorTestKit.access().getAsJsonObject("keyCard").get("cardStatus").asString)
    }

    @Test
    fun turningFaceUnlockOffAgainLeavesTheFaceAgreementUnsigned() {
        val status = KeyCardVerifyUserStatusBean("ACTIVE", "", "", false, "", "NOTACTIVE", "INIT", null)
        val activation = launch(KeyCardActivationActivity::class.java, Intent().putExtra("cardStatus", status)).get()
        DoorTestKit.waitForTerms(activation)
        // The face row appears after the terms load and must be shown before its check is tapped.
        waitFor("the face row") { activation.findViewById<android.view.View>(R.id.face_layout).isShown }
        click(activation, R.id.agree_policy)
        // Face is checked, its policy agreed, then face is unchecked again, so the final state is
        // face off with its box ticked.
        click(activation, R.id.iv_face_check)
        click(activation, R.id.agree_face_policy)
        click(activation, R.id.iv_face_check)
        // Accept calls are counted just before confirm; one more afterward means a single
        // agreement went out despite the ticked face box.
        val accepts = DoorTestKit.requests("/chinaos/termsService/api/v1/terms/accept")
        click(activation, R.id.tv_confirm)
        // Consumes the intent the confirm started; which screen it opens is not checked here.
        nextStarted(app)
        assertEquals(accepts + 1, DoorTestKit.requests("/chinaos/termsService/api/v1/terms/accept"))
    }

    @Test
    fun aMalformedNumberIsRefused() {
        val number = numberScreen()
        type(number, R.id.et_left_number, "123")
        // With only the left part filled, the click makes no card request at all.
        click(number, R.id.tv_next)
        assertEquals(0, DoorTestKit.requests("/chinaos/keyCardService/api/v2/app/card"))

        // "4567" has four digits, so 3 plus 4 is refused with a toast and the card stays
        // NOTACTIVE.
        type(number, R.id.et_right_number, "4567")
        click(number, R.id.tv_next)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "A key card number is 3 digits and 5 digits" }
        assertEquals("NOTACTIVE", DoorTestKit.access().getAsJsonObject("keyCard").get("cardStatus").asString)
    }

    @Test
    fun theKeyCardServiceAnswersTheStatus() {
        DoorTestKit.access().getAsJsonObject("keyCard").addProperty("cardStatus", "ACTIVE")
        var answer: KeyCardVerifyUserStatusBean? = null
        // The error callback is left empty; the test only waits for the success answer, whose
        // faceStatus INIT comes from the reset data.
        RouterPath.getKeyCardService()!!.getUserKeyCardStatus({ answer = it }, {})
        waitFor("the status") { answer != null }
        assertEquals("ACTIVE", answer!!.cardStatus)
        assertEquals("INIT", answer!!.faceStatus)
    }
}
