/*
 * Lets any Context create a ColorPickerDialog builder and configure it in one lambda.
 */
package com.pritano.weathern.module.scroll.colorpickerview.kotlin

import android.content.Context

import com.pritano.weathern.module.scroll.colorpickerview.ColorPickerDialog

@ColorPickerDsl
fun Context.colorPickerDialog(block: ColorPickerDialog.Builder.() -> Unit): ColorPickerDialog.Builder {

    // apply returns this same builder after the block runs on it.
    return ColorPickerDialog.Builder(this)
        .apply(block)
}
