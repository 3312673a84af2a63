/*
 * Tests the on-screen ruler through a Robolectric shadow of `SurfaceView`. The shadow's holder
 * hands out canvases over an in-memory bitmap and records every text drawn on them. The test fires
 * the surface callbacks by hand and waits for the first captions. It then drags the left line with
 * touch events and reads the latest centimetre and inch captions again.
 */
package com.pritano.weathern.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import com.pritano.weathern.R
import com.pritano.weathern.module.ruler.RulerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSurfaceView

/** The device's surface: its canvas draws into a bitmap and keeps the texts drawn on it. */
@Implements(SurfaceView::class)
class ShadowDrawnSurfaceView : ShadowSurfaceView() {
    /**
     * The test polls this list through `waitFor` while drawing adds to it, so it is synchronized.
     */
    val texts = java.util.Collections.synchronizedList(mutableListOf<String>())
    /**
     * A fixed 1080 x 2400 bitmap, created on the first lock and shared by every canvas.
     */
    private val screen by lazy { Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888) }

    @Implementation
    override fun getHolder(): SurfaceHolder = object : SurfaceHolder by fakeSurfaceHolder {
        // Each lock returns a new canvas over the same bitmap, and that canvas records each
        // `drawText` before drawing it.
        override fun lockCanvas(): Canvas = object : Canvas(screen) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                texts += text
                super.drawText(text, x, y, paint)
            }
        }

        // Nothing to post, because the drawing already sits in the bitmap.
        override fun unlockCanvasAndPost(canvas: Canvas) {}
    }

    /** The last cm and inch captions drawn. */
    fun reading() = listOf("厘米", "英寸").map { unit -> texts.last { it.endsWith(unit) } }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDrawnSurfaceView::class])
class RulerTest {
    @Test
    fun draggingALineChangesTheCmAndInchReading() {
        val screen = openTool(R.id.zhichi)
        val ruler = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RulerView
        val surface = Shadow.extract<ShadowDrawnSurfaceView>(ruler)
        // Robolectric creates no surface, so `surfaceCreated` is called on each registered
        // callback to start drawing.
        surface.fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(ruler.holder) }
        waitFor { surface.texts.any { it.endsWith("英寸") } }
        // Robolectric's screen: 320 x 470 px at 160 dpi, so 1 mm is 6.3 px and the lines start 235 px apart.
        assertEquals(listOf("3.7厘米", "1.5英寸"), surface.reading())

        // Every event uses this same row; only x changes.
        val y = ruler.height / 2f
        // The left line is dragged 63 px (1 cm) to the right.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to ruler.lineX, MotionEvent.ACTION_MOVE to ruler.lineX + 30, MotionEvent.ACTION_MOVE to ruler.lineX + 63, MotionEvent.ACTION_UP to ruler.lineX + 63)) {
            // Dispatched in order: down on the line, two moves, then up at the final x.
            ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        // After the drag, the lines are 172 px apart. 172 / 6.3 is 27.3 mm, shown as 2.7 cm, and
        // 172 / 160 is 1.075 in, shown as 1.1.
        assertEquals(listOf("2.7厘米", "1.1英寸"), surface.reading())
    }
}
