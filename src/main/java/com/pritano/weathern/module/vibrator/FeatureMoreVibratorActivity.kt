package com.pritano.weathern.module.vibrator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.Toast

import com.pritano.weathern.databinding.FeatureMoreVibratorBinding
import com.pritano.weathern.module.base.AppBaseActivity

class FeatureMoreVibratorActivity : AppBaseActivity<FeatureMoreVibratorBinding>() {

    val vibrator: Vibrator by lazy {
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    // 消息 0：隐藏停止按钮
    var handler: Handler = Handler(Handler.Callback {
        // Only message 0 is handled, and never after the activity starts finishing.
        if (isFinishing || it.what != 0) {
            return@Callback false
        }
        binding.vibratorStopTv.visibility = View.GONE
        false
    })

    override fun initBinding(): FeatureMoreVibratorBinding {
        return FeatureMoreVibratorBinding.inflate(layoutInflater)
    }

    override fun initLogic(savedInstanceState: Bundle?) {
        binding.featureBack.setOnClickListener {
            onBackPressed()
        }
        binding.vibratorStopTv.setOnClickListener {
            // 停止震动
            vibrator.cancel()
            it.visibility = View.GONE
        }
        binding.vibratorOnceTv.setOnClickListener {
            // Empty, non-numeric or out-of-range input parses to null.
            val time = binding.vibratorTime.text.toString().toLongOrNull()
            if (time == null) {
                Toast.makeText(context, "请输入震动时长", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            binding.vibratorShotOnce(time)
        }
        binding.vibratorForeverTv.setOnClickListener {
            var time = binding.vibratorTime.text.toString().toLongOrNull()
            var intervalTime: Long? = binding.vibratorIntervalTime.text.toString().toLongOrNull()
            if (time == null) {
                Toast.makeText(context, "请输入震动时长", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // A duration of zero or less means vibrate without end.
            if (time <= 0) {
                time = Long.MAX_VALUE
            }
            if (intervalTime == null || intervalTime <= 0L) {
                intervalTime = 0L
            }
            // With no pause (or a negative one), a single endless run is used instead of a loop.
            // The stop button then stays until tapped.
            if (intervalTime == 0L) {
                // 等于零 时 永久等震动
                binding.vibratorShotOnce(Long.MAX_VALUE)
                return@setOnClickListener
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Repeat index 0 loops the pattern until vibrator.cancel() from the stop button. The
                // pause segment has amplitude 0, so it does not vibrate.
                val vibration = VibrationEffect.createWaveform(
                    // Timings are cast to int (-1 for Long.MAX_VALUE), so endless is capped there.
                    longArrayOf(minOf(time, Int.MAX_VALUE.toLong()), intervalTime),
                    intArrayOf(
                        -1, 0
                    ),
                    0
                )
                vibrator.vibrate(vibration)
            } else {
                // The legacy pattern starts with an off delay, so 0 comes first.
                vibrator.vibrate(longArrayOf(0, time, intervalTime), 0)
            }
            // No hide timer, since the loop never ends by itself; a pending one is dropped.
            handler.removeMessages(0)
            binding.vibratorStopTv.visibility = View.VISIBLE
        }
    }

    private fun FeatureMoreVibratorBinding.vibratorShotOnce(time: Long) {
        var continueTime = time
        // Non-positive or Long.MAX_VALUE durations schedule no auto-hide and drop a pending one.
        // Finite ones hide the stop button after the same number of milliseconds.
        handler.removeMessages(0)
        if (continueTime <= 0) {
            continueTime = Long.MAX_VALUE
        } else if (continueTime < Long.MAX_VALUE) {
            // 延迟隐藏
            hideStopViewTime(continueTime)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeat -1 plays the pattern once.
            val vibration = VibrationEffect.createWaveform(
                // Timings are cast to int (-1 for Long.MAX_VALUE), so endless is capped there.
                longArrayOf(minOf(continueTime, Int.MAX_VALUE.toLong()), 0),
                intArrayOf(
                    -1, -1
                ),
                -1
            )
            vibrator.vibrate(vibration)
        } else {
            // The legacy pattern starts with an off delay, so 0 comes first.
            vibrator.vibrate(longArrayOf(0, continueTime), -1)
        }
        vibratorStopTv.visibility = View.VISIBLE
    }

    private fun hideStopViewTime(time: Long) {
        // Drop the earlier timer. A 5000 ms run followed after 1 s by a 10000 ms run would
        // otherwise hide the button at 5 s.
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, time)
    }

    companion object {

        fun start(context: Activity) {
            val intent = Intent(context, FeatureMoreVibratorActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drop a pending hide so it does not run against a destroyed activity, and stop a run
        // that would otherwise go on with no stop button left.
        handler.removeMessages(0)
        vibrator.cancel()
    }

    override fun mTag(): String {
        return "FeatureMoreVibratorActivity"
    }

}
