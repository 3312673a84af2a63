/*
 * Lets the user type text, turns it into a QR code bitmap and offers to share it. The generate
 * button checks the text, hides the keyboard, encodes off the main thread, shows the result with
 * Glide and reveals the share button. qrBitmap is set only after that, and it is the state shared
 * by the share button and onDestroy.
 */
package com.pritano.weathern.module.qrcode

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.bumptech.glide.Glide
import com.pritano.weathern.databinding.FeatureMoreQrCreateActivityBinding
import com.pritano.weathern.module.base.AppBaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 二维码实现者
 */
class QrCreateActivity: AppBaseActivity<FeatureMoreQrCreateActivityBinding>() {

    /**
     * 跳转二维码界面
     */
    companion object {
        /**
         * Opens this screen from an existing activity with an explicit intent carrying no extras.
         */
        fun start(context: Activity) {
            val intent = Intent(context, QrCreateActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun mTag(): String = "QrCreateActivity"

    /**
     * 生成的二维码
     */
    var qrBitmap: Bitmap? = null

    /**
     * 页面绑定
     */
    override fun initBinding(): FeatureMoreQrCreateActivityBinding {
        return FeatureMoreQrCreateActivityBinding.inflate(layoutInflater)
    }

    /**
     * 绑定一些逻辑
     */
    override fun initLogic(savedInstanceState: Bundle?) {
        /**
         * 退出界面
         */
        binding.featureQrCreateBack.setOnClickListener {
            onBackPressed()
        }

        /**
         * 生成二维码
         */
        binding.featureQrCreateBtn.setOnClickListener {
            // Null or empty text stops here with a toast, so no encoding starts and the share
            // button keeps its current visibility.
            if (binding.featureQrCreateEt.text.isNullOrEmpty()) {
                Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show()
            } else {

                //关闭键盘
                if (currentFocus != null) {
                    /**隐藏软键盘*/
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    // Hides the soft keyboard for whichever view holds focus, then clears that
                    // focus.
                    imm.hideSoftInputFromWindow(
                        currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                    );
                    //清除焦点
                    currentFocus!!.clearFocus();
                }

                lifecycleScope.launch {
                    val qrBitmapTmp = withContext(Dispatchers.IO) {
                        try {
                            val content = binding.featureQrCreateEt.text.toString()
                            // The size passed is the result image view's current height in pixels,
                            // so a 600 px tall view asks for a 600 px code.
                            return@withContext QRCodeEncoder.syncEncodeQRCode(
                                content,
                                binding.featureQrCreateResultIv.height
                            )
                        } catch (e: Exception) {
                            // Any encoding exception becomes null, which the check below treats as
                            // no result.
                            return@withContext null
                        }
                    }
                    // On failure the screen is left unchanged and qrBitmap keeps any earlier
                    // bitmap.
                    if (qrBitmapTmp != null) {
                        withContext(Dispatchers.Main) {
                            Glide.with(activity).load(qrBitmapTmp)
                                .into(binding.featureQrCreateResultIv)
                            binding.featureQrCreateShare.visibility = View.VISIBLE
                            // Stored only after display, so sharing and onDestroy see only a
                            // successfully encoded bitmap.
                            qrBitmap = qrBitmapTmp
                        }
                    }
                }
            }
        }

        /**
         * 分享二维码
         */
        binding.featureQrCreateShare.setOnClickListener {
            try {
                // Does nothing until a code has been generated, and any exception from saving or
                // launching is swallowed.
                if (qrBitmap != null) {
                    // insertImage saves the bitmap into the shared image collection with no title
                    // or description and returns its URI as a string.
                    val uri = Uri.parse(
                        MediaStore.Images.Media.insertImage(
                            contentResolver,
                            qrBitmap,
                            null,
                            null
                        )
                    )
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.type = "image/*"
                    startActivity(Intent.createChooser(intent, "分享二维码"))
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 销毁
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            // Recycles the last generated bitmap when the screen is destroyed, skipping it if
            // absent or already recycled.
            if (qrBitmap != null) {
                if (!qrBitmap!!.isRecycled) {
                    qrBitmap?.recycle()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onStop() {
        super.onStop()
    }
}
