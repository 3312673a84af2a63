/*
 * Gives typed, final references to the six child views of the feature_more_vibrator layout and to
 * its LinearLayout root, so callers read fields instead of calling findViewById. Both inflate
 * overloads build the view tree and pass it to bind, which looks up each child in a fixed order
 * and hands them to the private constructor. bind can also wrap a tree inflated elsewhere. The
 * references are captured once, so a binding does not follow views that are later removed or
 * replaced in the tree.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;

public final class FeatureMoreVibratorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView featureBack;

  @NonNull
  public final TextView vibratorForeverTv;

  @NonNull
  public final EditText vibratorIntervalTime;

  @NonNull
  public final TextView vibratorOnceTv;

  @NonNull
  public final TextView vibratorStopTv;

  @NonNull
  public final EditText vibratorTime;

  private FeatureMoreVibratorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView featureBack, @NonNull TextView vibratorForeverTv,
      @NonNull EditText vibratorIntervalTime, @NonNull TextView vibratorOnceTv,
      @NonNull TextView vibratorStopTv, @NonNull EditText vibratorTime) {
    this.rootView = rootView;
    this.featureBack = featureBack;
    this.vibratorForeverTv = vibratorForeverTv;
    this.vibratorIntervalTime = vibratorIntervalTime;
    this.vibratorOnceTv = vibratorOnceTv;
    this.vibratorStopTv = vibratorStopTv;
    this.vibratorTime = vibratorTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureMoreVibratorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is inflated with no parent layout params and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureMoreVibratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does that, and parent is passed only so the
    // root gets layout params from it. With attachToParent true the parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.feature_more_vibrator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureMoreVibratorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Returning from inside the block means all six views were found. Falling out of it leaves id
    // set to the failed lookup: with vibrator_once_tv absent, the first three lookups pass and the
    // message names that fourth id.
    missingId: {
      id = R.id.feature_back;
      ImageView featureBack = rootView.findViewById(id);
      if (featureBack == null) {
        break missingId;
      }

      id = R.id.vibrator_forever_tv;
      TextView vibratorForeverTv = rootView.findViewById(id);
      if (vibratorForeverTv == null) {
        break missingId;
      }

      id = R.id.vibrator_interval_time;
      EditText vibratorIntervalTime = rootView.findViewById(id);
      if (vibratorIntervalTime == null) {
        break missingId;
      }

      id = R.id.vibrator_once_tv;
      TextView vibratorOnceTv = rootView.findViewById(id);
      if (vibratorOnceTv == null) {
        break missingId;
      }

      id = R.id.vibrator_stop_tv;
      TextView vibratorStopTv = rootView.findViewById(id);
      if (vibratorStopTv == null) {
        break missingId;
      }

      id = R.id.vibrator_time;
      EditText vibratorTime = rootView.findViewById(id);
      if (vibratorTime == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a LinearLayout throws ClassCastException
      // here, and only after every child lookup has passed.
      return new FeatureMoreVibratorBinding((LinearLayout) rootView, featureBack, vibratorForeverTv,
          vibratorIntervalTime, vibratorOnceTv, vibratorStopTv, vibratorTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
