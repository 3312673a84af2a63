package com.pritano.weathern.module.base

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

/**
 * The AppCompatActivity every screen builds on, and the host AppBaseFragmentApp demands.
 */
open class AppAActivity : AppCompatActivity() {
    /** The activity itself, as a Context. */
    val context: Context
        get() = this

    /** The activity itself. */
    val activity: AppAActivity
        get() = this

    /**
     * 1.0 is opaque; a lower value dims the whole window, as the life-index popup does with 0.5.
     */
    fun setWindowAlpha(alpha: Float) {
        val attributes = window.attributes
        attributes.alpha = alpha
        window.attributes = attributes
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    fun transparentStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Same rule as AppBaseFragmentApp.askPermission: only permissions[0] is checked. If it is
     * granted, runnable runs now. Otherwise all permissions are requested, runnable is not
     * invoked, and the result comes back through onRequestPermissionsResult.
     */
    fun askPermission(permissions: Array<String>, requestCode: Int, runnable: (() -> Unit)? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permission = ActivityCompat.checkSelfPermission(this, permissions[0])
            if (permission == PackageManager.PERMISSION_GRANTED) {
                runnable?.invoke()
            } else {
                ActivityCompat.requestPermissions(this, permissions, requestCode)
            }
        } else {
            // Before API 23 permissions are granted at install, so runnable runs directly.
            runnable?.invoke()
        }
    }

    /**
     * Whether reading external storage is granted.
     */
    fun checkPermissionFileRead(): Boolean {
        return ActivityCompat.checkSelfPermission(
            this,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }
}
