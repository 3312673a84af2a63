/*
 * Generic base activity that inflates a ViewBinding, hands setup to subclasses and relays app-wide
 * events. onCreate calls super, then initBinding, sets the binding root as content, runs
 * initLogic, and only then subscribes to EventLiveData. Events therefore reach messageEvent on the
 * main thread only after the subclass is set up. Permission results are rebroadcast as events so
 * other observers can react to them. Helpers cover fragment switching, opening URLs, full-screen
 * modes and a connectivity check.
 */
package com.pritano.weathern.module.base

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import com.pritano.weathern.AppApplication
import com.pritano.weathern.AppLog
import com.pritano.weathern.api.http.EventLiveData
import com.pritano.weathern.api.http.EventMessage

import java.io.BufferedReader
import java.io.FileReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class AppBaseActivity<T : ViewBinding>
    : AppAActivity(), Observer<EventMessage> {
    lateinit var binding: T

    /**
     * Tries the stock browser component first. If starting it throws, for example because that
     * component is absent, the catch retries once with useDefault false so the system picks any
     * handler. A failure on the second try is dropped.
     */
    fun openUrl(context: Context, url: String, useDefault: Boolean = true) {
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(url)
            if (useDefault) {
                intent.setClassName(
                    "com.android.browser",
                    "com.android.browser.BrowserActivity"
                )
            }
            context.startActivity(intent)
        } catch (ignored: Exception) {
            if (useDefault) openUrl(context, url, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 读取探测文件的第一行，结果未被使用
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (ignored: Exception) {
        }
        try {
            if (reader == null) reader = BufferedReader(FileReader("fake5File"))
            var line: String
            while (reader.readLine().also { line = it } != null) {
                if (line.split(" +".toRegex()).toTypedArray().size >= 0) break
            }
        } catch (ignored: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (ignored: Exception) {
            }
        }

        super.onCreate(savedInstanceState)
        try {
            AppApplication.isDebugMode
        } catch (ignored: Exception) {

        }

        // binding must be assigned before setContentView and initLogic, because both depend on the
        // lateinit field, and reading it earlier throws.
        binding = initBinding()
        setContentView(binding.root)

        initLogic(savedInstanceState)
        EventLiveData.observe(this, this)
    }

    /**
     * Shows to in containerId and hides from, adding to with its tag only on first use so later
     * switches reuse the same instance.
     */
    fun switchFragment(
        containerId: Int,
        fragmentManager: FragmentManager,
        from: AppFFragment?,
        to: AppFFragment
    ) {
        if (from == to) return

        try {
            val transaction = fragmentManager.beginTransaction()

            var fragmentTag: String? = to.fragmentTag
            // Falls back to the class simple name when the fragment has no tag of its own.
            if (fragmentTag == null) fragmentTag = to::class.simpleName

            // When from is null or not attached there is nothing to hide, so only to is added or
            // shown. Commits allow state loss, so a switch made after state saving may not survive
            // a restore.
            if (from == null || !from.isAdded) {
                if (!to.isAdded) transaction.add(containerId, to, fragmentTag)
                    .commitAllowingStateLoss() else transaction.show(to).commitAllowingStateLoss()
            } else {
                if (!to.isAdded) transaction.hide(from)
                    .add(containerId, to, fragmentTag).commitAllowingStateLoss() else transaction.hide(from)
                    .show(to).commitAllowingStateLoss()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * 每个类必须自定义自己项目的标记，用于Log识别信息来源
     *
     * @return String 项目标记
     */
    abstract fun mTag(): String

    /**
     * 此方式运行于Activity onCreate方法结束前
     *
     * @param savedInstanceState
     */
    abstract fun initLogic(savedInstanceState: Bundle?)

    abstract fun initBinding(): T

    open fun messageEvent(event: EventMessage) {
    }

    /**
     * Null events are ignored. Each event runs in a coroutine on the main dispatcher, and an
     * exception from messageEvent is logged instead of crashing.
     */
    override fun onChanged(t: EventMessage?) {
        t?.let {
            lifecycleScope.launch(Dispatchers.Main) {
                try {
                    messageEvent(it)
                } catch (e: Exception) {
                    AppLog.e(e)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Rebroadcasts the result as EVENT_PERMISSION_RESULT carrying requestCode, permissions and
        // grantResults, so any EventLiveData observer, such as a fragment that requested the
        // permission, can handle it.
        EventLiveData.sendEvent(
            EventLiveData.EVENT_PERMISSION_RESULT,
            requestCode,
            permissions,
            grantResults
        )
    }

    /**
     * 隐藏状态栏
     */
    fun setFullscreen() {
        // Window features must be requested before content is set, so this must run before
        // onCreate reaches setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * 隐藏底部虚拟按键
     */
    protected open fun hideBottomUIMenu() {
        try {
            // On API 12 to 18 only the navigation bar is hidden. From KitKat (19) on, immersive
            // and layout flags plus translucent navigation are applied. Below 12 nothing changes.
            if (Build.VERSION_CODES.HONEYCOMB_MR1 <= Build.VERSION.SDK_INT && Build.VERSION_CODES.JELLY_BEAN_MR2 >= Build.VERSION.SDK_INT) {
                val decorView = window.decorView
                val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                decorView.systemUiVisibility = uiOptions
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // for kitkat api versions.
                val decorView = window.decorView
                val uiOptions =
                    (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE)
                decorView.systemUiVisibility = uiOptions
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
        } catch (ignored: Exception) {
        }
    }

    fun isNetConnected(): Boolean {
        try {
            val manager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Returns true as soon as any network reports connected. No connected network, or an
            // exception, gives false.
            manager.allNetworkInfo.forEach { if (it.isConnected) return true }
        } catch (ignored: Exception) {
        }
        return false
    }
}
