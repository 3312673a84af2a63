/*
 * Holds final, typed references to the eight child views of the feature_weather_adapter_day_layout
 * layout and to its LinearLayout root, among them a MyWeatherDayTemperatureItemView from the app's
 * view package. inflate creates the tree and passes it to bind. bind looks up each child in a
 * fixed order and either builds the binding through the private constructor or throws naming the
 * first missing id. The inflate overload that takes a parent lets the root take layout params from
 * that parent without being attached unless asked.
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
import com.pritano.weathern.view.MyWeatherDayTemperatureItemView;

public final class FeatureWeatherAdapterDayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView conditionTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MyWeatherDayTemperatureItemView myWeatherDayTemperatureItemView;

  @NonNull
  public final TextView temperatureTv;

  @NonNull
  public final TextView windDirectTv;

  @NonNull
  public final TextView windLevelTv;

  private FeatureWeatherAdapterDayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView conditionTv, @NonNull TextView dateTv, @NonNull TextView dayTv,
      @NonNull ImageView icon, @NonNull MyWeatherDayTemperatureItemView myWeatherDayTemperatureItemView,
      @NonNull TextView temperatureTv, @NonNull TextView windDirectTv,
      @NonNull TextView windLevelTv) {
    this.rootView = rootView;
    this.conditionTv = conditionTv;
    this.dateTv = dateTv;
    this.dayTv = dayTv;
    this.icon = icon;
    this.myWeatherDayTemperatureItemView = myWeatherDayTemperatureItemView;
    this.temperatureTv = temperatureTv;
    this.windDirectTv = windDirectTv;
    this.windLevelTv = windLevelTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureWeatherAdapterDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureWeatherAdapterDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view as the layout root. addView attaches
    // it only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.feature_weather_adapter_day_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureWeatherAdapterDayLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if icon and wind_level_tv are both absent, the first three lookups pass and the
    // fourth, icon, is reported; wind_level_tv is never checked.
    missingId: {
      id = R.id.condition_tv;
      TextView conditionTv = rootView.findViewById(id);
      if (conditionTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.day_tv;
      TextView dayTv = rootView.findViewById(id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.my_weather_day_temperature_item_view;
      // The generic findViewById casts to the declared custom type here, so a view with this id
      // but of another class throws ClassCastException instead of being reported as missing.
      MyWeatherDayTemperatureItemView myWeatherDayTemperatureItemView = rootView.findViewById(id);
      if (myWeatherDayTemperatureItemView == null) {
        break missingId;
      }

      id = R.id.temperature_tv;
      TextView temperatureTv = rootView.findViewById(id);
      if (temperatureTv == null) {
        break missingId;
      }

      id = R.id.wind_direct_tv;
      TextView windDirectTv = rootView.findViewById(id);
      if (windDirectTv == null) {
        break missingId;
      }

      id = R.id.wind_level_tv;
      TextView windLevelTv = rootView.findViewById(id);
      if (windLevelTv == null) {
        break missingId;
      }

      // The root cast is unchecked; a layout whose top element is not a LinearLayout throws
      // ClassCastException, and only after all eight lookups succeed.
      return new FeatureWeatherAdapterDayLayoutBinding((LinearLayout) rootView, conditionTv, dateTv,
          dayTv, icon, myWeatherDayTemperatureItemView, temperatureTv, windDirectTv, windLevelTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
