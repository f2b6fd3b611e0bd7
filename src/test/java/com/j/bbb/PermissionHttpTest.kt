/*
 * Tests the Kotlin permission helper end to end, the JPermissionUtility wrappers, the permission
 * tip's view binding, and the shared HTTP service against a local server. askForCamera starts
 * startCheck on an unconfined coroutine, so it runs at once up to its suspension point. It then
 * plays the system's part by handing a result to the transparent screen the check started, and
 * finally waits for the coroutine to finish before returning the outcome text.
 */
package com.j.bbb

import android.Manifest
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.widget.TextView
import com.j.bbb.databinding.PermissionTipLayoutBinding
import com.j.bbb.utils.JPermissionUtility
import com.j.jcnlibrary.net.HttpApi
import com.j.jcnlibrary.ui.activity.UtilsTransActivity
import com.j.jcnlibrary.utils.PermissionUtilsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Permission checks and requests, and the HTTP API. */
class PermissionHttpTest : AppTest() {

    /** Asks for the camera through the transparent screen, which gets [result] from the system. */
    private fun askForCamera(result: Int, rationale: Boolean): String {
        var answer = ""
        // Each outcome writes its own text into answer, which askForCamera returns once the check
        // completes.
        val callback = object : PermissionUtilsKt.Callback() {
            override fun onGranted() { answer = "granted" }
            override fun onDeny() { answer = "denied" }
            override fun onDenyForever(tipMsg: String) { answer = "denied forever: $tipMsg" }
        }
        val checker = PermissionUtilsKt()
        // Dispatchers.Unconfined starts the check on this thread, so any request screen is already
        // queued when the next line reads it.
        val code = CoroutineScope(Dispatchers.Unconfined).async { checker.startCheck(arrayOf(Manifest.permission.CAMERA), callback) }
        val asked = shadowOf(app).nextStartedActivity
        // If no screen was started, the check has to settle on its own, as it does when the
        // permission is already granted.
        if (asked != null) {
            val screen = Robolectric.buildActivity(UtilsTransActivity::class.java, asked).setup().get()
            // The rationale flag is set before the result arrives, so a denial with rationale true
            // reads as a plain denial and one with false as a permanent denial.
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, rationale)
            screen.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(result))
            assertTrue(screen.isFinishing)
        }
        runBlocking { code.await() }
        return answer
    }

    @Test
    fun startCheckAnswersGrantedDeniedOrDeniedForever() {
        // A resumed activity exists before any check runs.
        Robolectric.buildActivity(android.app.Activity::class.java).setup()
        assertEquals("denied", askForCamera(PackageManager.PERMISSION_DENIED, true))
        assertEquals("denied forever: 请授予相关权限，否则功能无法正常使用", askForCamera(PackageManager.PERMISSION_DENIED, false))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertEquals("granted", askForCamera(PackageManager.PERMISSION_GRANTED, false))
        // After the grant, the camera checks as held while READ_MEDIA_IMAGES, never granted, does
        // not.
        assertTrue(JPermissionUtility.checkPermission(Manifest.permission.CAMERA))
        assertFalse(JPermissionUtility.checkPermission(Manifest.permission.READ_MEDIA_IMAGES))
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true)
        // With the rationale set for READ_MEDIA_IMAGES, the boolean argument flips the answer:
        // false gives true and true gives false.
        assertTrue(JPermissionUtility.shouldShowRequestPermissionRationale(false))
        assertFalse(JPermissionUtility.shouldShowRequestPermissionRationale(true))
    }

    @Test
    fun permissionTipBindsItsTexts() {
        val binding = PermissionTipLayoutBinding.inflate(LayoutInflater.from(Robolectric.buildActivity(android.app.Activity::class.java).setup().get()))
        assertEquals(listOf(binding.titleTextView, binding.contentTextView),
            listOf(binding.root.findViewById<TextView>(R.id.title_textView), binding.root.findViewById<TextView>(R.id.content_textView)))
    }

    @Test
    fun httpApiDownloadsFilesAndReadsWeChatAuth() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("file bytes"))
            server.enqueue(MockResponse().setBody("{\"access_token\":\"at\",\"openid\":\"o1\"}"))
            val api = HttpApi.getInstance().apiService
            assertEquals("file bytes", runBlocking { api.downloadFileFromNet(server.url("/f.bin").toString()).string() })
            val auth = api.weChatAuth(server.url("/sns/oauth2?code=c").toString()).toBlocking().first()
            assertEquals("o1", auth.get("openid").asString)
            // The first recorded request is the download's. Skipping it leaves the auth request,
            // whose path keeps its query string.
            server.takeRequest()
            assertEquals("/sns/oauth2?code=c", server.takeRequest().path)
        }
    }
}
