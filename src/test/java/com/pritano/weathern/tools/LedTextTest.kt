/*
 * Tests the scrolling-text tool. Text, colours, font size and speed are set on its settings
 * screen, and the start button opens a screen whose `ScrollTextView` must carry them. Each colour
 * button opens an `AlertDialog` containing a `ColorPickerView`, which `pick` drives. The size and
 * speed steppers are driven by repeated clicks through `tap`.
 */
package com.pritano.weathern.tools

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.pritano.weathern.Launcher
import com.pritano.weathern.R
import com.pritano.weathern.module.scroll.ScrollTextView
import com.skydoves.colorpickerview.ColorPickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LedTextTest {
    /**
     * A depth-first search of the view tree for the first `ColorPickerView`; it returns null if
     * there is none.
     */
    private fun picker(view: View): ColorPickerView? = view as? ColorPickerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { picker(g.getChildAt(it)) } }

    /** Opens the colour dialog of the button, selects the colour on its palette and confirms. */
    private fun pick(screen: Activity, button: Int, colour: Int) {
        screen.findViewById<View>(button).performClick()
        // Idling lets the dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Selecting by HSV colour makes the exact colour the one confirmed.
        picker(dialog.window!!.decorView)!!.selectByHsvColor(colour)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).tap()
    }

    private fun tap(screen: Activity, button: Int, times: Int = 1) = repeat(times) { screen.findViewById<View>(button).performClick() }

    @Test
    fun textColoursSizeAndSpeedReachTheScrollingScreen() {
        val screen = openTool(R.id.led)
        screen.findViewById<EditText>(R.id.text_tv).setText("明日有雨")
        pick(screen, R.id.text_color_view, Color.RED)
        pick(screen, R.id.bg_color_view, Color.BLUE)
        tap(screen, R.id.font_add_iv)
        tap(screen, R.id.speed_add_iv)
        val preview = screen.findViewById<ScrollTextView>(R.id.example_tv)
        // The preview on the settings screen already shows the text and colour before start.
        assertEquals("明日有雨" to Color.RED, preview.text.toString() to preview.currentTextColor)

        tap(screen, R.id.click_to_start)
        // `Launcher.follow` is expected to return the screen that the start button opened.
        val led = Launcher.follow(screen)
        val text = led.findViewById<ScrollTextView>(R.id.scroll_text_view)
        assertEquals("明日有雨", text.text.toString())
        assertEquals(Color.RED, text.currentTextColor)
        assertEquals(Color.BLUE, ((text.parent as View).background as ColorDrawable).color)
        // One tap on font add makes the size 205 sp. It is compared in pixels, since `textSize`
        // reports pixels.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 205f, led.resources.displayMetrics), text.textSize)
        // One tap on speed add gives speed 5.
        assertEquals(5, text.speed)
    }

    @Test
    fun fontSizeAndSpeedStepWithinTheirBounds() {
        val screen = openTool(R.id.led)
        val size = screen.findViewById<TextView>(R.id.fontSizeEt)
        val speed = screen.findViewById<TextView>(R.id.speed_et)
        // The tap counts are large enough that the expected values are the bounds: 900 and 14
        // going up, then 20 and 4 going down.
        tap(screen, R.id.font_add_iv, 141)
        tap(screen, R.id.speed_add_iv, 11)
        assertEquals("900" to "14", size.text.toString() to speed.text.toString())
        tap(screen, R.id.font_sub_iv, 177)
        tap(screen, R.id.speed_sub_iv, 11)
        assertEquals("20" to "4", size.text.toString() to speed.text.toString())
    }

    @Test
    fun emptyTextGivesAToastInsteadOfTheScrollingScreen() {
        val screen = openTool(R.id.led)
        val field = screen.findViewById<EditText>(R.id.text_tv)
        field.setText("雨")
        // The text is typed and then cleared, so the field is empty at start.
        field.setText("")
        tap(screen, R.id.click_to_start)
        assertEquals("请输入要滚动的字幕", ShadowToast.getTextOfLatestToast())
        // No scrolling screen was started.
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
