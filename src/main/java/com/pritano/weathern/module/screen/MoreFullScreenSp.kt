/*
 * Stores the overlay wallpaper's image path and opacity in the "fsc" preferences, read by
 * FeatureFloatWallPaperView each time it shows.
 */
package com.pritano.weathern.module.screen

import com.pritano.weathern.module.base.AppBaseSp

object MoreFullScreenSp : AppBaseSp("fsc") {
    @JvmStatic
    var fullscreen_wallpaper_path: String
        get() = getStringValue("fullscreen_wallpaper_path", "") ?: ""
        set(value) {
            setValue("fullscreen_wallpaper_path", value)
        }

    @JvmStatic
    var fullscreen_wallpaper_alpha: Int
        get() = getIntValue("fullscreen_wallpaper_alpha", 30)
        set(value) {
            setValue("fullscreen_wallpaper_alpha", value)
        }
}
