/*
 * Launch screen that checks a stored privacy flag. If the flag is set, it starts a weather fetch
 * and shows itself for one second before opening MainActivity. Otherwise it forwards to
 * PrivacyActivity and finishes.
 */
package com.pritano.weathern.module.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pritano.weathern.api.WeatherApiPresenter
import com.pritano.weathern.databinding.ActivitySplashBinding
import com.pritano.weathern.module.base.AppBaseActivity

class SplashActivity : AppBaseActivity<ActivitySplashBinding>() {

    override fun initBinding() = ActivitySplashBinding.inflate(layoutInflater)

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SplashActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reads "privacy" from the private "my_app" preferences with a default of false, so a
        // first run takes the privacy branch.
        if (getSharedPreferences("my_app", Context.MODE_PRIVATE).getBoolean("privacy",false)) {
            // The fetch starts before super.onCreate, ahead of the base class setup.
            WeatherApiPresenter.getWeatherByTouTiao()
            super.onCreate(savedInstanceState)
        } else {
            // super.onCreate must run even on this branch, because Android requires it before the
            // activity finishes.
            super.onCreate(savedInstanceState)
            PrivacyActivity.start(this)
            finish()
        }
    }

    override fun initLogic(savedInstanceState: Bundle?) {
        // Posting on the root view delays the hand-off by 1000 ms. Any exception from starting
        // MainActivity or from finish is swallowed.
        binding.root.postDelayed({
            try {
                MainActivity.start(this)
                finish()
            }catch (e: Exception) {
            }
        }, 1000)
    }

    override fun mTag() = "splash"
}
