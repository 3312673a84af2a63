/*
 * Binds the eight TextViews of the activity_laohuangli layout under its ScrollView root. inflate
 * builds the tree and hands it to bind. bind looks up each TextView by ID and stops at the first
 * one it cannot find. Otherwise it passes all of them, with the root, to the private constructor,
 * and the public final fields keep those references for the life of the binding.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;

public final class ActivityLaohuangliBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dateNongli;

  @NonNull
  public final TextView dateYangli;

  @NonNull
  public final TextView huangliBazi;

  @NonNull
  public final TextView huangliJi;

  @NonNull
  public final TextView huangliJieqi;

  @NonNull
  public final TextView huangliJieri;

  @NonNull
  public final TextView huangliYi;

  @NonNull
  public final TextView shengxiao;

  private ActivityLaohuangliBinding(@NonNull ScrollView rootView, @NonNull TextView dateNongli,
      @NonNull TextView dateYangli, @NonNull TextView huangliBazi, @NonNull TextView huangliJi,
      @NonNull TextView huangliJieqi, @NonNull TextView huangliJieri, @NonNull TextView huangliYi,
      @NonNull TextView shengxiao) {
    this.rootView = rootView;
    this.dateNongli = dateNongli;
    this.dateYangli = dateYangli;
    this.huangliBazi = huangliBazi;
    this.huangliJi = huangliJi;
    this.huangliJieqi = huangliJieqi;
    this.huangliJieri = huangliJieri;
    this.huangliYi = huangliYi;
    this.shengxiao = shengxiao;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaohuangliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaohuangliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false keeps layout params made for that parent. Because
    // addView is called by hand afterward, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_laohuangli, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaohuangliBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after any break it holds the ID that failed.
    int id;
    missingId: {
      id = R.id.date_nongli;
      TextView dateNongli = rootView.findViewById(id);
      if (dateNongli == null) {
        break missingId;
      }

      id = R.id.date_yangli;
      TextView dateYangli = rootView.findViewById(id);
      if (dateYangli == null) {
        break missingId;
      }

      id = R.id.huangli_bazi;
      TextView huangliBazi = rootView.findViewById(id);
      if (huangliBazi == null) {
        break missingId;
      }

      id = R.id.huangli_ji;
      TextView huangliJi = rootView.findViewById(id);
      if (huangliJi == null) {
        break missingId;
      }

      id = R.id.huangli_jieqi;
      TextView huangliJieqi = rootView.findViewById(id);
      if (huangliJieqi == null) {
        break missingId;
      }

      id = R.id.huangli_jieri;
      TextView huangliJieri = rootView.findViewById(id);
      if (huangliJieri == null) {
        break missingId;
      }

      id = R.id.huangli_yi;
      TextView huangliYi = rootView.findViewById(id);
      if (huangliYi == null) {
        break missingId;
      }

      id = R.id.shengxiao;
      TextView shengxiao = rootView.findViewById(id);
      if (shengxiao == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ScrollView. This happens
      // only after all eight lookups have succeeded, since they run first.
      return new ActivityLaohuangliBinding((ScrollView) rootView, dateNongli, dateYangli,
          huangliBazi, huangliJi, huangliJieqi, huangliJieri, huangliYi, shengxiao);
    }
    // getResourceName turns the failing ID into a name of the form package:type/entry. The message
    // then reads "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
