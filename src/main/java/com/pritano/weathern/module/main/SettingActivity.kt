/*
 * Builds the settings screen and wires three rows to other screens. The privacy and terms rows
 * open AppWebActivity with a title and the URLs kept in PrivacyActivity's companion. The feedback
 * row starts SettingFeedbackActivity.
 */
package com.pritano.weathern.module.main

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.pritano.weathern.databinding.ActivitySettingBinding
import com.pritano.weathern.module.base.AppBaseActivity

class SettingActivity : AppBaseActivity<ActivitySettingBinding>() {
    override fun initBinding(): ActivitySettingBinding =
        ActivitySettingBinding.inflate(layoutInflater)

    override fun mTag(): String = "setting"

    override fun initLogic(savedInstanceState: Bundle?) {
        binding.let {
            it.privacy.setOnClickListener {
                AppWebActivity.start(this@SettingActivity, "隐私条款", PrivacyActivity.privacy_url)
            }
            it.terms.setOnClickListener {
                AppWebActivity.start(this@SettingActivity, "用户服务协议", PrivacyActivity.terms_of_us_url)
            }
            it.feedback.setOnClickListener {
                SettingFeedbackActivity.start(this@SettingActivity)
            }

        }
    }

    /**
     * Callers open this screen through start, which sends a plain explicit Intent with no extras.
     */
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }


}
