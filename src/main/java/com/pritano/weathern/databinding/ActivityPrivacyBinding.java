/*
 * Binds the activity_privacy layout. bind finds the tv_confirm and tv_dis_agree TextViews and the
 * tv_des and tv_des_first AppCompatTextViews under a FrameLayout root. The private constructor
 * keeps them as public final fields. inflate creates the tree first and always ends in bind, so
 * both entry points report a missing view the same way.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvDes;

  @NonNull
  public final AppCompatTextView tvDesFirst;

  @NonNull
  public final TextView tvDisAgree;

  private ActivityPrivacyBinding(@NonNull FrameLayout rootView, @NonNull TextView tvConfirm,
      @NonNull AppCompatTextView tvDes, @NonNull AppCompatTextView tvDesFirst,
      @NonNull TextView tvDisAgree) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvDes = tvDes;
    this.tvDesFirst = tvDesFirst;
    this.tvDisAgree = tvDisAgree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from that parent. The manual
    // addView then needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the ID just looked up, so the first absent view in this order is
    // the one reported.
    missingId: {
      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_des;
      // findViewById is generic, so assigning its result checks the type. A view with this ID that
      // is not an AppCompatTextView throws ClassCastException here rather than the missing-view
      // error.
      AppCompatTextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_des_first;
      AppCompatTextView tvDesFirst = rootView.findViewById(id);
      if (tvDesFirst == null) {
        break missingId;
      }

      id = R.id.tv_dis_agree;
      TextView tvDisAgree = rootView.findViewById(id);
      if (tvDisAgree == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all four
      // lookups have passed.
      return new ActivityPrivacyBinding((FrameLayout) rootView, tvConfirm, tvDes, tvDesFirst,
          tvDisAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
