/*
 * Binds the ruler layout, whose root is itself the RulerView, so bind only checks for null and
 * casts; it does no child lookup.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;
import com.pritano.weathern.module.ruler.RulerView;

public final class FeatureMoreRulerBinding implements ViewBinding {
  @NonNull
  private final RulerView rootView;

  @NonNull
  public final RulerView rulerView;

  /**
   * Both parameters receive the same object from bind.
   */
  private FeatureMoreRulerBinding(@NonNull RulerView rootView, @NonNull RulerView rulerView) {
    this.rootView = rootView;
    this.rulerView = rulerView;
  }

  @Override
  @NonNull
  public RulerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureMoreRulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureMoreRulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feature_more_ruler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureMoreRulerBinding bind(@NonNull View rootView) {
    // There is no lookup that could fail, so a null root is rejected explicitly with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a RulerView.
    RulerView rulerView = (RulerView) rootView;

    return new FeatureMoreRulerBinding((RulerView) rootView, rulerView);
  }
}
