/*
 * Binds the screen-test layout, whose FrameLayout root also serves as the main background, so only
 * the tip text needs an id lookup. inflate loads the layout and hands the root to bind. bind casts
 * the root once for the background field and then finds the tip TextView. It throws with that
 * view's resource name if it is absent.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;

public final class FeatureMoreScreenTestActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, exposed publicly so the owner can change the background without
   * calling getRoot.
   */
  @NonNull
  public final FrameLayout testScreenMainBg;

  @NonNull
  public final TextView testScreenTipTv;

  private FeatureMoreScreenTestActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout testScreenMainBg, @NonNull TextView testScreenTipTv) {
    this.rootView = rootView;
    this.testScreenMainBg = testScreenMainBg;
    this.testScreenTipTv = testScreenTipTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureMoreScreenTestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureMoreScreenTestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feature_more_screen_test_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureMoreScreenTestActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is not looked up by id, so this cast cannot break out of the block; a root that
      // is not a FrameLayout throws ClassCastException here.
      FrameLayout testScreenMainBg = (FrameLayout) rootView;

      // The only lookup, so a break can only mean test_screen_tip_tv is missing.
      id = R.id.test_screen_tip_tv;
      TextView testScreenTipTv = rootView.findViewById(id);
      if (testScreenTipTv == null) {
        break missingId;
      }

      return new FeatureMoreScreenTestActivityBinding((FrameLayout) rootView, testScreenMainBg,
          testScreenTipTv);
    }
    // id is always test_screen_tip_tv's id here, since no other lookup can break out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
