/*
 * Binds the activity_main layout: a LinearLayout root holding four tab groups and a ViewPager2.
 * Each tab group is a LinearLayout with an ImageView and a TextView. inflate creates the tree and
 * passes it to bind, which finds all thirteen child views by ID in a fixed order. It then either
 * builds the binding or throws for the first view that is missing. The public final fields give
 * callers direct access to every tab part and the pager, and getRoot returns the same root that
 * bind received.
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
import androidx.viewpager2.widget.ViewPager2;

import com.pritano.weathern.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabHuangli;

  @NonNull
  public final ImageView tabHuangliIcon;

  @NonNull
  public final TextView tabHuangliTv;

  @NonNull
  public final LinearLayout tabMore;

  @NonNull
  public final ImageView tabMoreIcon;

  @NonNull
  public final TextView tabMoreTv;

  @NonNull
  public final LinearLayout tabSetting;

  @NonNull
  public final ImageView tabSettingIcon;

  @NonNull
  public final TextView tabSettingTv;

  @NonNull
  public final LinearLayout tabWeather;

  @NonNull
  public final ImageView tabWeatherIcon;

  @NonNull
  public final TextView tabWeatherTv;

  @NonNull
  public final ViewPager2 vp;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabHuangli,
      @NonNull ImageView tabHuangliIcon, @NonNull TextView tabHuangliTv,
      @NonNull LinearLayout tabMore, @NonNull ImageView tabMoreIcon, @NonNull TextView tabMoreTv,
      @NonNull LinearLayout tabSetting, @NonNull ImageView tabSettingIcon,
      @NonNull TextView tabSettingTv, @NonNull LinearLayout tabWeather,
      @NonNull ImageView tabWeatherIcon, @NonNull TextView tabWeatherTv, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.tabHuangli = tabHuangli;
    this.tabHuangliIcon = tabHuangliIcon;
    this.tabHuangliTv = tabHuangliTv;
    this.tabMore = tabMore;
    this.tabMoreIcon = tabMoreIcon;
    this.tabMoreTv = tabMoreTv;
    this.tabSetting = tabSetting;
    this.tabSettingIcon = tabSettingIcon;
    this.tabSettingTv = tabSettingTv;
    this.tabWeather = tabWeather;
    this.tabWeatherIcon = tabWeatherIcon;
    this.tabWeatherTv = tabWeatherTv;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and no attach. The root's layout_ attributes therefore
    // get no parent-made layout params; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing attach false yields layout params for that parent but leaves
    // adding to the branch below. That branch needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after the block can read whichever
    // lookup failed.
    int id;
    missingId: {
      // Lookups run group by group (huangli, more, setting, weather), then vp. For example, if
      // both tab_more_icon and vp were absent, only tab_more_icon would be named in the exception.
      id = R.id.tab_huangli;
      LinearLayout tabHuangli = rootView.findViewById(id);
      if (tabHuangli == null) {
        break missingId;
      }

      id = R.id.tab_huangli_icon;
      ImageView tabHuangliIcon = rootView.findViewById(id);
      if (tabHuangliIcon == null) {
        break missingId;
      }

      id = R.id.tab_huangli_tv;
      TextView tabHuangliTv = rootView.findViewById(id);
      if (tabHuangliTv == null) {
        break missingId;
      }

      id = R.id.tab_more;
      LinearLayout tabMore = rootView.findViewById(id);
      if (tabMore == null) {
        break missingId;
      }

      id = R.id.tab_more_icon;
      ImageView tabMoreIcon = rootView.findViewById(id);
      if (tabMoreIcon == null) {
        break missingId;
      }

      id = R.id.tab_more_tv;
      TextView tabMoreTv = rootView.findViewById(id);
      if (tabMoreTv == null) {
        break missingId;
      }

      id = R.id.tab_setting;
      LinearLayout tabSetting = rootView.findViewById(id);
      if (tabSetting == null) {
        break missingId;
      }

      id = R.id.tab_setting_icon;
      ImageView tabSettingIcon = rootView.findViewById(id);
      if (tabSettingIcon == null) {
        break missingId;
      }

      id = R.id.tab_setting_tv;
      TextView tabSettingTv = rootView.findViewById(id);
      if (tabSettingTv == null) {
        break missingId;
      }

      id = R.id.tab_weather;
      LinearLayout tabWeather = rootView.findViewById(id);
      if (tabWeather == null) {
        break missingId;
      }

      id = R.id.tab_weather_icon;
      ImageView tabWeatherIcon = rootView.findViewById(id);
      if (tabWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tab_weather_tv;
      TextView tabWeatherTv = rootView.findViewById(id);
      if (tabWeatherTv == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, not the missing-view error.
      return new ActivityMainBinding((LinearLayout) rootView, tabHuangli, tabHuangliIcon,
          tabHuangliTv, tabMore, tabMoreIcon, tabMoreTv, tabSetting, tabSettingIcon, tabSettingTv,
          tabWeather, tabWeatherIcon, tabWeatherTv, vp);
    }
    // This is reached only through a break, so id is the ID of the failed lookup. Its resource
    // name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
