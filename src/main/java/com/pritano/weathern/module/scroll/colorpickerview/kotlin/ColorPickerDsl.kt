package com.pritano.weathern.module.scroll.colorpickerview.kotlin

/**
 * 标识色彩选取器 Dsl 构建函数
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ColorPickerDsl
