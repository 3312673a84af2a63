/*
 * Shows a full-screen scrolling text screen: start packs the text, colors, speed and font size
 * into intent extras, and initLogic reads them back and styles the view.
 */
package com.pritano.weathern.module.scroll

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.pritano.weathern.databinding.FeatureScrollTextDetailActivityBinding
import com.pritano.weathern.module.base.AppBaseActivity

class FeatureScrollDetailTextActivity : AppBaseActivity<FeatureScrollTextDetailActivityBinding>() {
  companion object {
    /**
     * The extra keys written here must match the ones read in initLogic, or the reader silently
     * gets the defaults.
     */
    fun start(
      context: Context,
      text: String,
      textColor: Int,
      bgColor: Int,
      speed: Int,
      fontSize: Int
    ) {
      val intent = Intent(context, FeatureScrollDetailTextActivity::class.java)
      intent.putExtra("text", text)
      intent.putExtra("textColor", textColor)
      intent.putExtra("bgColor", bgColor)
      intent.putExtra("speed", speed)
      intent.putExtra("fontSize", fontSize)
      context.startActivity(intent)
    }
  }

  override fun initBinding() = FeatureScrollTextDetailActivityBinding.inflate(layoutInflater)
  override fun onCreate(savedInstanceState: Bundle?) {
    hideBottomUIMenu()
    super.onCreate(savedInstanceState)
  }

  override fun mTag() = "sdt"
  override fun initLogic(savedInstanceState: Bundle?) {
    val text = intent.getStringExtra("text")
    // Zero means not set: a zero color, speed or size is skipped below, so a color of 0 (fully
    // transparent black) can never be applied.
    val textColor = intent.getIntExtra("textColor", 0)
    val bgColor = intent.getIntExtra("bgColor", 0)
    val speed = intent.getIntExtra("speed", 0)
    val fontSize = intent.getIntExtra("fontSize", 0)
    binding.apply {
      // Styling runs in a posted message, after initLogic has returned.
      scrollTextView.post {
        scrollTextView.apply {
          if (textColor != 0) setTextColor(textColor)
          if (speed != 0) setSpeed(speed)
          if (fontSize != 0) setTextSize(fontSize.toFloat())
        }

        // Set the text after a short delay so the styling above is applied first
        binding.scrollTextView.postDelayed({
          scrollTextView.text = text
        }, 1000)
      }
      // The background is set at once, outside the posted block.
      if (bgColor != 0) bg.setBackgroundColor(bgColor)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
  }
}
