/*
 * Holds final, typed references to the five child views of the feature_weather_adapter_hour_layout
 * layout and to its LinearLayout root. inflate builds the tree and delegates to bind. bind finds
 * hour, icon, temperature, wind_direct and wind_level in that order and builds the binding, or
 * throws naming the first one that is absent.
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

public final class FeatureWeatherAdapterHourLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hour;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final TextView windDirect;

  @NonNull
  public final TextView windLevel;

  private FeatureWeatherAdapterHourLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hour, @NonNull ImageView icon, @NonNull TextView temperature,
      @NonNull TextView windDirect, @NonNull TextView windLevel) {
    this.rootView = rootView;
    this.hour = hour;
    this.icon = icon;
    this.temperature = temperature;
    this.windDirect = windDirect;
    this.windLevel = windLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureWeatherAdapterHourLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureWeatherAdapterHourLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does that only on request, so a true attachToParent
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.feature_weather_adapter_hour_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureWeatherAdapterHourLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findViewById searches the root and all its descendants, so only the first match for each id
    // in this subtree is kept. For example, with temperature missing, hour and icon pass and the
    // message names temperature.
    missingId: {
      id = R.id.hour;
      TextView hour = rootView.findViewById(id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = rootView.findViewById(id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.wind_direct;
      TextView windDirect = rootView.findViewById(id);
      if (windDirect == null) {
        break missingId;
      }

      id = R.id.wind_level;
      TextView windLevel = rootView.findViewById(id);
      if (windLevel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, which gives ClassCastException if the
      // layout's top element is another type.
      return new FeatureWeatherAdapterHourLayoutBinding((LinearLayout) rootView, hour, icon,
          temperature, windDirect, windLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
