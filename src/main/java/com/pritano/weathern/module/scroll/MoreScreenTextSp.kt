/*
 * Exposes the scroll-text settings as typed properties, with JvmStatic accessors for Java callers.
 * Every getter and setter reads and writes through MoreFullScreenSp under plain keys, not through
 * this object's own base store.
 */
package com.pritano.weathern.module.scroll

import com.pritano.weathern.module.base.AppBaseSp
import com.pritano.weathern.module.screen.MoreFullScreenSp

object MoreScreenTextSp : AppBaseSp("fseaz") {

    @JvmStatic
    var fontColor : String
        get() {
            // The elvis supplies the same default if the stored string lookup returns null.
            return MoreFullScreenSp.getStringValue("fontColor", "#F3DC5E") ?: "#F3DC5E"
        }
        set(value) {
            MoreFullScreenSp.setValue("fontColor", value)
        }

    @JvmStatic
    var fontSize : Int
        get() {
            return MoreFullScreenSp.getIntValue("fontSize", 200)
        }
        set(value) {
            MoreFullScreenSp.setValue("fontSize", value)
        }
    @JvmStatic
    var speed : Int
        get() {
            return MoreFullScreenSp.getIntValue("speed", 4)
        }
        set(value) {
            MoreFullScreenSp.setValue("speed", value)
        }

    @JvmStatic
    var bgColor : String
        get() {
            return MoreFullScreenSp.getStringValue("bgColor", "#FF000000") ?: "#FF000000"
        }
        set(value) {
            MoreFullScreenSp.setValue("bgColor", value)
        }
}
