/*
 * Checks a first start from the launcher: a new install lands on PrivacyActivity, and agreeing
 * opens MainActivity and stores the privacy flag in the my_app preferences. The main screen's
 * pager must then hold four pages, with four tab labels in a fixed order.
 */
package com.pritano.weathern

import android.content.Context
import com.pritano.weathern.module.main.MainActivity
import com.pritano.weathern.module.main.PrivacyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirstStartTest {
    @Test
    fun newInstallAsksConsentAndAgreeOpensTheMainScreenWithFourTabs() {
        val privacy = Launcher.start()
        assertTrue(privacy is PrivacyActivity)

        (privacy as PrivacyActivity).binding.tvConfirm.performClick()
        val main = Launcher.follow(privacy)

        assertTrue(main is MainActivity)
        // The default passed here is false, so the check passes only if agreeing wrote true.
        assertTrue(main.getSharedPreferences("my_app", Context.MODE_PRIVATE).getBoolean("privacy", false))
        val tabs = (main as MainActivity).binding
        assertEquals(4, tabs.vp.adapter!!.itemCount)
        assertEquals(listOf("天气", "黄历", "工具", "设置"),
            listOf(tabs.tabWeatherTv, tabs.tabHuangliTv, tabs.tabMoreTv, tabs.tabSettingTv).map { it.text.toString() })
    }
}
