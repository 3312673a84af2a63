/*
 * Lets the user pick an image, copies it into the app's private storage and controls a full-screen
 * floating wallpaper that is drawn over other apps. initLogic wires every button. Picking needs
 * storage permission first, and onRequestPermissionsResult reopens the picker once it is granted.
 * The picker result goes through handleImageOnKitKat and getImagePath to become a file path,
 * copyFileToCustomStorage copies it on the IO dispatcher, and the saved path is stored in
 * MoreFullScreenSp. MoreFullScreenSp (path, and alpha from 0 to 100) and
 * FeatureFloatWallPaperView.isRemoved are the shared state; FeatureFloatWallPaperService start and
 * stop control the overlay, and FeatureFloatWallPaperView.refresh is called after each change to
 * the path or alpha.
 */
package com.pritano.weathern.module.screen

import android.app.Activity
import android.content.ContentUris
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.pritano.weathern.R
import com.pritano.weathern.databinding.FeatureFloatWallpaperActivityBinding
import com.pritano.weathern.module.base.AppBaseActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeatureFloatWallPaperActivity : AppBaseActivity<FeatureFloatWallpaperActivityBinding>() {

    override fun mTag(): String = "fw"

    override fun initBinding(): FeatureFloatWallpaperActivityBinding = FeatureFloatWallpaperActivityBinding.inflate(layoutInflater)

    override fun initLogic(savedInstanceState: Bundle?) {
        binding.apply {

            featureBack.setOnClickListener {
                onBackPressed()
            }

            choosePicture.setOnClickListener {
                // With file read permission the picker opens directly; otherwise read and write
                // storage are requested under this request code, which onRequestPermissionsResult
                // matches to open the picker after the grant.
                if (checkPermissionFileRead()) {
                    openAlbum()
                } else {
                    askPermission(
                        arrayOf(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        1355430169
                    )
                }
            }
            // An empty stored path means no image has been saved yet, so the preview and its
            // status container stay hidden.
            if (MoreFullScreenSp.fullscreen_wallpaper_path.isNotEmpty()) {
                Glide.with(context).load(MoreFullScreenSp.fullscreen_wallpaper_path).into(pictureIv)
                imageStatusContainer.visibility = View.VISIBLE
            }

            // Exactly one of the start and remove buttons is visible; the click handlers below
            // swap them the same way.
            if (FeatureFloatWallPaperView.isRemoved) {
                startFullscreenWallpaper.visibility = View.VISIBLE
                removeFullscreenWallpaper.visibility = View.GONE
            } else {
                startFullscreenWallpaper.visibility = View.GONE
                removeFullscreenWallpaper.visibility = View.VISIBLE
            }
            // The stored alpha is the 0..100 seek value and the preview alpha is that value
            // divided by 100, so a stored 40 shows the image at 0.4.
            imageAlphaSeek.progress = MoreFullScreenSp.fullscreen_wallpaper_alpha
            pictureIv.alpha = MoreFullScreenSp.fullscreen_wallpaper_alpha / 100F

            imageAlphaSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Every progress change, dragging included, is saved at once and refreshes the
                // floating view, so the wallpaper follows the slider live; i = 75 gives alpha
                // 0.75.
                override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                    pictureIv.alpha = i / 100F
                    MoreFullScreenSp.fullscreen_wallpaper_alpha = i
                    FeatureFloatWallPaperView.refresh(context)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

            startFullscreenWallpaper.setOnClickListener {
                try {
                    // From API 23, drawing over other apps needs the overlay grant. Without it, a
                    // dialog offers this app's overlay settings and the service is not started, so
                    // the user must tap start again after granting. Below API 23 the service
                    // starts directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                        AlertDialog.Builder(context)
                            .setMessage(
                                "全屏壁纸需要手机悬浮窗的权限，" +
                                        "请在权限设置里找到 " + context.getString(R.string.app_name) + ", 并点击开启悬浮窗权限"
                            )
                            .setPositiveButton("好的") { dialog: DialogInterface?, which: Int ->
                                try {
                                    // The package: URI opens the overlay setting for this app
                                    // rather than the full list of apps.
                                    val overlaySettings = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))
                                    context.startActivity(overlaySettings)
                                } catch (e: Exception) {
                                }
                            }
                            .show()
                    } else {
                        // The buttons swap only after start returns; an exception skips the swap
                        // because the outer catch ignores it.
                        FeatureFloatWallPaperService.start(context)
                        startFullscreenWallpaper.visibility = View.GONE
                        removeFullscreenWallpaper.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                }
            }
            removeFullscreenWallpaper.setOnClickListener {
                // Stopping the service removes the overlay; the stored path and alpha are kept, so
                // starting again shows the same image.
                FeatureFloatWallPaperService.stop(context)
                startFullscreenWallpaper.visibility = View.VISIBLE
                removeFullscreenWallpaper.visibility = View.GONE
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only this screen's request code is handled. The permission is checked again instead of
        // reading grantResults, so a denial simply leaves the picker closed.
        if (requestCode == 1355430169) {
            if (checkPermissionFileRead()) {
                openAlbum()
            }
        }
    }

    /**
     * Receives the picked URI, or null on cancel. The provider's file path is tried first and the
     * URI's own path is the fallback; if no file exists at the result, the copy returns null and
     * only the progress bar is hidden.
     */
    var openAlbum = registerForActivityResult(ActivityResultContracts.GetContent()) {
        if (it != null) {
            var filePath = handleImageOnKitKat(it)
            if (filePath.isNullOrEmpty()) {
                filePath = it.path
            }
            if (!filePath.isNullOrEmpty()) {
                findViewById<ContentLoadingProgressBar>(R.id.copy_progress).visibility = View.VISIBLE
                lifecycleScope.launch {
                    // The copy runs on the IO dispatcher to keep file reads off the main thread;
                    // it yields null when the source is missing or any step throws, and the
                    // progress bar is hidden then too.
                    val file: File? = withContext(Dispatchers.IO) {
                        // filePath is non-empty here because of the check above.
                        copyFileToCustomStorage(filePath!!)
                    }
                    if (file != null && file.exists()) {
                        // On success the absolute path of the private copy, not the gallery file,
                        // is stored, previewed and pushed to the floating view.
                        withContext(Dispatchers.Main) {
                            findViewById<ContentLoadingProgressBar>(R.id.copy_progress).visibility = View.GONE
                            MoreFullScreenSp.fullscreen_wallpaper_path = file.absolutePath
                            Glide.with(context).load(file).into(binding.pictureIv)
                            binding.imageStatusContainer.visibility = View.VISIBLE
                            FeatureFloatWallPaperView.refresh(context)
                        }
                    } else {
                        findViewById<ContentLoadingProgressBar>(R.id.copy_progress).visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun openAlbum() {
        openAlbum.launch("image/*")
    }

    /**
     * 解析相册返回的 Uri，得到图片的文件路径
     */
    fun handleImageOnKitKat(data: Uri?): String? {
        // Returns null for a null URI or when no branch below matches.
        var imagePath: String? = null
        data?.run {
            // A media-provider document id looks like "image:42"; the part after the colon becomes
            // the selection "_id=42" on external images.
            if (DocumentsContract.isDocumentUri(this@FeatureFloatWallPaperActivity, data)) {
                val docId: String = DocumentsContract.getDocumentId(data)
                if ("com.android.providers.media.documents" == data.authority) {
                    val id: String = docId.split(":".toRegex()).toTypedArray()[1]
                    val selection = MediaStore.Images.Media._ID + "=" + id
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
                } else if ("com.android.providers.downloads.documents" == data.authority) {
                    // Ids that are not numbers ("raw:..." or "msf:..." on newer versions) give no
                    // path here.
                    val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), docId.toLongOrNull() ?: return null)
                    // Numeric download ids are appended to the public downloads URI and looked up
                    // with no selection.
                    imagePath = getImagePath(contentUri, null)
                }
            } else if ("content".equals(data.scheme, ignoreCase = true)) {
                // Plain content URIs are queried as they are, and file URIs already carry their
                // path.
                imagePath = getImagePath(data, null)
            } else if ("file".equals(data.scheme, ignoreCase = true)) {
                imagePath = data.path
            }
        }
        return imagePath
    }

    private fun getImagePath(uri: Uri, selection: String? = null): String? {
        var path: String? = null
        // All columns are requested and the selection is passed through as given; a null cursor
        // yields a null path.
        val cursor: Cursor? = contentResolver.query(uri, null, selection, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The DATA column holds the file path of the matched row. Only the first row is
                // read; a provider without the column gives no path.
                val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (index >= 0) path = cursor.getString(index)
            }
            cursor.close()
        }
        return path
    }

    fun copyFileToCustomStorage(filePah: String): File? {
        val oldfile = File(filePah)
        // A path with no file behind it gives null, which the caller treats the same as a failed
        // copy.
        if (!oldfile.exists()) { //文件不存在时
            return null
        }
        try {
            // The copy keeps the source name, so "/sdcard/DCIM/a.jpg" becomes "a.jpg" in the
            // private directory, and a later pick with the same name overwrites it.
            var fileName = filePah.substring(filePah.lastIndexOf("/") + 1)
            val input: FileInputStream = FileInputStream(oldfile)
            val out = File(getCustomThemeFileDirByName(), fileName)
            val out1: OutputStream = FileOutputStream(out)
            // Copies in 1 KB chunks until read returns -1, writing only the bytes actually read
            // each time.
            val buffer = ByteArray(1024)
            var readLen = 0
            while ((input.read(buffer).also { readLen = it }) != -1) {
                out1.write(buffer, 0, readLen)
            }
            out1.flush()
            input.close()
            out1.close()
            return out
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun getCustomThemeFileDirByName(): File {
        // The target is the subdirectory "d" of the app's private files directory, created on
        // demand.
        val themeDir = File(filesDir, "d")
        checkAndCreateDirFile(themeDir)
        return themeDir
    }

    private fun checkAndCreateDirFile(fileDir: File) {
        // A plain file with the directory's name is deleted and replaced by a directory; an
        // existing directory is left as it is.
        if (fileDir.exists()) {
            if (!fileDir.isDirectory) {
                fileDir.delete()
                fileDir.mkdirs()
            }
        } else {
            fileDir.mkdirs()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Opens the screen with no extras; everything it shows is read from MoreFullScreenSp and
         * FeatureFloatWallPaperView.
         */
        fun start(context: Activity) {
            context.startActivity(Intent(context, FeatureFloatWallPaperActivity::class.java))
        }
    }
}
