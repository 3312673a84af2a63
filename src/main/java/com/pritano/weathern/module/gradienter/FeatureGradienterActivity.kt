/*
 * Drives a spirit-level screen from the orientation sensor: pitch and negated roll are passed to
 * levelView and shown as rounded degrees. initLogic registers the inner listener at game rate and
 * onDestroy unregisters the same instance. Readings are used only when the event is non-null and
 * comes from the orientation sensor.
 */
package com.pritano.weathern.module.gradienter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle

import com.pritano.weathern.databinding.FeatureMoreGradienterActivityBinding
import com.pritano.weathern.module.base.AppBaseActivity

import kotlin.math.roundToInt

/**
 * @Description 水平仪
 */
class FeatureGradienterActivity : AppBaseActivity<FeatureMoreGradienterActivityBinding>() {
    companion object {
        fun start(context: Activity) {
            context.startActivity(Intent(context, FeatureGradienterActivity::class.java))
        }
    }

    private val gradienterSensorEventListener = GradienterSensorEventListener()

    override fun initBinding(): FeatureMoreGradienterActivityBinding {
        return FeatureMoreGradienterActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        hideBottomUIMenu()
        super.onCreate(savedInstanceState)
    }
    override fun initLogic(savedInstanceState: Bundle?) {
        transparentStatusBar()
        val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        sensorManager.registerListener(
            gradienterSensorEventListener,
            sensor, SensorManager.SENSOR_DELAY_GAME
        )
    }

    override fun mTag(): String {
        return "gradienter"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered with the screen, so the sensor stops and no longer holds the activity.
        (getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(gradienterSensorEventListener)
    }

    inner class GradienterSensorEventListener : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (event != null) {
                val values = event.values
                // An exception while reading values or updating views skips only this reading; the
                // next event tries again.
                try {
                    val sensor = event.sensor
                    when (sensor.type) {
                        Sensor.TYPE_ORIENTATION -> {
                            // In orientation events values[1] is pitch and values[2] is roll; roll
                            // is negated before use, so a raw roll of 10° is drawn and shown as
                            // -10°.
                            val orientationX = values[1] //翻转角度
                            val orientationY = -values[2] // 倾斜角度
                            // Negated roll goes first and pitch second.
                            binding.levelView.setLevel(orientationY ,orientationX )

                            // levelTv shows the negated roll and verticalTv the pitch, each
                            // rounded half up to whole degrees, so -10.5 shows as -10°.
                            binding.levelTv.text = "${orientationY.roundToInt()}°"
                            binding.verticalTv.text = "${orientationX.roundToInt()}°"
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

}
