/*
 * Keeps the full-screen wallpaper overlay tied to a started service. Each start command asks
 * FeatureFloatWallPaperView to show or refresh the overlay. Destroying the service removes it. The
 * companion wraps startService and stopService for callers.
 */
package com.pritano.weathern.module.screen

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

class FeatureFloatWallPaperService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // show only posts work to the main thread, so this returns before the overlay exists; a
        // repeated start reloads the image on the attached view.
        FeatureFloatWallPaperView.show(this)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // Detaches the overlay before the base teardown, so it does not outlive the service.
        FeatureFloatWallPaperView.removeAllView(this)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Started-only service; binding is not supported.
        return null
    }

    companion object {
        fun start(context: Context) {
            context.startService(
                Intent(context, FeatureFloatWallPaperService::class.java)
            )
        }

        fun stop(context: Context) {
            context.stopService(
                Intent(context, FeatureFloatWallPaperService::class.java)
            )
        }
    }

}
