/*
 * A small stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode), which no registry serves.
 * It holds only the members the app calls. There is no camera here: the camera and flashlight
 * calls do nothing, and results reach the delegate only through ZXingView.decodeQRCode.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The scanner view: a delegate to report to and a scan box with its tip text.
 */
public abstract class QRCodeView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScanBoxView scanBoxView = new ScanBoxView();
    private Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** Stand-in for opening the camera preview: no camera, nothing happens. */
    public void startCamera() {
    }

    /** Stand-in for closing the camera preview. */
    public void stopCamera() {
    }

    /** Stand-in for starting recognition on camera frames. */
    public void startSpot() {
    }

    /** Stand-in for showing the scan box and starting recognition on camera frames. */
    public void startSpotAndShowRect() {
    }

    /** Stand-in for switching the camera's flashlight on. */
    public void openFlashlight() {
    }

    /** Stand-in for switching the camera's flashlight off. */
    public void closeFlashlight() {
    }

    /** Stand-in for releasing the camera when the screen is destroyed. */
    public void onDestroy() {
    }

    /**
     * Hands a result (null when nothing was recognised) to the delegate on the main thread.
     */
    protected void postResult(final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    public interface Delegate {
        /** The recognised text, or null when the image holds no code. */
        void onScanQRCodeSuccess(String result);

        /** Whether the camera image is too dark to scan. */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
