package com.pritano.weathern

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts activities as Android does, and follows the screens that they open in turn. */
object Launcher {
    /** The manifest's MAIN/LAUNCHER activity, followed until the screen settles. */
    fun start(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return follow(launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))
    }

    /** Creates the activity an intent names; one that finishes in onCreate is never shown. */
    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).create()
        if (controller.get().isFinishing) controller.destroy()
        else controller.start().postCreate(null).resume().visible()
        return controller.get()
    }

    /** Runs the main looper for a while and opens each screen that the shown one starts. */
    fun follow(from: Activity, wait: Duration = Duration.ofSeconds(2)): Activity {
        var activity = from
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(wait)
            activity = launch(shadowOf(activity).nextStartedActivity ?: return activity)
        }
    }
}
