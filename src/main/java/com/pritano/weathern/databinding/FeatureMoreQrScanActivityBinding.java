/*
 * Binds the QR scanning screen: a ConstraintLayout root holding the scanner view from the
 * ZXing-based library, plus a toolbar with back, album and flashlight images. inflate builds the
 * layout and passes the root to bind. bind looks up the five children in a fixed order and builds
 * the binding only if all are present. Otherwise it throws at the first one missing, naming its
 * resource id.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.pritano.weathern.R;

public final class FeatureMoreQrScanActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView featureQrScanAlbum;

  @NonNull
  public final ImageView featureQrScanBack;

  @NonNull
  public final ImageView featureQrScanFlashlightIv;

  @NonNull
  public final FrameLayout featureQrScanToolbar;

  /**
   * The scanner widget comes from the qrcode library, so the layout must declare that same class
   * under this id.
   */
  @NonNull
  public final ZXingView featureQrScanZxingview;

  private FeatureMoreQrScanActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView featureQrScanAlbum, @NonNull ImageView featureQrScanBack,
      @NonNull ImageView featureQrScanFlashlightIv, @NonNull FrameLayout featureQrScanToolbar,
      @NonNull ZXingView featureQrScanZxingview) {
    this.rootView = rootView;
    this.featureQrScanAlbum = featureQrScanAlbum;
    this.featureQrScanBack = featureQrScanBack;
    this.featureQrScanFlashlightIv = featureQrScanFlashlightIv;
    this.featureQrScanToolbar = featureQrScanToolbar;
    this.featureQrScanZxingview = featureQrScanZxingview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureMoreQrScanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureMoreQrScanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below; the parent given here only supplies layout
    // params.
    View root = inflater.inflate(R.layout.feature_more_qr_scan_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureMoreQrScanActivityBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out, leaving id at the failed lookup.
    missingId: {
      id = R.id.feature_qr_scan_album;
      ImageView featureQrScanAlbum = rootView.findViewById(id);
      if (featureQrScanAlbum == null) {
        break missingId;
      }

      id = R.id.feature_qr_scan_back;
      ImageView featureQrScanBack = rootView.findViewById(id);
      if (featureQrScanBack == null) {
        break missingId;
      }

      id = R.id.feature_qr_scan_flashlight_iv;
      ImageView featureQrScanFlashlightIv = rootView.findViewById(id);
      if (featureQrScanFlashlightIv == null) {
        break missingId;
      }

      id = R.id.feature_qr_scan_toolbar;
      FrameLayout featureQrScanToolbar = rootView.findViewById(id);
      if (featureQrScanToolbar == null) {
        break missingId;
      }

      id = R.id.feature_qr_scan_zxingview;
      // The assignment casts whatever view has this id to ZXingView; a different class throws
      // ClassCastException.
      ZXingView featureQrScanZxingview = rootView.findViewById(id);
      if (featureQrScanZxingview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; another root type throws ClassCastException after
      // all five lookups succeed.
      return new FeatureMoreQrScanActivityBinding((ConstraintLayout) rootView, featureQrScanAlbum,
          featureQrScanBack, featureQrScanFlashlightIv, featureQrScanToolbar, featureQrScanZxingview);
    }
    // The numeric id is turned into its resource name so the exception names the view, not a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
