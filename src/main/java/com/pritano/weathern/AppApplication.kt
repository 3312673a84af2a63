/*
 * Holds the Application as a static context, set in onCreate, so it is null before that runs.
 */
package com.pritano.weathern

import android.app.Application
import android.content.Context

class AppApplication: Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        var isDebugMode = false
        var context: Context? = null
    }
}
