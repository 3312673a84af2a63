/*
 * Collects a feedback message and a contact address, checks both, and sends them joined into one
 * string through WeatherApiPresenter.updateFeedback. After sending, a loading overlay stays up for
 * a fixed three seconds. What happens next depends only on whether the device is connected at that
 * moment, since no result from the call is read here. When connected, a thank-you toast shows and
 * the screen closes itself.
 */
package com.pritano.weathern.module.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.pritano.weathern.api.WeatherApiPresenter
import com.pritano.weathern.databinding.ActivitySettingFeedbackBinding
import com.pritano.weathern.module.base.AppBaseActivity

class SettingFeedbackActivity : AppBaseActivity<ActivitySettingFeedbackBinding>() {

    companion object {
        /**
         * Takes an Activity rather than any Context, so the launch runs from an activity task.
         */
        fun start(context: Activity) {
            context.startActivity(Intent(context, SettingFeedbackActivity::class.java))
        }
    }

    override fun mTag() = "SettingFeedbackActivity"

    override fun initBinding() = ActivitySettingFeedbackBinding.inflate(layoutInflater)

    override fun initLogic(savedInstanceState: Bundle?) {
        binding.settingFeedbackSubmit.setOnClickListener {
            // Both fields are trimmed, so input made only of whitespace counts as empty. The
            // address is checked first, so when both are blank only the address prompt shows.
            val message = binding.settingFeedbackMessage.text.trim()
            val address = binding.settingFeedbackAddress.text.trim()
            if(address.isEmpty()) {
                Toast.makeText(this@SettingFeedbackActivity, "请填写联系方式", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if(message.isEmpty()) {
                Toast.makeText(this@SettingFeedbackActivity, "请填写反馈信息", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The keyboard is hidden before the overlay appears, so it does not cover the progress
            // indicator.
            hideKeyboard()
            binding.settingFeedbackLoading.visibility = View.VISIBLE
            binding.settingFeedbackLoadingPb.show()
            // The payload is the message, a pipe, then the address; for example "hi" and "a@b"
            // become "hi|a@b".
            WeatherApiPresenter.updateFeedback("$message|$address")
            // Hide the loading overlay after a fixed delay and report based on connectivity
            it.postDelayed({
                binding.settingFeedbackLoading.visibility = View.GONE
                binding.settingFeedbackLoadingPb.hide()
                // If the activity is already finishing when the 3000 ms delay fires, no toast
                // shows and no navigation happens.
                if (!isFinishing) {
                    if (!isNetConnected()) {
                        Toast.makeText(this@SettingFeedbackActivity, "网络错误", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@SettingFeedbackActivity, "信息已上报，感谢您的反馈", Toast.LENGTH_SHORT).show()
                        // Only the connected branch leaves the screen; on a network error the user
                        // stays with the fields still filled and can submit again.
                        onBackPressed()
                    }
                }
            }, 1000L * 3)
        }
    }

    /**
     * This hides the soft keyboard, and leaves it hidden when it already is. It returns early when
     * the input method is not active. Any exception is swallowed so that submitting carries on.
     */
    @Suppress("DEPRECATION")
    fun hideKeyboard() {
        try{
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (!manager.isActive) return
            manager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        } catch (e : Exception) {
            return
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }
}
