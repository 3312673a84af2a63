/*
 * Binds the activity_setting_feedback layout under a ConstraintLayout root. The bound views are
 * two EditTexts, a submit TextView, a loading FrameLayout with a ContentLoadingProgressBar, an
 * ad_container LinearLayout and a toolbar FrameLayout. inflate creates the tree and always hands
 * it to bind. bind finds the seven views by ID in a fixed order, throws for the first one missing,
 * and otherwise stores all of them through the private constructor. Callers then use the public
 * final fields, for example to read the two EditTexts or show the loading frame.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;

public final class ActivitySettingFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final EditText settingFeedbackAddress;

  @NonNull
  public final FrameLayout settingFeedbackLoading;

  @NonNull
  public final ContentLoadingProgressBar settingFeedbackLoadingPb;

  @NonNull
  public final EditText settingFeedbackMessage;

  @NonNull
  public final TextView settingFeedbackSubmit;

  @NonNull
  public final FrameLayout settingToolbar;

  private ActivitySettingFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull EditText settingFeedbackAddress,
      @NonNull FrameLayout settingFeedbackLoading,
      @NonNull ContentLoadingProgressBar settingFeedbackLoadingPb,
      @NonNull EditText settingFeedbackMessage, @NonNull TextView settingFeedbackSubmit,
      @NonNull FrameLayout settingToolbar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.settingFeedbackAddress = settingFeedbackAddress;
    this.settingFeedbackLoading = settingFeedbackLoading;
    this.settingFeedbackLoadingPb = settingFeedbackLoadingPb;
    this.settingFeedbackMessage = settingFeedbackMessage;
    this.settingFeedbackSubmit = settingFeedbackSubmit;
    this.settingToolbar = settingToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes get no parent-made layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps layout params made for that parent and leaves
    // attaching to the branch below. That branch needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_setting_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingFeedbackBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so that, after a break, the code below still knows which
    // lookup failed.
    int id;
    missingId: {
      id = R.id.ad_container;
      LinearLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.setting_feedback_address;
      EditText settingFeedbackAddress = rootView.findViewById(id);
      if (settingFeedbackAddress == null) {
        break missingId;
      }

      id = R.id.setting_feedback_loading;
      FrameLayout settingFeedbackLoading = rootView.findViewById(id);
      if (settingFeedbackLoading == null) {
        break missingId;
      }

      // The progress bar is looked up from rootView rather than from settingFeedbackLoading.
      // findViewById searches the whole subtree, so the lookup works whichever parent the progress
      // bar sits under.
      id = R.id.setting_feedback_loading_pb;
      // findViewById is generic, so this assignment checks the type. A view with this ID that is
      // not a ContentLoadingProgressBar throws ClassCastException here.
      ContentLoadingProgressBar settingFeedbackLoadingPb = rootView.findViewById(id);
      if (settingFeedbackLoadingPb == null) {
        break missingId;
      }

      id = R.id.setting_feedback_message;
      EditText settingFeedbackMessage = rootView.findViewById(id);
      if (settingFeedbackMessage == null) {
        break missingId;
      }

      id = R.id.setting_feedback_submit;
      TextView settingFeedbackSubmit = rootView.findViewById(id);
      if (settingFeedbackSubmit == null) {
        break missingId;
      }

      id = R.id.setting_toolbar;
      FrameLayout settingToolbar = rootView.findViewById(id);
      if (settingToolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only after all seven lookups have
      // succeeded and throws ClassCastException for any other root type.
      return new ActivitySettingFeedbackBinding((ConstraintLayout) rootView, adContainer,
          settingFeedbackAddress, settingFeedbackLoading, settingFeedbackLoadingPb,
          settingFeedbackMessage, settingFeedbackSubmit, settingToolbar);
    }
    // This is reached only through a break. The failing id is turned into a resource name so the
    // NullPointerException message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
