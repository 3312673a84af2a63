/*
 * Binds the compass screen by pairing its root with two children: the CompassView and the text for
 * the current degree. inflate loads the layout and passes the root to bind. bind looks the two
 * children up in that order and stops at the first one that is missing, throwing with that view's
 * resource name. The root must be a ConstraintLayout for the final cast to succeed.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;
import com.pritano.weathern.module.compass.CompassView;

public final class FeatureMoreCompassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CompassView compassView;

  @NonNull
  public final TextView currentDegreeTv;

  private FeatureMoreCompassBinding(@NonNull ConstraintLayout rootView,
      @NonNull CompassView compassView, @NonNull TextView currentDegreeTv) {
    this.rootView = rootView;
    this.compassView = compassView;
    this.currentDegreeTv = currentDegreeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureMoreCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureMoreCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the optional addView below is the only place the root joins
    // parent.
    View root = inflater.inflate(R.layout.feature_more_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureMoreCompassBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, and id still holds the id that failed.
    missingId: {
      id = R.id.compass_view;
      CompassView compassView = rootView.findViewById(id);
      if (compassView == null) {
        break missingId;
      }

      id = R.id.current_degree_tv;
      TextView currentDegreeTv = rootView.findViewById(id);
      if (currentDegreeTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new FeatureMoreCompassBinding((ConstraintLayout) rootView, compassView,
          currentDegreeTv);
    }
    // If compass_view is found but current_degree_tv is not, id is still current_degree_tv's id,
    // so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
