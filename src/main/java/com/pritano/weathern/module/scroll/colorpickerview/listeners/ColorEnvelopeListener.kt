package com.pritano.weathern.module.scroll.colorpickerview.listeners

/**
 * A class, so callers write `object : ColorEnvelopeListener() { ... }`. The library's dialog
 * calls onColorSelected with the picked colour when its positive button is pressed.
 */
abstract class ColorEnvelopeListener : com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
