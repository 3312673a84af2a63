/*
 * A small stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode), which no registry serves.
 * Encoding is real, done with com.google.zxing:core.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {
    /** Side used when the caller passes no size, as a view not laid out yet does (height 0). */
    private static final int DEFAULT_SIZE = 400;

    private QRCodeEncoder() {
    }

    /**
     * Encodes content as a black-on-white QR code about size pixels square, on the calling
     * thread. Returns null when the content cannot be encoded. A size of 0 or less gives
     * DEFAULT_SIZE; a positive size too small for the code gives the code's own minimum size.
     */
    public static Bitmap syncEncodeQRCode(String content, int size) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            int side = size > 0 ? size : DEFAULT_SIZE;
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
