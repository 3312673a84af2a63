/*
 * Tests the floating wallpaper tool end to end. Picking a picture goes through the storage
 * permission and a content picker. The picture is copied under filesDir/d, with its path and alpha
 * stored in the "fsc" preferences. FeatureFloatWallPaperService is started only when overlay
 * permission is held, and the ImageView it adds to the window manager is checked. overlay() finds
 * that view, and shown() checks which of the start and remove buttons is visible.
 */
package com.pritano.weathern.tools

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.pritano.weathern.Launcher
import com.pritano.weathern.R
import com.pritano.weathern.module.screen.FeatureFloatWallPaperActivity
import com.pritano.weathern.module.screen.FeatureFloatWallPaperService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperTest {
    private val app = RuntimeEnvironment.getApplication()
    private val saved get() = app.getSharedPreferences("fsc", Context.MODE_PRIVATE)

    /**
     * Looks among the views Robolectric's window manager holds for the one with id
     * fullscreen_image; singleOrNull gives null when there is none or more than one.
     */
    private fun overlay() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        .views.filterIsInstance<ImageView>().singleOrNull { it.id == R.id.fullscreen_image }

    /**
     * start = true expects the start button visible and the remove button gone, and false the
     * reverse; both are compared as one pair, so a failure shows both.
     */
    private fun shown(screen: Activity, start: Boolean) = assertEquals(
        if (start) View.VISIBLE to View.GONE else View.GONE to View.VISIBLE,
        screen.findViewById<View>(R.id.start_fullscreen_wallpaper).visibility to screen.findViewById<View>(R.id.remove_fullscreen_wallpaper).visibility)

    @Test
    fun pickedPictureWithItsTransparencyBecomesTheOverlayUntilRemoved() {
        val screen = openTool(R.id.more_qr_wallpaper)
        val preview = screen.findViewById<ImageView>(R.id.picture_iv)
        val shownBlock = screen.findViewById<View>(R.id.image_status_container)
        assertEquals(View.GONE, shownBlock.visibility)

        // With storage denied, the pick button requests the permission; the shadow records the
        // request and the permission activity it starts.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        screen.findViewById<View>(R.id.choose_picture).performClick()
        val ask = shadowOf(screen).lastRequestedPermission
        assertTrue(Manifest.permission.READ_EXTERNAL_STORAGE in ask.requestedPermissions)
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).nextStartedActivity.action)
        // Granting and then replaying the result by hand stands in for the user's answer; the
        // zero-filled array means PERMISSION_GRANTED for each permission.
        shadowOf(app).grantPermissions(*ask.requestedPermissions)
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size))
        val picker = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", picker.action to picker.type)

        val source = picture("beach.png", null)
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(source)))
        // waitFor runs the main looper until the block and the preview both show.
        waitFor { shownBlock.visibility == View.VISIBLE && preview.drawable != null }
        // The copy keeps the file's name under filesDir/d, byte for byte, and its absolute path is
        // what gets saved.
        val copy = File(screen.filesDir, "d/beach.png")
        assertArrayEquals(source.readBytes(), copy.readBytes())
        assertEquals(copy.absolutePath, saved.getString("fullscreen_wallpaper_path", null))

        // Progress maps to alpha by dividing by 100: 60 gives 0.6, and 60 is stored.
        screen.findViewById<SeekBar>(R.id.image_alpha_seek).progress = 60
        assertEquals(0.6f, preview.alpha)
        assertEquals(60, saved.getInt("fullscreen_wallpaper_alpha", 0))

        // Without overlay permission, the start click shows an explaining dialog. Its positive
        // button opens the overlay settings for this package, no service starts, and the start
        // button stays shown.
        ShadowSettings.setCanDrawOverlays(false)
        screen.findViewById<View>(R.id.start_fullscreen_wallpaper).performClick()
        val explain = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(explain.findViewById<TextView>(android.R.id.message)!!.text.contains("悬浮窗的权限"))
        explain.getButton(AlertDialog.BUTTON_POSITIVE).tap()
        val settings = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION to "package:${app.packageName}", settings.action to settings.dataString)
        assertNull(shadowOf(app).nextStartedService)
        shown(screen, start = true)

        ShadowSettings.setCanDrawOverlays(true)
        screen.findViewById<View>(R.id.start_fullscreen_wallpaper).performClick()
        // Robolectric records but does not run started services, so the test builds the service
        // from the recorded intent and delivers its start command.
        val service = Robolectric.buildService(FeatureFloatWallPaperService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        waitFor { overlay()?.drawable != null }
        // The overlay takes the alpha saved earlier.
        assertEquals(0.6f, overlay()!!.alpha)
        shown(screen, start = false)

        screen.finish()
        // A fresh screen restores the state from preferences: remove shown, seek bar at 60.
        val again = openTool(R.id.more_qr_wallpaper)
        shown(again, start = false)
        assertEquals(60, again.findViewById<SeekBar>(R.id.image_alpha_seek).progress)
        again.findViewById<View>(R.id.remove_fullscreen_wallpaper).performClick()
        assertEquals(FeatureFloatWallPaperService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // The screen only asks to stop the service; destroying the built instance is what removes
        // the overlay.
        service.destroy()
        assertNull(overlay())
        shown(again, start = true)
    }

    @Test
    fun picksThatGiveNoFileHideTheProgressBar() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = openTool(R.id.more_qr_wallpaper)
        val progress = screen.findViewById<View>(R.id.copy_progress)
        // A missing file plus the two pathless picks; each must end with the progress bar gone.
        for (uri in listOf(Uri.fromFile(File(app.cacheDir, "gone.png"))) + picksWithoutPath()) {
            screen.findViewById<View>(R.id.choose_picture).performClick()
            shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, Activity.RESULT_OK, Intent().setData(uri))
            waitFor { progress.visibility == View.GONE }
        }
    }

    @Test
    fun withoutOverlayPermissionTheServiceAddsNoOverlay() {
        ShadowSettings.setCanDrawOverlays(false)
        // Started directly, without the screen, the service still adds no overlay when the
        // permission is missing.
        Robolectric.buildService(FeatureFloatWallPaperService::class.java).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(overlay())
    }

    @Test
    fun aMissingSourceFileIsNotCopied() {
        val screen = Launcher.launch(Intent(app, FeatureFloatWallPaperActivity::class.java)) as FeatureFloatWallPaperActivity
        // copyFileToCustomStorage returns null for a source that does not exist and leaves nothing
        // under filesDir/d.
        assertNull(screen.copyFileToCustomStorage(File(app.cacheDir, "gone.png").path))
        assertFalse(File(screen.filesDir, "d/gone.png").exists())
    }
}
