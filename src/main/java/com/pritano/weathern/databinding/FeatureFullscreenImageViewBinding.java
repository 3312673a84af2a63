/*
 * Binds the fullscreen image layout, whose root is itself the only bound view, so bind casts the
 * root and does no id lookup at all.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;

public final class FeatureFullscreenImageViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView fullscreenImage;

  /**
   * Both fields end up holding the same object, since bind passes the one cast root twice.
   */
  private FeatureFullscreenImageViewBinding(@NonNull ImageView rootView,
      @NonNull ImageView fullscreenImage) {
    this.rootView = rootView;
    this.fullscreenImage = fullscreenImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureFullscreenImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureFullscreenImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feature_fullscreen_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureFullscreenImageViewBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail first, a null root is rejected here with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not an ImageView.
    ImageView fullscreenImage = (ImageView) rootView;

    return new FeatureFullscreenImageViewBinding((ImageView) rootView, fullscreenImage);
  }
}
