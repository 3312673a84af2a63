/*
 * Binds the activity_setting layout under a LinearLayout root. It holds feedback, privacy and
 * terms TextViews, a logo_bg ImageView and a setting_toolbar FrameLayout. inflate creates the tree
 * and calls bind, which finds the five views by ID and stores them through the private
 * constructor, or throws naming the first one missing.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final ImageView logoBg;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final FrameLayout settingToolbar;

  @NonNull
  public final TextView terms;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView feedback,
      @NonNull ImageView logoBg, @NonNull TextView privacy, @NonNull FrameLayout settingToolbar,
      @NonNull TextView terms) {
    this.rootView = rootView;
    this.feedback = feedback;
    this.logoBg = logoBg;
    this.privacy = privacy;
    this.settingToolbar = settingToolbar;
    this.terms = terms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false. Adding to the parent happens
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves it pointing at the view that was not
    // found.
    missingId: {
      id = R.id.feedback;
      TextView feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.logo_bg;
      ImageView logoBg = rootView.findViewById(id);
      if (logoBg == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      // The same setting_toolbar ID is also used by the webview and feedback bindings. Each
      // binding searches only under its own root, so the shared ID does not mix their views.
      id = R.id.setting_toolbar;
      FrameLayout settingToolbar = rootView.findViewById(id);
      if (settingToolbar == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = rootView.findViewById(id);
      if (terms == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, feedback, logoBg, privacy,
          settingToolbar, terms);
    }
    // The failing ID becomes a package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
