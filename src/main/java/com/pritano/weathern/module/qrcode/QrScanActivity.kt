/*
 * Runs a QR code scanning screen in which a camera-backed scanner view reports decoded text
 * through the delegate callbacks, and each non-empty result is shown in a dialog that offers
 * copying and, for http or https text, opening. Scanning restarts when that dialog is dismissed or
 * when a result is empty. The camera starts in onStart and stops in onStop. The album button asks
 * for storage permissions and then opens an image picker; the picked Uri is turned into a file
 * path by the KitKat helper and the query helper and then decoded by the scanner view. The
 * alertDialog field is shared state that blocks a second result dialog while one is showing.
 */
package com.pritano.weathern.module.qrcode

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.pritano.weathern.R
import com.pritano.weathern.databinding.FeatureMoreQrScanActivityBinding
import com.pritano.weathern.module.base.AppBaseActivity

class QrScanActivity : AppBaseActivity<FeatureMoreQrScanActivityBinding>(), QRCodeView.Delegate {
    var alertDialog: AlertDialog? = null
    /**
     * Registered in a property initializer so the launcher exists before the activity is started,
     * as the Activity Result API requires. A null Uri, as from a cancelled picker, does nothing.
     */
    var openAlbum: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) { data ->
        data?.let {
            // 解析失败时退回使用uri自身的路径
            val imagePath = handleImageOnKitKat(data).let {
                if (it.isNullOrEmpty()) data.path else it
            }
            binding.featureQrScanZxingview.decodeQRCode(imagePath)
        }
    }


    override fun initBinding(): FeatureMoreQrScanActivityBinding {
        return FeatureMoreQrScanActivityBinding.inflate(layoutInflater)
    }

    override fun mTag(): String {
        return "QrScanActivity"
    }


    companion object {
        /**
         * Lives in the companion, so it is shared by every instance; it holds the time of the last
         * call whether or not that call counted as fast.
         */
        private var lastClickTime: Long = 0


        /**
         * Returns true when the gap since the previous call is at least 1 ms and under dur, and
         * stores the current time either way. For example, with dur 500, calls at 1000 and 1300
         * give a gap of 300, which is true; a next call at 2000 gives 700, which is false.
         */
        fun isFastDoubleClick(dur:Long): Boolean {
            val time = System.currentTimeMillis()
            val timeD: Long = time - lastClickTime
            return if (1 <= timeD && timeD < dur) {
                lastClickTime = time
                true
            } else {
                lastClickTime = time
                false
            }
        }

        fun isFastDoubleClick(): Boolean {
            return isFastDoubleClick(500)
        }

        fun start(context: Activity) {
            val intent = Intent(context, QrScanActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Setting the delegate routes decode results and brightness changes to the callbacks below.
     */
    override fun initLogic(savedInstanceState: Bundle?) {
        binding.featureQrScanZxingview.apply {
            setDelegate(this@QrScanActivity)
        }
        binding.apply {
            featureQrScanBack.setOnClickListener {
                onBackPressed()
            }
            featureQrScanFlashlightIv.setOnClickListener {
                // A tap within 500 ms of the previous tap only shows a toast and leaves the
                // flashlight as it was.
                if (isFastDoubleClick()) {
                    Toast.makeText(context,"操作频繁，请稍后再试",Toast.LENGTH_SHORT).show()

                    return@setOnClickListener
                }
                // The icon's tag records the flashlight state: null means off and "on" means on.
                // The icon, the tag and the torch are switched together.
                if (featureQrScanFlashlightIv.tag == null) {
                    featureQrScanFlashlightIv.setImageResource(R.drawable.flashlight_on)
                    featureQrScanFlashlightIv.tag = "on"
                    binding.featureQrScanZxingview.openFlashlight()
                } else {
                    featureQrScanFlashlightIv.setImageResource(R.drawable.flashlight_off)
                    featureQrScanFlashlightIv.tag = null
                    binding.featureQrScanZxingview.closeFlashlight()
                }
            }
            featureQrScanAlbum.setOnClickListener {
                // The block passed here opens the album. onRequestPermissionsResult also opens it
                // when a result arrives with the same request code.
                askPermission(arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 1129346053) {
                    openImageAlbum()
                }
            }
        }
    }

    private fun openImageAlbum() {
        openAlbum.launch("image/*")
    }


    /**
     * 如果小于4.4系统的话解析图片方式不一样
     * @param data
     */
    private fun handleImageBeforeKitKat(data: Intent): String? {
        val uri = data.data
        return getImagePath(uri!!, null)
    }

    /**
     * 如果大于4.4系统的话解析图片的uri方式不一样
     * @param data
     */
    private fun handleImageOnKitKat(data: Uri?): String? {
        // Document Uris are resolved by provider authority, other content Uris by a direct query,
        // and file Uris by their path. Any other scheme or authority returns null.
        var imagePath: String? = null
        val uri = data ?: return imagePath
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的uri就用通过document的IDdocument = image_id
            val docId = DocumentsContract.getDocumentId(uri)
            if ("com.android.providers.media.documents" == uri.authority) {
                // Media document ids have the form type:number, so "image:42" gives "42" and the
                // selection "_id=42", which is then queried against external images.
                val id = docId.split(":".toRegex()).toTypedArray()[1]
                val selection = "_id=$id"
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                // Ids that are not numbers ("raw:..." or "msf:..." on newer versions) give no
                // path here.
                val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), docId.toLongOrNull() ?: return imagePath)
                imagePath = getImagePath(contentUri, null)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) { // 如果是content类型的是使用普通的方式处理
            imagePath = getImagePath(uri, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {// 如果是file类型的Uri直接获取图片对应的路径
            imagePath = uri.path
        }
        return imagePath
    }

    /**
     * 获取图片的本地路径
     * @param uri
     * @param selection
     */
    private fun getImagePath(uri: Uri, selection: String? = null): String? {
        var path: String? = null
        // All columns are requested; selection narrows the rows only for the media-documents case.
        val cursor = contentResolver.query(uri, null,
            selection, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only the first matching row is read. A null cursor, no rows or no DATA column
                // leaves the path null.
                val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (index >= 0) path = cursor.getString(index)
            }
            // The cursor is closed whether or not a row was found.
            cursor.close()
        }
        return path
    }


    override fun onScanQRCodeSuccess(result: String?) {
        // While a result dialog is up, further scan callbacks are ignored.
        if (alertDialog?.isShowing == true) {
            return
        }
        
        // A null or empty result skips the dialog and falls through to the elvis branch at the
        // end, which restarts scanning at once.
        result?.takeIf {
            it.isNotEmpty()
        }?.let {
            AlertDialog.Builder(this).setTitle("扫描结果").setMessage(result)
                .setNegativeButton("取消") { _, _ ->

                }
                .setPositiveButton("复制") { _, _ ->
                    try {
                        // Any exception from the clipboard is swallowed, and the "copied" toast is
                        // then not shown.
                        val cm =
                            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val mClipData = ClipData.newPlainText("二维码扫描", it)
                        cm.setPrimaryClip(mClipData)

                        Toast.makeText(context,"已复制",Toast.LENGTH_SHORT).show()
                    } catch (ignored: Exception) {
                    }
                }.run {
                    if (it.startsWith("http://") ||it.startsWith("https://")) {
                        setNeutralButton("打开") { _, _ ->
                            openUrl(context, it)
                        }
                    } else {
                        this
                    }
                }.create().apply {
                    // Dismissal clears the stored dialog and resumes spotting, unless the activity
                    // is finishing.
                    setOnDismissListener {
                        if (!isFinishing) {
                            alertDialog = null
                            binding.featureQrScanZxingview.startSpot()
                        }
                    }

                    // The dialog is stored before show() so that the isShowing check at the top of
                    // this method sees it.
                    alertDialog = this
                }.show()
        }?: binding.featureQrScanZxingview.startSpot()
    }

    override fun onScanQRCodeOpenCameraError() {
    }



    /**
     * Appends the low-light suffix to the scan-box tip when it is dark and removes it when it is
     * bright. For example, tip "Scan" becomes "Scan" plus the suffix, and is cut back to the text
     * before the suffix. The contains checks stop the suffix from being added twice.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) { // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果
        var tipText: String = binding.featureQrScanZxingview.scanBoxView.tipText
        val ambientBrightnessTip = "\n环境过暗，请打开闪光灯"
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                binding.featureQrScanZxingview.scanBoxView.tipText = tipText + ambientBrightnessTip
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip))
                binding.featureQrScanZxingview.scanBoxView.tipText = tipText
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible and pairs with stopCamera in onStop, so the
        // camera is only held while visible.
        binding.featureQrScanZxingview.startCamera()
        binding.featureQrScanZxingview.startSpotAndShowRect()
    }

    override fun onStop() {
        super.onStop()
        binding.featureQrScanZxingview.stopCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the scanner view's own resources after the activity is destroyed.
        binding.featureQrScanZxingview.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)


        // Must equal the request code passed to askPermission in the album click handler.
        if (requestCode == 1129346053) {
            openImageAlbum()
        }
    }
}
