/*
 * Hosts four pages in a ViewPager2 driven by a custom bottom tab bar. setViewPager builds the
 * fragments once, serves them through a FragmentStateAdapter and links the pager and tabs both
 * ways. Tapping a tab moves the pager to that index. Each page change repaints the tabs so only
 * the matching one looks selected. The order of the fragment list, the when branches and the click
 * listeners must stay in step.
 */
package com.pritano.weathern.module.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.pritano.weathern.R
import com.pritano.weathern.databinding.ActivityMainBinding
import com.pritano.weathern.module.base.AppBaseActivity
import com.pritano.weathern.module.huangli.HuangliFragment
import com.pritano.weathern.module.weather.FeatureWeatherFragmentApp

class MainActivity : AppBaseActivity<ActivityMainBinding>() {

    companion object {

        /**
         * No extras are added, and initLogic reads none.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    override fun mTag(): String {
        return "main"
    }

    override fun initBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initLogic(savedInstanceState: Bundle?) {
        setViewPager()
    }

    private fun setViewPager() {
        // The order here fixes each page's index: 0 FeatureWeatherFragmentApp, 1 HuangliFragment,
        // 2 MoreFragment, 3 SettingFragment. The tab listeners and when branches below use the
        // same numbers.
        val list = mutableListOf<Fragment>()
        list.add(FeatureWeatherFragmentApp())
        list.add(HuangliFragment())
        list.add(MoreFragment())
        list.add(SettingFragment())

        // createFragment returns the instances already in list instead of building new ones, so
        // each position always maps to the same fragment object.
        binding.vp.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return list.size
            }

            override fun createFragment(position: Int): Fragment {
                return list[position]
            }
        }
        // With 4 pages, a limit of 4 on each side keeps every page created and laid out, so moving
        // between tabs does not rebuild them.
        binding.vp.offscreenPageLimit = list.size
        binding.vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // All four tabs are first reset to their _n icon and normal text color, so whichever
            // tab was lit before is cleared. For example, moving from page 0 to page 2 greys the
            // weather tab, and then branch 2 paints the more tab with tab_more_p and the select
            // color.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.tabWeatherIcon.setImageResource(R.drawable.tab_weather_n)
                binding.tabWeatherTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.tab_text_normal_color
                    )
                )
                binding.tabHuangliIcon.setImageResource(R.drawable.tab_date_n)
                binding.tabHuangliTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.tab_text_normal_color
                    )
                )
                binding.tabMoreIcon.setImageResource(R.drawable.tab_more_n)
                binding.tabMoreTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.tab_text_normal_color
                    )
                )
                binding.tabSettingIcon.setImageResource(R.drawable.tab_set_n)
                binding.tabSettingTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.tab_text_normal_color
                    )
                )
                // A position outside 0..3 matches no branch and leaves every tab in the normal
                // state.
                when (position) {
                    0 -> {
                        binding.tabWeatherIcon.setImageResource(R.drawable.tab_weather_p)
                        binding.tabWeatherTv.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.tab_text_select_color
                            )
                        )
                    }
                    1 -> {
                        binding.tabHuangliIcon.setImageResource(R.drawable.tab_date_p)
                        binding.tabHuangliTv.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.tab_text_select_color
                            )
                        )
                    }
                    2 -> {
                        binding.tabMoreIcon.setImageResource(R.drawable.tab_more_p)
                        binding.tabMoreTv.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.tab_text_select_color
                            )
                        )
                    }
                    3 -> {
                        binding.tabSettingIcon.setImageResource(R.drawable.tab_set_p)
                        binding.tabSettingTv.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.tab_text_select_color
                            )
                        )
                    }
                }
            }
        })

        binding.tabWeather.setOnClickListener {
            // setCurrentItem without a second argument scrolls smoothly to the page. The resulting
            // page change runs onPageSelected, which updates the tab colors, so the click
            // listeners never touch the icons themselves.
            binding.vp.setCurrentItem(0)
        }
        binding.tabHuangli.setOnClickListener {
            binding.vp.setCurrentItem(1)
        }
        binding.tabMore.setOnClickListener {
            binding.vp.setCurrentItem(2)
        }
        binding.tabSetting.setOnClickListener {
            binding.vp.setCurrentItem(3)
        }
    }
}
