/*
 * Binds the QR-code creation screen: a toolbar holding a back image, a text field, a create
 * button, a result image and a share button. inflate loads the layout and hands the root to bind.
 * bind finds each child by id in declaration order and builds the binding only when all six exist.
 * Otherwise it throws at the first gap with that view's resource name. The root must be a
 * LinearLayout.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;

public final class FeatureMoreQrCreateActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView featureQrCreateBack;

  @NonNull
  public final Button featureQrCreateBtn;

  /**
   * The text field; holding it here lets the owner read the entered text without another lookup.
   */
  @NonNull
  public final EditText featureQrCreateEt;

  @NonNull
  public final ImageView featureQrCreateResultIv;

  @NonNull
  public final Button featureQrCreateShare;

  /**
   * Typed as FrameLayout, so the toolbar in the layout must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final FrameLayout featureQrCreateToolbar;

  private FeatureMoreQrCreateActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView featureQrCreateBack, @NonNull Button featureQrCreateBtn,
      @NonNull EditText featureQrCreateEt, @NonNull ImageView featureQrCreateResultIv,
      @NonNull Button featureQrCreateShare, @NonNull FrameLayout featureQrCreateToolbar) {
    this.rootView = rootView;
    this.featureQrCreateBack = featureQrCreateBack;
    this.featureQrCreateBtn = featureQrCreateBtn;
    this.featureQrCreateEt = featureQrCreateEt;
    this.featureQrCreateResultIv = featureQrCreateResultIv;
    this.featureQrCreateShare = featureQrCreateShare;
    this.featureQrCreateToolbar = featureQrCreateToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureMoreQrCreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureMoreQrCreateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView below does that only when asked, so the
    // root cannot end up added twice.
    View root = inflater.inflate(R.layout.feature_more_qr_create_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureMoreQrCreateActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each of the six lookups either yields a view or breaks out; reaching the return means none
    // was null.
    missingId: {
      id = R.id.feature_qr_create_back;
      ImageView featureQrCreateBack = rootView.findViewById(id);
      if (featureQrCreateBack == null) {
        break missingId;
      }

      id = R.id.feature_qr_create_btn;
      Button featureQrCreateBtn = rootView.findViewById(id);
      if (featureQrCreateBtn == null) {
        break missingId;
      }

      // If the layout's view with this id is not an EditText, this throws ClassCastException
      // rather than the missing-view error.
      id = R.id.feature_qr_create_et;
      EditText featureQrCreateEt = rootView.findViewById(id);
      if (featureQrCreateEt == null) {
        break missingId;
      }

      id = R.id.feature_qr_create_result_iv;
      ImageView featureQrCreateResultIv = rootView.findViewById(id);
      if (featureQrCreateResultIv == null) {
        break missingId;
      }

      id = R.id.feature_qr_create_share;
      Button featureQrCreateShare = rootView.findViewById(id);
      if (featureQrCreateShare == null) {
        break missingId;
      }

      id = R.id.feature_qr_create_toolbar;
      FrameLayout featureQrCreateToolbar = rootView.findViewById(id);
      if (featureQrCreateToolbar == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; swapping two fields of the same
      // type, such as the two Buttons, would compile and still bind the wrong view.
      return new FeatureMoreQrCreateActivityBinding((LinearLayout) rootView, featureQrCreateBack,
          featureQrCreateBtn, featureQrCreateEt, featureQrCreateResultIv, featureQrCreateShare,
          featureQrCreateToolbar);
    }
    // Reached only by a break, with id naming the first missing view, for example
    // feature_qr_create_share when the five before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
