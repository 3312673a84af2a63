/*
 * Drives the consent screen that Launcher.start settles on for a new install. Its two inline links
 * must each open AppWebActivity with the link's own text as the title and the matching page
 * loaded. Back must leave the screen open, and disagreeing must show a dialog whose negative
 * button closes the app. Each test gets a new PrivacyActivity from consent(), so nothing carries
 * over between tests.
 */
package com.pritano.weathern

import android.content.DialogInterface
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.pritano.weathern.module.main.AppWebActivity
import com.pritano.weathern.module.main.PrivacyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The consent screen a new install opens on. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    /**
     * The cast fails unless the first screen the launcher settles on is PrivacyActivity.
     */
    private fun consent() = Launcher.start() as PrivacyActivity

    @Test
    fun linksOpenTheWebScreenWithTitleAndUrl() {
        val privacy = consent()
        val view = privacy.binding.tvDesFirst
        val text = view.text as Spanned
        // Sorting by start offset makes the expected list follow the links' order in the text,
        // whatever order getSpans returns them in.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        val opened = links.map {
            // Each click starts the web screen, and follow launches whatever privacy started, so
            // the title and URL read below belong to this link.
            it.onClick(view)
            val web = Launcher.follow(privacy) as AppWebActivity
            listOf(text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString(),
                web.binding.resultTitle.text.toString(), shadowOf(web.binding.webview).lastLoadedUrl)
        }
        assertEquals(listOf(listOf("用户服务协议", "用户服务协议", "https://docs.example/doc/terms"),
            listOf("隐私条款", "隐私条款", "https://docs.example/doc/privacy")), opened)
    }

    @Test
    fun backDoesNothingAndDisagreeClosesTheApp() {
        val privacy = consent()
        // Both down and up are sent, as a real key press does; the screen must still be open after
        // both.
        privacy.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        privacy.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(privacy.isFinishing)

        privacy.binding.tvDisAgree.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("无权限说明",
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Idling the main looper runs whatever the button's handler posted before isFinishing is
        // read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(privacy.isFinishing)
    }
}
