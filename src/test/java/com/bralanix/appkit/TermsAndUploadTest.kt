/*
 * The tests run against a Backend reached over local HTTP, with NetWorkEnvironmentManager
 * initialised in setUp. The terms test loads terms into TermsAndConditionsViewModel, shows them in
 * the accept dialog, clicks through it, and checks that acceptance is recorded and that later
 * loads no longer ask. The upload tests send files through PictureUpload and fetch the returned
 * URLs. The download test uploads directly with OkHttp and saves the file with DownloadUtils. All
 * asynchronous results are awaited with waitFor.
 */
package com.bralanix.appkit

import android.app.Application
import android.os.Looper
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.bralanix.appkit.oss.PictureUpload
import com.bralanix.appkit.oss.UploadListener
import com.bralanix.appkit.terms.TermsAndConditionsViewModel
import com.bralanix.appkit.terms.showAcceptPrivacyPolicyDialog
import com.bralanix.appkit.utils.DownloadUtils
import com.bralanix.foundation.DataManager
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.NetWorkEnvironmentManager
import com.bralanix.serviceapi.bean.feature.TermsAndConditionsResponse
import com.bralanix.widgets.dialog.WWCustomDialogFragment
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** Terms from the backend stand-in into the accept dialog, the acceptance recorded there; pictures uploaded and served back; a file downloaded. */
@RunWith(RobolectricTestRunner::class)
class TermsAndUploadTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        Preference.init(app)
        DataManager.init(app)
        // Initialised before every test so that the view models and upload utilities start with
        // the network environment in place.
        NetWorkEnvironmentManager.instance.init(true, "debug", app)
    }

    /**
     * Polls for up to 10 s, sleeping 20 ms and draining the main looper each round. On timeout it
     * returns quietly, so the next assertion reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun termsDialogShowsTheBackendsTermsAndAcceptingIsRecorded() {
        val activity = Robolectric.buildActivity(FlowScreen::class.java).setup().get()
        val model = TermsAndConditionsViewModel(app)
        val answers = mutableListOf<TermsAndConditionsResponse?>()
        // observeForever needs no lifecycle owner, and every emission is appended, so the list
        // size counts the loads.
        model.termsResponseLiveData.observeForever { answers.add(it) }

        model.loadTerms("PRIVACY_AGREEMENT")
        // A count of one, rather than non-null, tells this first answer apart from the later
        // reload.
        waitFor { answers.size == 1 }
        val terms = answers[0]!!
        assertTrue(terms.show)
        assertEquals("Privacy policy", terms.title)

        var accepted: Boolean? = null
        // The callback records the choice and, only when accepted, sends the acceptance for the
        // terms' uuid.
        activity.showAcceptPrivacyPolicyDialog(terms.content!!, terms.title!!) { ok ->
            accepted = ok
            if (ok) model.acceptAgreement(terms.uuid!!)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // filterIsInstance skips the screen's other fragments and last() picks the newest dialog.
        val view = activity.supportFragmentManager.fragments.filterIsInstance<WWCustomDialogFragment>().last().requireView()
        assertEquals("Privacy policy", view.findViewById<TextView>(R.id.B0).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.z0).text.toString().startsWith("We keep your account"))
        // The CheckedTextView is clicked before y0, and both clicks are needed for the callback to
        // report true below.
        view.findViewById<CheckedTextView>(R.id.x0).performClick()
        view.findViewById<android.view.View>(R.id.y0).performClick()
        // The wait is on acceptedLiveData, because the acceptance call completes asynchronously
        // after the dialog callback.
        waitFor { model.acceptedLiveData.value != null }
        assertEquals(true, accepted)
        assertEquals(true, model.acceptedLiveData.value)

        var mustAccept: Boolean? = null
        // Once the terms are accepted, checkAccepted reports false.
        model.checkAccepted("PRIVACY_AGREEMENT") { mustAccept = it }
        waitFor { mustAccept != null }
        assertEquals(false, mustAccept)
        model.loadTerms("PRIVACY_AGREEMENT")
        waitFor { answers.size == 2 }
        // The reload is the second emission, now with show false for the accepted terms.
        assertEquals(false, answers[1]!!.show)
    }

    @Test
    fun uploadedPicturesComeBackAsUrlsThatServeThem() {
        Robolectric.buildActivity(FlowScreen::class.java).setup()
        val bytes = byteArrayOf(1, 2, 3, 4, 5)
        val file = File(app.cacheDir, "receipt.jpg").apply { writeBytes(bytes) }
        var urls: Map<String, String>? = null
        // Both callbacks set urls, so a failure ends the wait with an empty map and the lookup
        // below fails.
        PictureUpload().uploadImages(listOf(file.path), "CN_MULAN_FAPIAO_IMAGE", object : UploadListener {
            override fun onSuccess(success: Map<String, String>, failure: List<String>) { urls = success }
            override fun onFailure(code: Int, msg: String?) { urls = emptyMap() }
        })
        waitFor { urls != null }

        // The success map is keyed by the local file path.
        val url = urls!![file.path]!!
        assertTrue(url.startsWith("http://127.0.0.1:"))
        // Fetching the URL must return the uploaded bytes, proving the server stored the file and
        // not just answered.
        assertArrayEquals(bytes, URL(url).readBytes())
    }

    @Test
    fun theSamePicturePickedTwiceStillReports() {
        Robolectric.buildActivity(FlowScreen::class.java).setup()
        val file = File(app.cacheDir, "receipt.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        var urls: Map<String, String>? = null
        // The same path is listed twice; the map keyed by path can hold it only once, and the
        // listener must still be called.
        PictureUpload().uploadImages(listOf(file.path, file.path), "CN_MULAN_FAPIAO_IMAGE", object : UploadListener {
            override fun onSuccess(success: Map<String, String>, failure: List<String>) { urls = success }
            override fun onFailure(code: Int, msg: String?) { urls = emptyMap() }
        })
        waitFor { urls != null }

        assertTrue(urls!![file.path]!!.startsWith("http://127.0.0.1:"))
    }

    @Test
    fun downloadSavesTheServedFile() {
        val bytes = "menu of the week".toByteArray()
        // The form part is named "multipartFile", the field the upload endpoint reads.
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("multipartFile", "menu.txt", bytes.toRequestBody("text/plain".toMediaType()))
            .build()
        val answer = OkHttpClient().newCall(Request.Builder()
            .url(backend.baseUrl() + "chinaos/uploadService/api/v1/file/upload").post(upload).build()).execute()
        // The upload answer is JSON whose "data" field holds the file's URL.
        val url = JsonParser.parseString(answer.body!!.string()).asJsonObject.get("data").asString

        var saved: File? = null
        // The failure callback also sets saved, so the wait ends at once instead of running the
        // full ten seconds.
        DownloadUtils.downloadFile(app, url, { file, _ -> saved = file }, { _, _ -> saved = File("") })
        waitFor { saved != null }

        // The file must land in the app's external downloads directory and match the served bytes.
        assertTrue(saved!!.path.startsWith(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS)!!.path))
        assertArrayEquals(bytes, saved!!.readBytes())
    }

    companion object {
        /**
         * One Backend instance is shared by the whole class through shared(); its baseUrl is used
         * for the direct upload.
         */
        private val backend: Backend = Backend.shared()
    }
}
