/*
 * Finds and holds the widgets of the floating-wallpaper screen so callers reach them as typed
 * fields instead of repeated lookups. Either inflate overload builds the view tree from the layout
 * resource and hands its root to bind. bind looks up the eight child ids one after another and
 * builds the binding only when every one is found. The first id with no matching view ends the
 * lookup and is reported by name. A layout edit that drops or renames one of these views therefore
 * fails when binding, not on first use of the field.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;

public final class FeatureFloatWallpaperActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind itself, not the
   * result of a lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView choosePicture;

  @NonNull
  public final ContentLoadingProgressBar copyProgress;

  @NonNull
  public final ImageView featureBack;

  @NonNull
  public final SeekBar imageAlphaSeek;

  @NonNull
  public final LinearLayout imageStatusContainer;

  @NonNull
  public final ImageView pictureIv;

  @NonNull
  public final TextView removeFullscreenWallpaper;

  @NonNull
  public final TextView startFullscreenWallpaper;

  private FeatureFloatWallpaperActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView choosePicture, @NonNull ContentLoadingProgressBar copyProgress,
      @NonNull ImageView featureBack, @NonNull SeekBar imageAlphaSeek,
      @NonNull LinearLayout imageStatusContainer, @NonNull ImageView pictureIv,
      @NonNull TextView removeFullscreenWallpaper, @NonNull TextView startFullscreenWallpaper) {
    this.rootView = rootView;
    this.choosePicture = choosePicture;
    this.copyProgress = copyProgress;
    this.featureBack = featureBack;
    this.imageAlphaSeek = imageAlphaSeek;
    this.imageStatusContainer = imageStatusContainer;
    this.pictureIv = pictureIv;
    this.removeFullscreenWallpaper = removeFullscreenWallpaper;
    this.startFullscreenWallpaper = startFullscreenWallpaper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureFloatWallpaperActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureFloatWallpaperActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so the view is added at most once, by
    // addView below. Passing parent still lets the inflater build layout params for the root. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.feature_float_wallpaper_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view still throws even though the root already sits
    // in parent.
    return bind(root);
  }

  @NonNull
  public static FeatureFloatWallpaperActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup; after a break it is exactly the id that found nothing.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor. Only when all
    // eight views are found does the return leave the method.
    missingId: {
      id = R.id.choose_picture;
      TextView choosePicture = rootView.findViewById(id);
      if (choosePicture == null) {
        break missingId;
      }

      id = R.id.copy_progress;
      ContentLoadingProgressBar copyProgress = rootView.findViewById(id);
      if (copyProgress == null) {
        break missingId;
      }

      id = R.id.feature_back;
      ImageView featureBack = rootView.findViewById(id);
      if (featureBack == null) {
        break missingId;
      }

      id = R.id.image_alpha_seek;
      SeekBar imageAlphaSeek = rootView.findViewById(id);
      if (imageAlphaSeek == null) {
        break missingId;
      }

      id = R.id.image_status_container;
      LinearLayout imageStatusContainer = rootView.findViewById(id);
      if (imageStatusContainer == null) {
        break missingId;
      }

      id = R.id.picture_iv;
      ImageView pictureIv = rootView.findViewById(id);
      if (pictureIv == null) {
        break missingId;
      }

      id = R.id.remove_fullscreen_wallpaper;
      TextView removeFullscreenWallpaper = rootView.findViewById(id);
      if (removeFullscreenWallpaper == null) {
        break missingId;
      }

      id = R.id.start_fullscreen_wallpaper;
      TextView startFullscreenWallpaper = rootView.findViewById(id);
      if (startFullscreenWallpaper == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout; any other root throws
      // ClassCastException here instead of the missing-view error.
      return new FeatureFloatWallpaperActivityBinding((LinearLayout) rootView, choosePicture,
          copyProgress, featureBack, imageAlphaSeek, imageStatusContainer, pictureIv,
          removeFullscreenWallpaper, startFullscreenWallpaper);
    }
    // Reached only by a break. getResourceName gives the full name, for example
    // com.pritano.weathern:id/copy_progress.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is raised as a NullPointerException, so callers that guard binding must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
