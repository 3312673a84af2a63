/*
 * A small stand-in for the BGAQRCode library (cn.bingoogolapple.qrcode), which no registry serves.
 * Here the scan box only keeps the tip text the app reads and writes.
 */
package cn.bingoogolapple.qrcode.core;

/**
 * The scan box of a QRCodeView, reduced to its tip text.
 */
public class ScanBoxView {
    private String tipText = "";

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
}
