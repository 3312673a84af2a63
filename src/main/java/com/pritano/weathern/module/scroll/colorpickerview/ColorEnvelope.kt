package com.pritano.weathern.module.scroll.colorpickerview

/**
 * The library's picked colour: `color` as an int and `hexCode` as AARRGGBB text without "#".
 */
typealias ColorEnvelope = com.skydoves.colorpickerview.ColorEnvelope
