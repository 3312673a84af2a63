package com.pritano.weathern.tools

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.pritano.weathern.Launcher
import com.pritano.weathern.R
import com.pritano.weathern.module.main.MainActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Opens the main screen, switches to the tools tab and taps the entry; returns the screen shown then. */
fun openTool(entry: Int, main: Activity = Launcher.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))): Activity {
    main.findViewById<View>(R.id.tab_more).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    main.findViewById<View>(entry).performClick()
    return Launcher.follow(main)
}

/** Runs the main looper in short steps, letting worker threads (coroutines, Glide) finish, until done holds. */
fun waitFor(done: () -> Boolean) {
    repeat(300) {
        if (done()) return
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
    fail("timed out")
}

/** A picture file as a camera or gallery would hold it: a QR code of text, or blank when text is null. */
fun picture(name: String, text: String?): File {
    val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
    if (text != null) {
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        for (x in 0 until 300) for (y in 0 until 300) if (m[x, y]) bitmap.setPixel(x, y, Color.BLACK)
    }
    val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** A gallery whose rows name the picture but have no file path (DATA) column. */
class NoPathGallery : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** Picks that name no file: a gallery row without a path, and a Downloads document whose id is not a number. */
fun picksWithoutPath(): List<Uri> {
    Robolectric.setupContentProvider(NoPathGallery::class.java, "gallery")
    val downloads = "com.android.providers.downloads.documents"
    shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(DocumentsContract.PROVIDER_INTERFACE),
        ResolveInfo().apply { providerInfo = ProviderInfo().apply { authority = downloads; packageName = "com.android.providers.downloads"; name = "Downloads" } })
    return listOf(Uri.parse("content://gallery/beach.png"), DocumentsContract.buildDocumentUri(downloads, "msf:12"))
}

/** The text a QR reader finds in the bitmap. */
fun decode(bitmap: Bitmap): String {
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
    return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
}

/** A tap as the user makes it, with what it posts (dialog buttons post their click) run. */
fun View.tap() {
    performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
