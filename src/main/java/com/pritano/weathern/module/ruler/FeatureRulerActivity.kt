/*
 * Opens the ruler screen: start launches it from an activity, initBinding inflates its layout, and
 * initLogic only calls hideBottomUIMenu once the base class begins its setup.
 */
package com.pritano.weathern.module.ruler

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pritano.weathern.databinding.FeatureMoreRulerBinding
import com.pritano.weathern.module.base.AppBaseActivity

class FeatureRulerActivity : AppBaseActivity<FeatureMoreRulerBinding>() {

    companion object {
        /**
         * Takes an Activity rather than any Context, so startActivity needs no new-task flag.
         */
        fun start(context: Activity) {
            context.startActivity(Intent(context, FeatureRulerActivity::class.java))
        }
    }

    override fun initBinding(): FeatureMoreRulerBinding {
        return FeatureMoreRulerBinding.inflate(layoutInflater)
    }

    override fun initLogic(savedInstanceState: Bundle?) {
        hideBottomUIMenu()
    }

    override fun mTag(): String {
        return "FeatureRulerActivity"
    }
}
