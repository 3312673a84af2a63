/*
 * Drives the screen-test tool through openTool and checks, tap by tap, the colour of the view
 * holding the tip, the tip's visibility and whether the screen finishes.
 */
package com.pritano.weathern.tools

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.pritano.weathern.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenTestTest {
    @Test
    fun tapsFillTheScreenRedGreenWhiteBlackBlueAndTheSixthCloses() {
        val screen = openTool(R.id.pingmuceshi)
        val tip = screen.findViewById<View>(R.id.test_screen_tip_tv)
        // The taps go to the tip's parent, whose background carries each colour.
        val fill = tip.parent as View
        assertEquals(View.VISIBLE, tip.visibility)
        // Each tap moves to the next colour in this order, hides the tip and leaves the screen
        // open; only the sixth tap finishes it.
        for (colour in listOf("#ff0000", "#00fc42", "#ffffff", "#000000", "#002ff9")) {
            fill.performClick()
            assertEquals(Color.parseColor(colour), (fill.background as ColorDrawable).color)
            assertEquals(View.GONE, tip.visibility)
            assertFalse(screen.isFinishing)
        }
        fill.performClick()
        assertTrue(screen.isFinishing)
    }
}
