/*
 * Sets up a scrolling subtitle: the typed text, text and background colours from picker dialogs,
 * and font size and speed from plus/minus buttons. Each setter updates the preview views, the
 * matching MoreScreenTextSp preference and an in-memory field. The start button passes those
 * fields, not the stored preferences, to FeatureScrollDetailTextActivity. The preview's scrolling
 * is paused in onStop and resumed in onResume.
 */
package com.pritano.weathern.module.scroll

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.pritano.weathern.databinding.FeatureScrollTextActivityBinding
import com.pritano.weathern.module.base.AppBaseActivity
import com.pritano.weathern.module.scroll.colorpickerview.ColorEnvelope
import com.pritano.weathern.module.scroll.colorpickerview.ColorPickerDialog
import com.pritano.weathern.module.scroll.colorpickerview.flag.BubbleFlag
import com.pritano.weathern.module.scroll.colorpickerview.listeners.ColorEnvelopeListener

class FeatureScrollTextActivity : AppBaseActivity<FeatureScrollTextActivityBinding>() {
    var text = ""
    /**
     * The colour ints stay 0 until a picker choice is confirmed, and 0 is what the start button
     * sends if none was made.
     */
    var mTextColor = 0
    var mBgColor = 0
    /**
     * These starting values match the defaults MoreScreenTextSp returns for speed and font size,
     * but they are not read from the preferences here.
     */
    var mSpeed = 4
    var mFontSize = 200

    override fun initBinding(): FeatureScrollTextActivityBinding {
        return FeatureScrollTextActivityBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun initLogic(savedInstanceState: Bundle?) {
        binding.featureBack.setOnClickListener {
            onBackPressed()
        }

        binding.textColorView.setOnClickListener {
            // Each dialog gets its own preference name, textColor here and bgColor below, and a
            // confirmed non-null envelope is passed to setTextColor.
            val builder = ColorPickerDialog.Builder(context)
                .setTitle("文字颜色选择").setPreferenceName("textColor").setPositiveButton("确定",
                     @SuppressLint("SetTextI18n")
                     object : ColorEnvelopeListener() {
                        override fun onColorSelected(envelope: ColorEnvelope?, fromUser: Boolean) {
                            if (envelope != null) {
                                setTextColor(binding, envelope)
                            }
                        }
                    })
            // The bubble flag is set on the builder's picker view before show(), so it is already
            // in place when the dialog opens.
            builder.colorPickerView.setFlagView(BubbleFlag(context))
            builder.setNegativeButton("取消") { di, i ->
                di?.dismiss()
            }
            builder.show()
        }
        binding.bgColorView.setOnClickListener {
            val builder = ColorPickerDialog.Builder(context)
                .setTitle("背景颜色选择").setPreferenceName("bgColor").setPositiveButton("确定",
                    @SuppressLint("SetTextI18n")
                    object : ColorEnvelopeListener() {
                        override fun onColorSelected(envelope: ColorEnvelope?, fromUser: Boolean) {
                            if (envelope != null) {
                                setBgColor(binding, envelope)
                            }
                        }
                    })
            builder.colorPickerView.setFlagView(BubbleFlag(context))
            builder.setNegativeButton("取消") { di, i ->
                di?.dismiss()
            }
            builder.show()
        }
        binding.fontAddIv.setOnClickListener {
            try {
                val cur = binding.fontSizeEt.text.toString().toIntOrNull()
                // Steps up by 5 with a ceiling of 900, so 200 becomes 205 and 898 becomes 900. A
                // blank or non-numeric field resets to 20.
                val newF = cur?.let { Math.min(it + 5, 900) } ?: 20
                setFontSize(newF)
            } catch (e: Exception) {
            }
        }
        binding.fontSubIv.setOnClickListener {
            try {
                val cur = binding.fontSizeEt.text.toString().toIntOrNull()
                // Steps down by 5 only while the value is above 20, so 200 becomes 195 and 20 or
                // less becomes 20. Unparseable input also gives 20.
                val newF = if (cur == null) 20 else if (cur > 20) cur - 5 else 20
                setFontSize(newF)
            } catch (e: Exception) {
            }
        }
        binding.speedAddIv.setOnClickListener {
            // Speed rises by 1 up to 14, so 13 becomes 14 and 14 stays 14. Unparseable input falls
            // back to 4.
            val newSpeed = binding.speedEt.text.toString().toIntOrNull()?.let { Math.min(it + 1, 14) } ?: 4
            setSpeed(binding, newSpeed)
        }
        binding.speedSubIv.setOnClickListener {
            // Only values above 4 are decremented, then the second let raises anything under 4 to
            // 4, so 5 becomes 4 and 2 becomes 4. Unparseable input gives 4.
            val newSpeed = binding.speedEt.text.toString().toIntOrNull()?.let{ if (it>4) it -1 else it }?.let {
                if(it>=4) it else 4
            } ?: 4
            setSpeed(binding, newSpeed)
        }
        binding.textTv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // An empty edit leaves the preview showing the last non-empty text, but text
                    // is still cleared, so the start button refuses to launch.
                    if (it.isNotEmpty()) {
                        binding.exampleTv.text = it.toString()
                    }
                    text = it.toString()
                }
            }
        })
        binding.clickToStart.setOnClickListener {
            // Launches with the current in-memory values. With no text typed, it only shows a
            // toast.
            if (text.isNotEmpty()) {
                FeatureScrollDetailTextActivity.start(context, text, mTextColor, mBgColor, mSpeed, mFontSize)
            } else {
                Toast.makeText(context, "请输入要滚动的字幕", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setBgColor(binding: FeatureScrollTextActivityBinding, it: ColorEnvelope) {
        // The preference keeps a "#"-prefixed hex string, while the views and mBgColor take the
        // colour int from the same envelope.
        MoreScreenTextSp.bgColor = "#" + it.hexCode
        binding.bgColorView.setBackgroundColor(it.color)
        binding.exampleBg.setBackgroundColor(it.color)
        mBgColor = it.color
    }

    private fun setTextColor(
        binding: FeatureScrollTextActivityBinding,
        it: ColorEnvelope
    ) {
        MoreScreenTextSp.fontColor = "#" + it.hexCode
        binding.textColorView.setBackgroundColor(it.color)
        binding.exampleTv.setTextColor(it.color)
        mTextColor = it.color
    }

    private fun setSpeed(binding: FeatureScrollTextActivityBinding, speed: Int) {
        // Writing the value back into the field matters because the next plus or minus click
        // parses it from there. The preference, preview and mSpeed are updated together.
        binding.speedEt.setText("" + speed)
        MoreScreenTextSp.speed = speed
        binding.exampleTv.speed = speed
        mSpeed = speed
    }

    private fun setFontSize(fs: Int) {
        // Follows the same pattern as setSpeed: the field text is what the font buttons read next,
        // and the preview text size is set from the same number.
        binding.fontSizeEt.setText("" + fs)
        MoreScreenTextSp.fontSize = fs
        binding.exampleTv.textSize = fs.toFloat()
        mFontSize = fs
    }

    override fun onStop() {
        super.onStop()
        // Stops the preview's scrolling while the screen is not visible, and onResume turns it
        // back on.
        binding.exampleTv.isPauseScroll = true
    }

    override fun onResume() {
        super.onResume()
        binding.exampleTv.isPauseScroll = false
    }

    override fun mTag(): String {
        return "FeatureScrollTextActivity"
    }

    companion object {
        fun start(context: Activity) {
            val i = Intent(context, FeatureScrollTextActivity::class.java)
            context.startActivity(i)
        }
    }
}
