/*
 * Fills an almanac screen for the current moment from the lunar-calendar library: favourable and
 * unfavourable activities, solar and lunar dates, zodiac animals, eight characters, festivals and
 * solar term. initLogic does the fill in a lifecycleScope coroutine, waits until the next whole
 * second and calls itself again, so the screen refreshes about once a second. Any exception while
 * filling or waiting ends the refresh chain.
 */
package com.pritano.weathern.module.huangli

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.pritano.weathern.databinding.ActivityLaohuangliBinding
import com.pritano.weathern.module.base.AppBaseFragmentApp
import com.nlf.calendar.Lunar

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HuangliFragment : AppBaseFragmentApp<ActivityLaohuangliBinding>("huangli") {
    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ActivityLaohuangliBinding {
        return ActivityLaohuangliBinding.inflate(inflater, container, false)
    }

    override fun initLogic() {
        lifecycleScope.launch {
            // If the binding is null the coroutine stops and no further refresh is scheduled.
            val binding = binding ?: return@launch
            try {
                val date = Date()
                val lunar = Lunar.fromDate(date)
                val huangliYi = lunar.dayYi // 黄历宜
                val huangliJi = lunar.dayJi // 黄历忌
                binding.huangliYi.text = huangliYi.joinToString()
                binding.huangliJi.text = huangliJi.joinToString()

                binding.dateYangli.text = "${lunar.solar.toFullString()}"
                binding.dateNongli.text = "农历${lunar.monthInChinese}月${lunar.dayInChinese}"
                binding.shengxiao.text = "${lunar.yearShengXiao}年 ${lunar.monthShengXiao}月 ${lunar.dayShengXiao}日 ${lunar.timeShengXiao}时"
                binding.huangliBazi.text = "${lunar.eightChar}"
                // An empty festival list, or a solar term that is null or empty, is shown as 无.
                val huangliJieri = lunar.festivals.joinToString().ifEmpty { "无" }
                val jieQi = lunar.jieQi
                val huangliJieqi = if (jieQi.isNullOrEmpty()) "无" else jieQi
                binding.huangliJieri.text = huangliJieri
                binding.huangliJieqi.text = huangliJieqi

                // 等到下一整秒再刷新
                val date0 = Calendar.getInstance()
                // Example: at 12:00:00.300 the calendar moves to 12:00:01.300, the millisecond is
                // zeroed to 12:00:01.000, and the delay comes out at about 700 ms.
                date0.timeInMillis = System.currentTimeMillis() + 1000
                date0.set(Calendar.MILLISECOND, 0)
                val differTime = date0.timeInMillis - System.currentTimeMillis()
                delay(differTime)
            } catch (e : Exception) {
                return@launch
            }
            try {
                if (!isDetached && !isDestroyed) {
                    // Each pass launches a fresh coroutine instead of looping, and the chain stops
                    // once isDetached or isDestroyed is true.
                    initLogic()
                }
            } catch (e : Exception) {}
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
