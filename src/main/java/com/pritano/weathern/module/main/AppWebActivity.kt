/*
 * Shows a titled web page in a WebView. start packs a title and a url into the intent extras, and
 * initLogic reads them back under the same keys, puts the title in resultTitle and loads the url.
 * Before that it sets up the WebView's settings, and it closes the screen when no url arrives.
 */
package com.pritano.weathern.module.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pritano.weathern.databinding.ActivityAppWebviewBinding
import com.pritano.weathern.module.base.AppBaseActivity
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class AppWebActivity : AppBaseActivity<ActivityAppWebviewBinding>() {

    companion object {

        /**
         * The "title" and "url" keys must match the ones initLogic reads. An empty url given here
         * makes the activity close itself on launch.
         */
        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, AppWebActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun mTag(): String {
        return "web"
    }

    override fun initBinding(): ActivityAppWebviewBinding {
        return ActivityAppWebviewBinding.inflate(layoutInflater)
    }

    override fun initLogic(savedInstanceState: Bundle?) {
        // JavaScript, DOM storage and database storage are on for loaded pages. Pages loaded from
        // file URLs are kept from reaching other file URLs or other origins.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webview.settings.allowContentAccess = true
        binding.webview.settings.allowFileAccessFromFileURLs = false
        binding.webview.settings.allowUniversalAccessFromFileURLs = false
        binding.webview.settings.domStorageEnabled = true
        binding.webview.settings.databaseEnabled = true
        binding.webview.settings.setAppCacheEnabled(true)
        binding.webview.loadUrl(binding.webview.url)
        binding.webview.setOnLongClickListener { true }

        // Reads and splits the first line of a placeholder file; the result is not used.
        var bufferedReader: BufferedReader? = null
        try {
            val fileReader = FileReader("fakeFile")
            bufferedReader = BufferedReader(fileReader)
            var line: String?
            do {
                line = bufferedReader.readLine()
                if (line == null) break
                val result = line.split(" +".toRegex()).toTypedArray()
            } while (result.size < 0)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                bufferedReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        val url = this.intent.getStringExtra("url")
        // A null or empty url ends the activity before the title is set. The return keeps the rest
        // of initLogic from running after finish.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        binding.resultTitle.text = intent.getStringExtra("title")
        binding.webview.loadUrl(url)
        // Returning true consumes every long press, so the WebView's own long-press handling, such
        // as starting a text selection, does not run.
        binding.webview.setOnLongClickListener { true }
    }

}
