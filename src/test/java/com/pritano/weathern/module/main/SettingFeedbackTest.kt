/*
 * Sends feedback from the settings tab's entry to a local server, checking the form on the way.
 * Each missing field gives its own toast. A complete form reaches the server as message|contact,
 * and then the screen shows a thanks toast and closes. For each test the server starts with a new
 * temporary log file, which the test reads, and stop ends it afterwards.
 */
package com.pritano.weathern.module.main

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.pritano.weathern.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.WeatherStandIn
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingFeedbackTest {
    private val log: Path = Files.createTempFile("feedback", ".log")
    private val standIn = WeatherStandIn.start(Path.of("stubs/weather/weather-data.json"), 0, log)

    @After
    fun stop() = standIn.stop(0)

    @Test
    fun feedbackFromTheSettingsPageChecksItsFieldsThenReachesTheServerAndCloses() {
        // RetrofitHelper reads this property on every request and swaps in this scheme, host and
        // port while keeping the path, so the feedback call reaches the server started above.
        System.setProperty("weathern.api", "http://127.0.0.1:${standIn.address.port}")
        val app = RuntimeEnvironment.getApplication()
        // Marks consent as given, as agreeing on the consent screen does.
        app.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putBoolean("privacy", true).commit()
        val main = Launcher.launch(Intent(app, MainActivity::class.java)) as MainActivity
        main.binding.tabSetting.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<android.view.View>(com.pritano.weathern.R.id.feedback).performClick()
        // The form is launched straight from main's started-activity queue, without idling the
        // looper first.
        val feedback = Launcher.launch(shadowOf(main).nextStartedActivity) as SettingFeedbackActivity
        val form = feedback.binding

        form.settingFeedbackMessage.setText("雨天图标不对")
        form.settingFeedbackSubmit.performClick()
        // A message without a contact is rejected with the contact toast; the next step checks the
        // reverse case.
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast())
        form.settingFeedbackMessage.setText("")
        form.settingFeedbackAddress.setText("me@example.com")
        form.settingFeedbackSubmit.performClick()
        assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast())

        form.settingFeedbackMessage.setText("雨天图标不对")
        form.settingFeedbackSubmit.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // The log fills while this thread sleeps and the looper is not idled, so the request runs
        // off the main thread; polling for up to ten seconds waits for it.
        while (Files.readString(log).isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals("雨天图标不对|me@example.com", Files.readString(log).trim())
        // The screen stays open until the main looper runs: the thanks toast and the finish both
        // come through it within three seconds.
        assertFalse(feedback.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("信息已上报，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.isFinishing)
    }
}
