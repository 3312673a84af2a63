/*
 * Holds final references to the icon, info and name views of the
 * feature_weather_adapter_life_index_layout layout and to its LinearLayout root. inflate creates
 * the tree and hands it to bind. bind looks up the three views in that order and builds the
 * binding, or throws naming the first one that is absent.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;

public final class FeatureWeatherAdapterLifeIndexLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView name;

  private FeatureWeatherAdapterLifeIndexLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView info, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.info = info;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureWeatherAdapterLifeIndexLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureWeatherAdapterLifeIndexLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root rather than the parent. addView
    // attaches it only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.feature_weather_adapter_life_index_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureWeatherAdapterLifeIndexLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, a layout with icon and name but no info passes the first lookup and breaks at
    // the second, so the message names info.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new FeatureWeatherAdapterLifeIndexLayoutBinding((LinearLayout) rootView, icon, info,
          name);
    }
    // getResourceName gives the id's readable resource name for the message rather than its raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
