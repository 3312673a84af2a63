/*
 * Shows the settings layout inside a fragment, with its toolbar hidden and the logo background set
 * to black. It wires three entries: the privacy page, the service-terms page, and the feedback
 * screen.
 */
package com.pritano.weathern.module.main

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import com.pritano.weathern.databinding.ActivitySettingBinding
import com.pritano.weathern.module.base.AppBaseFragmentApp

class SettingFragment : AppBaseFragmentApp<ActivitySettingBinding>("setting") {

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ActivitySettingBinding.inflate(layoutInflater)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is nullable, so every access uses safe calls; if it is null, these lines and the
        // listeners below do nothing.
        binding?.settingToolbar?.visibility = View.GONE
        binding?.logoBg?.setBackgroundColor(Color.BLACK)
    }

    override fun initLogic() {
        binding?.privacy?.setOnClickListener {
            // Both web entries open AppWebActivity with a title and a URL constant held on
            // PrivacyActivity.
            AppWebActivity.start(requireContext(), "隐私条款", PrivacyActivity.privacy_url)
        }
        binding?.terms?.setOnClickListener {
            AppWebActivity.start(requireContext(), "用户服务协议", PrivacyActivity.terms_of_us_url)
        }
        binding?.feedback?.setOnClickListener {
            SettingFeedbackActivity.start(requireActivity())
        }
    }
}
