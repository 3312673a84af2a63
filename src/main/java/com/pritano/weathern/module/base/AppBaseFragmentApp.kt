/*
 * Generic base fragment that requires an AppAActivity host, builds its ViewBinding in onCreateView
 * and defers setup to the first resume. onViewCreated sets isPrepared, and onResume then calls
 * lazyLoad, which runs initLogic once and starts observing EventLiveData, passing events to
 * messageEvent. The isResume and isDestroyed flags track lifecycle state, and small helpers check
 * or request runtime permissions.
 */
package com.pritano.weathern.module.base

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding

import com.pritano.weathern.api.http.EventLiveData
import com.pritano.weathern.api.http.EventMessage

import java.io.BufferedReader
import java.io.FileReader

abstract class AppBaseFragmentApp<T : ViewBinding>(var fTag: String) : AppFFragment(fTag),
    Observer<EventMessage> {
    var isResume = false
    var isPrepared = false
    var isDestroyed = false
    private var isLazyLoaded = false

    var binding: T? = null

    var mActivityApp: AppAActivity? = null

    abstract fun initBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): T
    abstract fun initLogic()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Detaches the previous binding's root from its old parent before a new binding replaces
        // it.
        binding?.let {
            try {
                (it.root.parent as? ViewGroup)?.removeView(binding?.root)
            } catch (ignored: Exception) {
            }
        }

        binding = initBinding(inflater, container, savedInstanceState)

        return binding?.root
    }

    /**
     * Only permissions[0] is checked. If it is granted, the runnable runs now. Otherwise every
     * permission is requested with code req and the runnable is not called. Below API 23 the
     * runnable always runs. An empty array throws.
     */
    fun askPermission(permissions: Array<String>, req: Int, runnable: (() -> Unit)? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permission =
                ActivityCompat.checkSelfPermission(requireContext(), permissions[0])
            if (permission == PackageManager.PERMISSION_GRANTED) {
                runnable?.invoke()
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    permissions,
                    req
                )
            }
        } else {
            runnable?.invoke()
        }
    }

    /**
     * Like askPermission, only the first permission is checked, and below API 23 this always
     * returns true.
     */
    fun checkPermission(permissions: Array<String>): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ActivityCompat.checkSelfPermission(
                requireContext(),
                permissions[0]
            ) == PackageManager.PERMISSION_GRANTED
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isPrepared = true
        isDestroyed = false
    }

    override fun onResume() {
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

        super.onResume()
        // lazyLoad runs before isResume is set, so initLogic sees isResume as false on the first
        // resume.
        lazyLoad()
        isResume = true
    }

    override fun onStop() {
        super.onStop()
        isResume = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host fails fast, because the fragment relies on mActivityApp.
        if (context is AppAActivity) {
            mActivityApp = context
        } else {
            throw RuntimeException("wrong activity")
        }
    }

    override fun onDetach() {
        mActivityApp = null
        super.onDetach()
    }

    override fun onDestroy() {
        isDestroyed = true
        super.onDestroy()
    }

    private fun lazyLoad() {
        // isLazyLoaded is never reset, so initLogic and the observer registration happen once per
        // instance, even if the view and binding are recreated later.
        if (isPrepared && !isLazyLoaded) {
            initLogic()
            isLazyLoaded = true
            EventLiveData.observe(this, this)
        }
    }

    open fun messageEvent(event: EventMessage) {
    }

    override fun onChanged(t: EventMessage?) {
        // Unlike the activity, events are handled directly, with no coroutine and no exception
        // catching.
        t?.let { messageEvent(it) }
    }
}
