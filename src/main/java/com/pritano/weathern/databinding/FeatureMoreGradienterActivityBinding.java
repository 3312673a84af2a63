/*
 * Binds the level-meter screen: the LevelView and the two TextViews around it are found by id
 * under a ConstraintLayout root. inflate turns the layout resource into views and then calls bind.
 * bind tries level_tv, then level_view, then vertical_tv. It throws on the first one absent, so
 * the lookup order decides which name is reported when several are missing.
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
import com.pritano.weathern.module.gradienter.LevelView;

public final class FeatureMoreGradienterActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final LevelView levelView;

  @NonNull
  public final TextView verticalTv;

  private FeatureMoreGradienterActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView levelTv, @NonNull LevelView levelView, @NonNull TextView verticalTv) {
    this.rootView = rootView;
    this.levelTv = levelTv;
    this.levelView = levelView;
    this.verticalTv = verticalTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureMoreGradienterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so this overload always passes false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureMoreGradienterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feature_more_gradienter_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureMoreGradienterActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when the block breaks it points at the view that was
    // not found.
    missingId: {
      id = R.id.level_tv;
      TextView levelTv = rootView.findViewById(id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.level_view;
      // Assigning the lookup result to LevelView casts the found view; a view with this id but of
      // another class throws ClassCastException instead of breaking out.
      LevelView levelView = rootView.findViewById(id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.vertical_tv;
      TextView verticalTv = rootView.findViewById(id);
      if (verticalTv == null) {
        break missingId;
      }

      // The root is cast, not looked up, so its own id is never checked.
      return new FeatureMoreGradienterActivityBinding((ConstraintLayout) rootView, levelTv,
          levelView, verticalTv);
    }
    // Resolves the numeric id to its full resource name for the message, so the log shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
