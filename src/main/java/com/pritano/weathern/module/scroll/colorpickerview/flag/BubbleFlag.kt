package com.pritano.weathern.module.scroll.colorpickerview.flag

import android.content.Context
import android.content.res.ColorStateList

import androidx.core.widget.ImageViewCompat

import com.pritano.weathern.R
import com.pritano.weathern.databinding.FlagBubbleColorpickerviewSkydovesBinding
import com.pritano.weathern.module.scroll.colorpickerview.ColorEnvelope

import com.skydoves.colorpickerview.flag.FlagView

/**
 * The picker's flag, drawn from the app's flag_bubble_colorpickerview_skydoves layout: its bubble
 * takes the colour under the selector.
 */
class BubbleFlag(context: Context) : FlagView(context, R.layout.flag_bubble_colorpickerview_skydoves) {
    // FlagView inflates the layout into itself, so the layout's root is its first child.
    private val binding = FlagBubbleColorpickerviewSkydovesBinding.bind(getChildAt(0))

    override fun onRefresh(colorEnvelope: ColorEnvelope) {
        ImageViewCompat.setImageTintList(binding.bubble, ColorStateList.valueOf(colorEnvelope.color))
    }

    override fun onFlipped(isFlipped: Boolean?) {
        // The bubble is drawn upside down when the flag flips below the selector.
        binding.layout.rotation = if (isFlipped == true) 180f else 0f
    }
}
