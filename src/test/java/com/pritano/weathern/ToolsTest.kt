/*
 * Reaches each tool from the tools tab of a new MainActivity and drives it through Robolectric's
 * shadow sensor manager and shadow vibrator. One orientation sensor is registered for each test,
 * and tilt sends it one event. The compass reads the first value as its heading, and the level
 * reads the other two as its angles. leave finishes and destroys a screen, so the tests can check
 * that compass and level unregister their listeners and that an endless vibration stops. The
 * vibrator tests read the pattern and repeat index the shadow recorded for the last call.
 */
package com.pritano.weathern

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.Vibrator
import android.view.View
import com.pritano.weathern.module.compass.FeatureCompassActivity
import com.pritano.weathern.module.gradienter.FeatureGradienterActivity
import com.pritano.weathern.module.main.MainActivity
import com.pritano.weathern.module.vibrator.FeatureMoreVibratorActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVibrator
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Compass, level and vibrator, each opened from its entry on the tools page. */
@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
    /**
     * JUnit builds a new instance for each test, so this sensor is added before any tool screen
     * opens and looks it up through the sensor manager.
     */
    private val orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION).also { sensors.addSensor(it) }
    private val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Uses launch rather than the launcher, so consent never shows; follow returns the tool screen
     * that the entry started.
     */
    private fun tool(id: Int): Any {
        val main = Launcher.launch(Intent(app, MainActivity::class.java)) as MainActivity
        main.binding.tabMore.performClick()
        idle(1000)
        main.findViewById<View>(id).performClick()
        return Launcher.follow(main)
    }

    /** The user leaves the screen: it finishes and is destroyed. */
    private fun leave(screen: Activity) {
        // finish alone only marks the activity as finishing; callActivityOnDestroy then runs its
        // onDestroy, where the listener and the vibration are expected to be released.
        screen.finish()
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen)
    }

    /**
     * Every event carries timestamp 1; the tools are checked only on the values they show.
     */
    private fun tilt(vararg values: Float) = sensors.sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(orientation).setValues(values).setTimestamp(1).build())

    @Test
    fun compassTurnsTheDialAndShowsDirectionAndDegrees() {
        val compass = tool(R.id.zhinanzhen) as FeatureCompassActivity
        tilt(95.4f, 0f, 0f)
        // The text rounds 95.4 to 95, while the dial keeps the exact value.
        assertEquals("东95°", compass.binding.currentDegreeTv.text.toString())
        assertEquals(95.4f, compass.binding.compassView.degree, 0f)
        leave(compass)
        assertTrue(sensors.listeners.isEmpty())
    }

    @Test
    fun compassShowsTheSectorOnEachSideOfItsEdges() {
        val compass = tool(R.id.zhinanzhen) as FeatureCompassActivity
        // Each pair of values sits on and just past a sector edge, 45° apart from 22.5: the edge
        // value stays in the lower sector and the next tenth moves up, so 22.5 gives 北23° and 22.6
        // gives 东北23°. At north the edge falls between 337.4 and 337.5, and 359.6 shows as 360°
        // rather than wrapping to 0.
        val shown = listOf(0f, 22.5f, 22.6f, 67.5f, 67.6f, 112.5f, 112.6f, 157.5f, 157.6f, 202.5f, 202.6f,
            247.5f, 247.6f, 292.5f, 292.6f, 337.4f, 337.5f, 359.6f).map {
            tilt(it, 0f, 0f)
            compass.binding.currentDegreeTv.text.toString()
        }
        assertEquals(listOf("北0°", "北23°", "东北23°", "东北68°", "东68°", "东113°", "东南113°", "东南158°", "南158°",
            "南203°", "西南203°", "西南248°", "西248°", "西293°", "西北293°", "西北337°", "北338°", "北360°"), shown)
    }

    @Test
    fun levelMovesTheBubbleAndShowsBothAngles() {
        val level = tool(R.id.shuipingyi) as FeatureGradienterActivity
        val view = level.binding.levelView
        fun bubble(): PointF {
            view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
            return view.lastPoint
        }
        // Before any event the bubble sits at the centre of the 300 px view.
        assertEquals(PointF(150f, 150f), bubble())
        tilt(0f, 10.4f, 12.6f)
        // 300 px view, inner radius 24 px: x = 150 - (-12.6) / 90 * 126, y = 150 + 10.4 / 90 * 126
        assertEquals(PointF(167f, 164f), bubble())
        // The angle texts round rather than truncate: -12.6 shows as -13° and 10.4 as 10°.
        assertEquals("-13°", level.binding.levelTv.text.toString())
        assertEquals("10°", level.binding.verticalTv.text.toString())
        leave(level)
        assertTrue(sensors.listeners.isEmpty())
    }

    @Test
    fun vibratorOnceLoopAndStop() {
        val screen = tool(R.id.zhendong) as FeatureMoreVibratorActivity
        val b = screen.binding
        b.vibratorTime.setText("500")
        b.vibratorOnceTv.performClick()
        // A single run is recorded as the pattern 500 on and 0 off, with repeat -1, so it plays
        // once.
        assertTrue(vibrator.isVibrating)
        assertArrayEquals(longArrayOf(500, 0), vibrator.pattern)
        assertEquals(-1, vibrator.repeat)
        assertEquals(View.VISIBLE, b.vibratorStopTv.visibility)
        // Once the 500 ms run has elapsed, the stop button hides again.
        idle(500)
        assertEquals(View.GONE, b.vibratorStopTv.visibility)

        b.vibratorIntervalTime.setText("200")
        b.vibratorForeverTv.performClick()
        assertArrayEquals(longArrayOf(500, 200), vibrator.pattern)
        // Repeat 0 loops the whole pattern, 500 ms on and 200 ms off, until cancelled.
        assertEquals(0, vibrator.repeat)
        // The pause is off (amplitude 0), the run on at the default amplitude (-1).
        val segments = ReflectionHelpers.getStaticField<List<Any>>(ShadowVibrator::class.java, "vibrationEffectSegments")
        assertEquals(listOf(-1f, 0f), segments.map { ReflectionHelpers.callInstanceMethod<Float>(it, "getAmplitude") })
        // Five seconds on, the loop still shows its stop button, unlike the single run.
        idle(5000)
        assertEquals(View.VISIBLE, b.vibratorStopTv.visibility)
        b.vibratorStopTv.performClick()
        // Stop must both cancel the vibrator and hide its own button.
        assertTrue(vibrator.isCancelled)
        assertEquals(View.GONE, b.vibratorStopTv.visibility)
    }

    @Test
    fun vibratorWithoutTimeAsksForItAndEndlessRunsLast() {
        val screen = tool(R.id.zhendong) as FeatureMoreVibratorActivity
        val b = screen.binding
        // With an empty time, each button shows the same toast, so the count grows by one per
        // click and nothing vibrates.
        for ((n, button) in listOf(b.vibratorOnceTv, b.vibratorForeverTv).withIndex()) {
            button.performClick()
            assertEquals(n + 1, ShadowToast.shownToastCount())
            assertEquals("请输入震动时长", ShadowToast.getTextOfLatestToast())
        }
        assertFalse(vibrator.isVibrating)

        // Endless runs, each started while a 300 ms run's hide is pending: a loop without pause,
        // a loop of time 0 with a pause, and a loop with a negative pause (none).
        b.vibratorTime.setText("300")
        b.vibratorOnceTv.performClick()
        b.vibratorForeverTv.performClick()
        // Without a pause, the time of 300 is ignored and the loop becomes one run of
        // Int.MAX_VALUE ms played once, with repeat -1.
        assertArrayEquals(longArrayOf(Int.MAX_VALUE.toLong(), 0), vibrator.pattern)
        assertEquals(-1, vibrator.repeat)
        // The hide that was posted for the earlier 300 ms run must not hide the stop button of the
        // endless run that replaced it.
        idle(5000)
        assertEquals(View.VISIBLE, b.vibratorStopTv.visibility)
        b.vibratorOnceTv.performClick()
        b.vibratorTime.setText("0")
        b.vibratorIntervalTime.setText("200")
        b.vibratorForeverTv.performClick()
        // A time of 0 with a 200 ms pause still loops: the on part becomes Int.MAX_VALUE and
        // repeat is 0.
        assertArrayEquals(longArrayOf(Int.MAX_VALUE.toLong(), 200), vibrator.pattern)
        assertEquals(0, vibrator.repeat)
        idle(5000)
        assertEquals(View.VISIBLE, b.vibratorStopTv.visibility)
        b.vibratorIntervalTime.setText("-200")
        b.vibratorForeverTv.performClick()
        // A negative pause counts as none and gives the same single endless run as the first case.
        assertArrayEquals(longArrayOf(Int.MAX_VALUE.toLong(), 0), vibrator.pattern)
        assertEquals(-1, vibrator.repeat)

        // Leaving the screen stops the endless run.
        leave(screen)
        // leave destroys the screen, and the vibration must have ended with it.
        assertFalse(vibrator.isVibrating)
    }
}
