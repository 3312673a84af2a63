/*
 * Shows a compass screen that turns orientation-sensor readings into a dial angle and a text
 * heading. initLogic registers the inner listener with the default orientation sensor at game
 * rate, and onDestroy unregisters that same instance, so the listener field must stay the one
 * object used for both calls. Each reading flows from onSensorChanged into compassView.setDegree
 * and into currentDegreeTv as a compass point followed by the rounded angle.
 */
package com.pritano.weathern.module.compass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle

import com.pritano.weathern.databinding.FeatureMoreCompassBinding
import com.pritano.weathern.module.base.AppBaseActivity

import kotlin.math.roundToInt

/**
 * @Description 指南针
 */
class FeatureCompassActivity : AppBaseActivity<FeatureMoreCompassBinding>() {
    companion object {
        fun start(context: Activity) {
            context.startActivity(Intent(context, FeatureCompassActivity::class.java))
        }
    }
    private val compassSensorEventListener = CompassSensorEventListener()

    override fun initBinding(): FeatureMoreCompassBinding {
        return FeatureMoreCompassBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        hideBottomUIMenu()
        super.onCreate(savedInstanceState)
    }

    override fun initLogic(savedInstanceState: Bundle?) {
        transparentStatusBar()

        val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // On a device without this sensor the result is null, registration fails and no readings
        // ever arrive.
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        sensorManager.registerListener(
            compassSensorEventListener,
            sensor, SensorManager.SENSOR_DELAY_GAME
        )
    }

    override fun mTag(): String {
        return "FeatureCompassActivity"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered with the screen, so the sensor stops and no longer holds the activity.
        (getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(compassSensorEventListener)
    }

    inner class CompassSensorEventListener : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            val sensor = event!!.sensor
            when (sensor.type) {
                Sensor.TYPE_ORIENTATION -> {
                    // For orientation events values[0] is the azimuth in degrees, from 0 up to
                    // 360.
                    val degree = event.values[0]
                    binding.compassView.setDegree(degree)
                    // Eight 45° sectors centred on the compass points; north wraps round 0, so it
                    // takes both ends. Boundaries go to the lower sector except 337.5, which is
                    // north: 100° gives 东, 67.5° gives 东北, 350° gives 北. Every number is covered,
                    // so only a NaN reading reaches the empty fallback.
                    val direction = if (22.5 >= degree || degree >= 337.5) {
                        "北"
                    } else if (22.5 < degree && degree <= 67.5) {
                        "东北"
                    } else if (67.5 < degree && degree <= 112.5) {
                        "东"
                    } else if (112.5 < degree && degree <= 157.5) {
                        "东南"
                    } else if (157.5 < degree && degree <= 202.5) {
                        "南"
                    } else if (202.5 < degree && degree <= 247.5) {
                        "西南"
                    } else if (247.5 < degree && degree <= 292.5) {
                        "西"
                    } else if (292.5 < degree && degree <= 337.5) {
                        "西北"
                    } else {
                        ""
                    }
                    // Example: a reading of 100.4 shows 东100°, and 359.6 rounds up to show 北360°.
                    binding.currentDegreeTv.text = "${direction}${degree.roundToInt()}°"
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }
}
