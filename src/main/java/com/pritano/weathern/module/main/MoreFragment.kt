/*
 * Sets up the "more" screen, where each entry opens one feature activity. initBinding inflates the
 * view binding, then initLogic attaches a click listener to each entry, and every launch uses the
 * host activity. Only the QR scan entry is gated. It starts the scanner right away when camera
 * permission is already held. Otherwise it shows a dialog whose confirm button calls askPermission
 * and passes along a lambda that starts the scanner.
 */
package com.pritano.weathern.module.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.pritano.weathern.databinding.FragmentMoreBinding
import com.pritano.weathern.module.base.AppBaseFragmentApp
import com.pritano.weathern.module.compass.FeatureCompassActivity
import com.pritano.weathern.module.gradienter.FeatureGradienterActivity
import com.pritano.weathern.module.qrcode.QrCreateActivity
import com.pritano.weathern.module.qrcode.QrScanActivity
import com.pritano.weathern.module.ruler.FeatureRulerActivity
import com.pritano.weathern.module.screen.FeatureFloatWallPaperActivity
import com.pritano.weathern.module.screen.FeatureMoreScreenTestActivity
import com.pritano.weathern.module.scroll.FeatureScrollTextActivity
import com.pritano.weathern.module.vibrator.FeatureMoreVibratorActivity

/**
 * The "more" string is handed to the base class constructor unchanged.
 */
class MoreFragment : AppBaseFragmentApp<FragmentMoreBinding>("more") {
    /**
     * Inflates with attachToParent set to false, so the fragment framework adds the returned root
     * view to the container itself.
     */
    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentMoreBinding = FragmentMoreBinding.inflate(layoutInflater, container, false)

    override fun initLogic() {
        // If binding is null, no listeners are attached, and tapping any entry does nothing.
        binding?.let {
            it.moreQrScan.setOnClickListener {
                // 判断相机权限
                if (checkPermission(arrayOf(android.Manifest.permission.CAMERA))) {
                    QrScanActivity.start(requireActivity())
                } else {
                    // 二维码扫描需要权限
                    AlertDialog.Builder(requireContext())
                        .setMessage("使用二维码扫描需要授权摄像头权限，请点击确定授权，并重新点击该项进入功能页面")
                        .setPositiveButton(
                            "确定",
                        ) { _, _ ->
                            // 请求权限
                            askPermission(
                                permissions = arrayOf(android.Manifest.permission.CAMERA),
                                req = 463403621
                            ) {
                                // This lambda is the callback given to askPermission together with
                                // the request code above; it starts the same scanner as the direct
                                // path.
                                QrScanActivity.start(requireActivity())
                            }
                        }
                        .setNegativeButton("取消") { _, _ -> }
                        .create()
                        .show()
                }
            }
            // From here on, every entry launches its activity directly, with no permission check.
            it.moreQrCreate.setOnClickListener {
                QrCreateActivity.start(requireActivity())
            }
            it.pingmuceshi.setOnClickListener {
                FeatureMoreScreenTestActivity.start(requireActivity())
            }
            it.led.setOnClickListener {
                FeatureScrollTextActivity.start(requireActivity())
            }
            it.zhichi.setOnClickListener {
                FeatureRulerActivity.start(requireActivity())
            }
            it.zhinanzhen.setOnClickListener {
                FeatureCompassActivity.start(requireActivity())
            }
            it.shuipingyi.setOnClickListener {
                FeatureGradienterActivity.start(requireActivity())
            }
            it.zhendong.setOnClickListener {
                FeatureMoreVibratorActivity.start(requireActivity())
            }
            it.moreQrWallpaper.setOnClickListener {
                FeatureFloatWallPaperActivity.start(requireActivity())
            }
        }
    }
}
