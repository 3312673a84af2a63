package com.pritano.weathern.module.scroll.colorpickerview

import android.content.Context

/**
 * Holds the app's name for the served library's colour picker dialog builder
 * (com.github.skydoves:colorpickerview), so `ColorPickerDialog.Builder(context)` builds that
 * library's dialog.
 */
class ColorPickerDialog {
    class Builder(context: Context) : com.skydoves.colorpickerview.ColorPickerDialog.Builder(context)
}
