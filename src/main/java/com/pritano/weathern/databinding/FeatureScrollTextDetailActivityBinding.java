/*
 * Wraps the feature_scroll_text_detail_activity layout, whose FrameLayout root doubles as the bg
 * field, and its single ScrollTextView child. inflate builds the tree and delegates to bind, which
 * requires only scroll_text_view and throws if it is absent.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;
import com.pritano.weathern.module.scroll.ScrollTextView;

public final class FeatureScrollTextDetailActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bg;

  @NonNull
  public final ScrollTextView scrollTextView;

  private FeatureScrollTextDetailActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bg, @NonNull ScrollTextView scrollTextView) {
    this.rootView = rootView;
    this.bg = bg;
    this.scrollTextView = scrollTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureScrollTextDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureScrollTextDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding separately keeps root as the layout's own top view, which
    // bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.feature_scroll_text_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureScrollTextDetailActivityBinding bind(@NonNull View rootView) {
    // The root itself is the background layout.
    FrameLayout bg = (FrameLayout) rootView;

    // The cast above runs first, so a root that is not a FrameLayout throws ClassCastException
    // before any lookup; otherwise bg and getRoot() return the same object.
    int id;
    missingId: {
      id = R.id.scroll_text_view;
      ScrollTextView scrollTextView = rootView.findViewById(id);
      if (scrollTextView == null) {
        break missingId;
      }

      return new FeatureScrollTextDetailActivityBinding((FrameLayout) rootView, bg, scrollTextView);
    }
    // There is only one lookup, so this message can only name scroll_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
