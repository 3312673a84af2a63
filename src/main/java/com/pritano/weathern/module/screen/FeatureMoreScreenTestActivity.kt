/*
 * Full-screen tap-through colour test. The bottom UI is hidden and the window made full screen
 * before the base onCreate runs. Each tap on the background advances clickTimes. The first five
 * taps hide the tip and set solid background colours in turn, and the sixth closes the activity.
 */
package com.pritano.weathern.module.screen

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.pritano.weathern.databinding.FeatureMoreScreenTestActivityBinding
import com.pritano.weathern.module.base.AppBaseActivity

class FeatureMoreScreenTestActivity : AppBaseActivity<FeatureMoreScreenTestActivityBinding>() {

    companion object {
        fun start(context: Activity) {
            context.startActivity(
                Intent(context, FeatureMoreScreenTestActivity::class.java)
            )
        }
    }

    /**
     * Counts taps on the background; it picks the next step and is never reset.
     */
    var clickTimes = 0

    override fun initBinding(): FeatureMoreScreenTestActivityBinding {
        return FeatureMoreScreenTestActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so they run ahead of the base class's own setup.
        setFullscreen()
        hideBottomUIMenu()
        super.onCreate(savedInstanceState)
    }

    override fun initLogic(savedInstanceState: Bundle?) {
        binding.let { binding ->
            binding.testScreenMainBg.setOnClickListener {
                clickTimes++
                when (clickTimes) {
                    1 -> {
                        // The tip is only needed before the first colour, so it is hidden on the
                        // first tap.
                        binding.testScreenTipTv.visibility = View.GONE
                        it.setBackgroundColor(Color.parseColor("#ff0000"))
                    }
                    2 -> {
                        it.setBackgroundColor(Color.parseColor("#00fc42"))
                    }
                    3 -> {
                        it.setBackgroundColor(Color.parseColor("#ffffff"))
                    }
                    4 -> {
                        it.setBackgroundColor(Color.parseColor("#000000"))
                    }
                    5 -> {
                        it.setBackgroundColor(Color.parseColor("#002ff9"))
                    }
                    6 -> {
                        // The sixth tap closes the screen; any later tap that arrives before it
                        // closes does nothing.
                        finish()
                    }
                    else -> {

                    }
                }
            }
        }
    }

    override fun mTag(): String {
        return "st"
    }
}
