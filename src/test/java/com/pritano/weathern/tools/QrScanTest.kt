/*
 * Tests the QR scanning tool. Opening it without camera permission shows an explanation dialog;
 * with permission, a picked image is decoded and its text shown in an `AlertDialog`. Images arrive
 * through `pick`, which answers the album button's `ACTION_GET_CONTENT` request with a result
 * intent. The dialog's positive button copies the text, and its neutral button, hidden for plain
 * text, opens links. The flashlight test checks that the icon toggles and that a tap too soon
 * after the previous one is refused.
 */
package com.pritano.weathern.tools

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.pritano.weathern.Launcher
import com.pritano.weathern.R
import com.pritano.weathern.module.main.MainActivity
import com.pritano.weathern.module.qrcode.QrScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrScanTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Taps the album button and answers the picker with the file (or uri). */
    private fun pick(scanner: Activity, file: File) = pick(scanner, Uri.fromFile(file))

    private fun pick(scanner: Activity, uri: Uri) {
        scanner.findViewById<View>(R.id.feature_qr_scan_album).performClick()
        // The album button must have started a content picker for images.
        val picker = shadowOf(scanner).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", picker.action to picker.type)
        // Feeds the picker's result back as if `uri` were chosen. The idle then runs the decoding,
        // and any dialog it shows, on the main looper.
        shadowOf(scanner).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cameraPermissionThenAPickedCodeIsShownCopiedAndOpened() {
        val main = Launcher.launch(Intent(app, MainActivity::class.java))
        // Denied first, so the first open shows the explanation dialog and stays on the main
        // screen.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        assertEquals(main, openTool(R.id.more_qr_scan, main))
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(ask.findViewById<TextView>(android.R.id.message)!!.text.contains("摄像头权限"))
        // Confirming the dialog requests the camera permission from `main`.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).tap()
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        // Consumes the intent Robolectric records for the permission request, so later
        // `nextStartedActivity` reads see only newer intents.
        shadowOf(main).nextStartedActivity // the system's permission request

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val scanner = openTool(R.id.more_qr_scan, main) as QrScanActivity
        // The dialog count before picking; an image without a code must not add a dialog.
        val shown = ShadowDialog.getShownDialogs().size
        pick(scanner, picture("blank.png", null))
        assertEquals(shown, ShadowDialog.getShownDialogs().size)

        pick(scanner, picture("text.png", "weathern 101010100"))
        var result = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(result.isShowing)
        assertEquals("weathern 101010100", result.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Plain text has no open button.
        assertEquals(View.GONE, result.getButton(AlertDialog.BUTTON_NEUTRAL).visibility)
        result.getButton(AlertDialog.BUTTON_POSITIVE).tap()
        // Confirming puts the text on the system clipboard as the first clip item.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("weathern 101010100", clip.getItemAt(0).text.toString())
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())

        pick(scanner, picture("link.png", "https://weathern.example/a"))
        result = ShadowDialog.getLatestDialog() as AlertDialog
        // A link shows the neutral open button, which starts an intent carrying that URI as its
        // data.
        result.getButton(AlertDialog.BUTTON_NEUTRAL).apply { assertEquals("打开", text) }.tap()
        assertEquals(Uri.parse("https://weathern.example/a"), shadowOf(scanner).nextStartedActivity.data)
    }

    @Test
    fun picksThatNameNoFileShowNoResult() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val scanner = openTool(R.id.more_qr_scan)
        val shown = ShadowDialog.getShownDialogs().size
        // Each URI from `picksWithoutPath` is picked in turn, and none may show a dialog.
        for (uri in picksWithoutPath()) pick(scanner, uri)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun flashlightTogglesItsIconAndAFastSecondTapIsRefused() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scanner = openTool(R.id.more_qr_scan)
        val light = scanner.findViewById<ImageView>(R.id.feature_qr_scan_flashlight_iv)
        // Compares bitmap pixels, because the two drawables are distinct objects.
        fun showing(icon: Int) = (light.drawable as BitmapDrawable).bitmap.sameAs((ContextCompat.getDrawable(scanner, icon) as BitmapDrawable).bitmap)

        light.performClick()
        assertTrue(showing(R.drawable.flashlight_on))
        // A 600 ms pause before the second tap, which is accepted.
        Thread.sleep(600)
        light.performClick()
        assertTrue(showing(R.drawable.flashlight_off))
        // Only 50 ms later, the third tap is refused with a toast and the icon stays off.
        Thread.sleep(50)
        light.performClick()
        assertEquals("操作频繁，请稍后再试", ShadowToast.getTextOfLatestToast())
        assertTrue(showing(R.drawable.flashlight_off))
    }
}
