/*
 * Manages one shared, non-interactive overlay window that draws a stored wallpaper image across
 * the whole screen. show posts to the main thread and checks overlay permission. It then either
 * updates the image on an attached view, or inflates a new view and adds it through WindowManager.
 * removeAllView detaches it, and refresh re-runs show only while it is attached. The state shared
 * by these calls is view and isRemoved, and MoreFullScreenSp supplies the image path and the
 * percentage alpha.
 */
package com.pritano.weathern.module.screen

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.pritano.weathern.R

object FeatureFloatWallPaperView {

    /**
     * Main-looper handler, so the service can call show while inflation and WindowManager calls
     * still run on the UI thread.
     */
    val mMainHandler = Handler(Looper.getMainLooper())
    /**
     * The single overlay view; it is kept after removal and replaced on the next show.
     */
    var view: View? = null
    /**
     * True until addView succeeds and again after removeView, so it starts as "not attached".
     */
    var isRemoved = true

    fun show(context: Context) {
        mMainHandler.post {
            // Without permission nothing is added; checkPermission has already tried to prompt the
            // user.
            if (!checkPermission(context)) {
                return@post
            }
            // Inflates with the application context, so the overlay is not tied to the caller's
            // lifetime.
            view = if (view == null || isRemoved) {
                View.inflate(
                    context.applicationContext,
                    R.layout.feature_fullscreen_image_view, null
                )
            } else {
                // Already attached: only the image and alpha are reloaded, and the method returns
                // before addView, so the same view is never added twice.
                if (!isRemoved) {
                    val image = view!!.findViewById<ImageView>(R.id.fullscreen_image)
                    Glide.with(context).load(MoreFullScreenSp.fullscreen_wallpaper_path)
                        .into(image)
                    // Alpha is stored as a percentage, so the default 30 becomes 0.3f.
                    image.alpha = MoreFullScreenSp.fullscreen_wallpaper_alpha / 100f
                    return@post
                } else {
                    View.inflate(
                        context.applicationContext,
                        R.layout.feature_fullscreen_image_view, null
                    )
                }
            }
            try {
                val image = view!!.findViewById<ImageView>(R.id.fullscreen_image)
                Glide.with(context).load(MoreFullScreenSp.fullscreen_wallpaper_path).into(image)
                image.alpha = MoreFullScreenSp.fullscreen_wallpaper_alpha / 100f
                // Matches the parent in both directions, and RGBA_8888 keeps the translucency set
                // by alpha.
                val params = WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    getFloatWindowType(),
                    getFloatWindowFlags(), PixelFormat.RGBA_8888
                )
                val mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                mWindowManager.addView(view, params)
                // Set only after addView succeeds; if it throws, the flag keeps its earlier value.
                isRemoved = false
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed add is rechecked against the overlay permission, which may prompt the
                // user again.
                checkPermission(context)
            }
        }
    }

    internal fun checkPermission(context: Context): Boolean {
        try {
            // Below API 23 overlay permission is granted at install, so only newer versions can
            // reach the dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                AlertDialog.Builder(context)
                    .setMessage("全屏壁纸需要手机悬浮窗的权限，请在权限设置里找到 ${context.getString(R.string.app_name)}, 并点击开启悬浮窗权限")
                    .setPositiveButton("好的", DialogInterface.OnClickListener { _, _ ->
                        try {
                            val intent = Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:${context.packageName}")
                            )
                            context.startActivity(intent)
                        } catch (ex: Exception) {

                        }
                    })
                    .show()
                // Returns false after showing the dialog; the user must grant the permission and
                // show must run again.
                return false
            }
        } catch (ex: Exception) {
            // The dialog cannot show from a service's context; the permission is still missing.
            return false
        }
        return true
    }

    /**
     * @return 悬浮窗类型
     */
    internal fun getFloatWindowType(): Int {
        // Apps cannot use TYPE_PHONE for overlays from API 26, which requires
        // TYPE_APPLICATION_OVERLAY.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
    }


    /**
     * @return 悬浮窗规则
     */
    internal fun getFloatWindowFlags(): Int {
        // Touches pass through to what lies underneath, and the overlay never takes input focus.
        return (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun removeAllView(context: Context) {
        try {
            val manager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // If view is null or not attached, removeView throws, and isRemoved keeps its value.
            manager.removeView(view)
            isRemoved = true

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun refresh(context: Context) {
        // Calls show only while attached, so show takes its update-in-place path and never re-adds
        // a removed overlay.
        if (!isRemoved) {
            show(context)
        }
    }
}
