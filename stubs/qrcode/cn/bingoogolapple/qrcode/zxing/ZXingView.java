/*
 * A small stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode), which no registry serves.
 * Decoding a picture is real, done with com.google.zxing:core; the camera is not there (see
 * QRCodeView).
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * The scanner view backed by zxing.
 */
public class ZXingView extends QRCodeView {
    /** Larger pictures are read scaled down to about this side, which keeps the pixel array small. */
    private static final int MAX_SIDE = 2048;

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decodes the picture file at picturePath on the calling thread and reports the text to the
     * delegate's onScanQRCodeSuccess on the main thread: null when the file cannot be read or
     * holds no code.
     */
    public void decodeQRCode(String picturePath) {
        postResult(decodeFile(picturePath));
    }

    private static String decodeFile(String picturePath) {
        if (picturePath == null || picturePath.isEmpty()) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, options);
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            LuminanceSource source = new RGBLuminanceSource(width, height, pixels);

            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            MultiFormatReader reader = new MultiFormatReader();
            try {
                return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
            } catch (NotFoundException e) {
                // The global binarizer sometimes reads pictures the local one does not.
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
