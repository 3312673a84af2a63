/*
 * Shows a consent screen whose two paragraphs are built by setAgreementText, which splices
 * tappable blue terms and privacy links into fixed text at each "—s" marker. Agreeing stores a
 * flag in shared preferences, opens the splash screen and closes this one. Declining shows a
 * dialog whose exit button closes the screen. Both link targets live in the companion so other
 * screens can reuse them, and back presses are ignored.
 */
package com.pritano.weathern.module.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View

import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.pritano.weathern.R
import com.pritano.weathern.databinding.ActivityPrivacyBinding
import com.pritano.weathern.module.base.AppBaseActivity

class PrivacyActivity : AppBaseActivity<ActivityPrivacyBinding>() {
    override fun initBinding(): ActivityPrivacyBinding =
        ActivityPrivacyBinding.inflate(layoutInflater)

    override fun mTag(): String = "privacy"

    override fun initLogic(savedInstanceState: Bundle?) {
        val tvDes = binding.tvDes
        // The text must hold two "—s" markers: the first becomes the terms link and the second the
        // privacy link.
        setAgreementText("您可以通过阅读完整版—s和—s了解详细信息。如您同意，请点击“同意”开始接受我们的服务。", tvDes)
        val tvDesFirst = binding.tvDesFirst
        val name = getString(R.string.app_name)
        setAgreementText(
            "亲爱的用户，欢迎您使用${name}!我们根据相关法律法规制定了—s和—s，这能帮助您了解我们使用、储存和共享个人信息的情况，请您在点击之前仔细阅读并充分理解相关条款，方便您了解自己的相关权利。\n" +
                    "【特别注意】我们将通过《隐私政策》向您说明：\n" +
                    " 您在使用我们产品或服务时，在征得您的同意后，需要提供与具体功能相关的个人信息(可能涉及地理位置等），如您不希望开启相关功能，可在手机系统-设置-权限管理中手动关闭对我们的授权。 ${name}将不会开启与用户使用的服务无关的功能。\n" +
                    " 当我们要将信息用于本策略未载明的其它用途时，会事先征求您的同意。\n" +
                    " 当我们要将基于特定目的收集而来的信息用手其他目的时，会事先征求您的同意。\n" +
                    " 您在注册 ${name}软件账号中或使用 ${name}服务的过程中，向 ${name}提供的相关个人信息，例如真实姓名、手机号码、电子邮件、IP地址(下称“个人信息”)等，我们将采取匿名化处理保护您的个人信息的安全。",
            tvDesFirst
        )

        binding.let {
            it.tvConfirm.setOnClickListener {
                // apply() writes the flag to disk asynchronously, but the in-memory value is
                // updated at once, before SplashActivity starts.
                getSharedPreferences("my_app", MODE_PRIVATE)
                    .edit()
                    .putBoolean("privacy", true)
                    .apply()
                SplashActivity.start(this@PrivacyActivity)
                // Finishing removes the consent screen from the back stack, so leaving the splash
                // flow does not return here.
                finish()
            }
            it.tvDisAgree.setOnClickListener {
                // The positive button has an empty handler, so it only dismisses the dialog and
                // leaves the user on this screen; only the negative button finishes the activity.
                AlertDialog.Builder(this@PrivacyActivity)
                    .setTitle("无权限说明")
                    .setMessage("很抱歉的告诉您，您需要同意本隐私政策才能继续使用\n" +
                            "您若不同意本地隐私政策，很遗憾我们将无法为您提供服务")
                    .setPositiveButton("查看隐私信息") { _, _ ->
                    }
                    .setNegativeButton("不同意并退出") { _, _ ->
                        finish()
                    }.show()
            }
        }
    }

    // Replaces the three "—s"-separated parts of cs with the terms and privacy links
    private fun setAgreementText(cs: String, v: AppCompatTextView) {
        // Two separate span objects are needed because one span instance can cover only one range,
        // and both links end up in the same builder.
        val blueSpan = ForegroundColorSpan(Color.parseColor("#3470D8"))
        val blueSpan2 = ForegroundColorSpan(Color.parseColor("#3470D8"))
        val userAgreementStr = "用户服务协议"
        val span = SpannableString(userAgreementStr).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AppWebActivity.start(this@PrivacyActivity, "用户服务协议", terms_of_us_url)
                }

                // Not calling super drops ClickableSpan's default link colour and underline. The
                // colour then comes from the ForegroundColorSpan set below.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, 0, userAgreementStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(blueSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val privacyStr = "隐私条款"
        val span2 = SpannableString(privacyStr).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AppWebActivity.start(this@PrivacyActivity, "隐私条款", privacy_url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, 0, privacyStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(blueSpan2, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // With two markers, split yields three pieces, so "A—sB—sC" gives [A, B, C]. With fewer
        // markers, split[2] throws IndexOutOfBoundsException. With more markers, the pieces after
        // the third are not appended.
        val split = cs.split("—s")

        val spanText = SpannableStringBuilder()
            .append(split[0])
            .append(span)
            .append(split[1])
            .append(span2)
            .append(split[2])
        // A transparent highlight hides the background that LinkMovementMethod paints over a
        // pressed link.
        v.highlightColor = Color.TRANSPARENT
        // Without LinkMovementMethod, the TextView does not route taps to ClickableSpan.onClick.
        v.movementMethod = LinkMovementMethod.getInstance()
        v.text = spanText

    }

    // Back is disabled until the user agrees or declines
    override fun onBackPressed() {
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PrivacyActivity::class.java))
        }

        /**
         * SettingActivity reads these values to open the same two pages.
         */
        val terms_of_us_url = "https://docs.example/doc/terms"
        val privacy_url = "https://docs.example/doc/privacy"
    }

    // Restyles every URLSpan with the app's main color and no underline
    fun SpannableStringBuilder.applyUrlSpans() {
        val urlSpans = getSpans(0, length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            replaceUrlSpan(urlSpan, R.color.main_color, false)
        }
    }

    /**
     * Lays an AgreementHelperSpan over the exact start, end and flags of the given URLSpan,
     * keeping its target URL so a tap still opens the same link.
     */
    fun SpannableStringBuilder.replaceUrlSpan(span: URLSpan, @ColorRes colorRes: Int, underline: Boolean) {
        setSpan(
            AgreementHelperSpan(this@PrivacyActivity, colorRes, underline, span, span.url),
            getSpanStart(span), getSpanEnd(span), getSpanFlags(span)
        )
    }

    class AgreementHelperSpan(
        val context: Context,
        @ColorRes val colorRes: Int,
        val underline: Boolean,
        val span: URLSpan,
        val link: String
    ) : URLSpan(link) {
        /**
         * super applies URLSpan's default link styling first. The colour resource and the
         * underline flag then override it.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(context,colorRes)
            ds.isUnderlineText = underline
        }
    }
}
