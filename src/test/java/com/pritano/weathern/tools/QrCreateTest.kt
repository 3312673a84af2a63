/*
 * Tests the QR creation tool with Robolectric's native graphics, so the generated bitmap has real
 * pixels that `decode` can read back. Text typed in the field becomes an image when the button is
 * clicked. The share button then stores that image in MediaStore and sends it through a chooser.
 * Empty text only gives a toast.
 */
package com.pritano.weathern.tools

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.pritano.weathern.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCreateTest {
    @Test
    fun typedTextBecomesAQrImageThatIsShared() {
        val screen = openTool(R.id.more_qr_create)
        val image = screen.findViewById<ImageView>(R.id.feature_qr_create_result_iv)
        val share = screen.findViewById<View>(R.id.feature_qr_create_share)
        val text = "天气 https://weathern.example/?city=101010100"
        screen.findViewById<EditText>(R.id.feature_qr_create_et).setText(text)
        screen.findViewById<View>(R.id.feature_qr_create_btn).performClick()
        // Both conditions are polled together, since the image and the share button may not appear
        // in the same pass.
        waitFor { image.drawable is BitmapDrawable && share.visibility == View.VISIBLE }

        assertEquals(text, decode((image.drawable as BitmapDrawable).bitmap))
        val stored = ByteArrayOutputStream()
        // The test expects the share to insert the image as MediaStore row 1. Registering an
        // output stream for that URI captures the bytes written to it.
        val storedUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")
        shadowOf(screen.contentResolver).registerOutputStream(storedUri, stored)
        share.performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the `ACTION_SEND` intent in `EXTRA_INTENT`.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "image/*", send.action to send.type)
        assertEquals("分享二维码", chooser.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals(storedUri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // The stored bytes decode to a bitmap holding the same text, so the shared file is the QR
        // image.
        assertEquals(text, decode(BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size())))
    }

    @Test
    fun emptyTextGivesAToastAndNoImage() {
        val screen = openTool(R.id.more_qr_create)
        screen.findViewById<View>(R.id.feature_qr_create_btn).performClick()
        // Polled until any toast appears.
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        assertNull(screen.findViewById<ImageView>(R.id.feature_qr_create_result_iv).drawable)
        // There is no image, and the share button stays hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.feature_qr_create_share).visibility)
    }
}
