/*
 * Gives typed, final references to the thirteen child views of the feature_scroll_text_activity
 * layout and to its LinearLayout root. These include a SquareByWidthFrameLayout and a
 * ScrollTextView from the app's scroll module. Both inflate overloads create the view tree and
 * pass it to bind. bind finds each child by id in a fixed order and passes them all to the private
 * constructor, or throws naming the first id it cannot find. A binding is fixed to the tree it was
 * built from and is not refreshed.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;
import com.pritano.weathern.module.scroll.ScrollTextView;
import com.pritano.weathern.module.scroll.SquareByWidthFrameLayout;

public final class FeatureScrollTextActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bgColorView;

  @NonNull
  public final Button clickToStart;

  @NonNull
  public final SquareByWidthFrameLayout exampleBg;

  @NonNull
  public final ScrollTextView exampleTv;

  @NonNull
  public final ImageView featureBack;

  @NonNull
  public final ImageView fontAddIv;

  @NonNull
  public final TextView fontSizeEt;

  @NonNull
  public final ImageView fontSubIv;

  @NonNull
  public final ImageView speedAddIv;

  @NonNull
  public final TextView speedEt;

  @NonNull
  public final ImageView speedSubIv;

  @NonNull
  public final View textColorView;

  @NonNull
  public final EditText textTv;

  private FeatureScrollTextActivityBinding(@NonNull LinearLayout rootView,
      @NonNull View bgColorView, @NonNull Button clickToStart,
      @NonNull SquareByWidthFrameLayout exampleBg, @NonNull ScrollTextView exampleTv,
      @NonNull ImageView featureBack, @NonNull ImageView fontAddIv, @NonNull TextView fontSizeEt,
      @NonNull ImageView fontSubIv, @NonNull ImageView speedAddIv, @NonNull TextView speedEt,
      @NonNull ImageView speedSubIv, @NonNull View textColorView, @NonNull EditText textTv) {
    this.rootView = rootView;
    this.bgColorView = bgColorView;
    this.clickToStart = clickToStart;
    this.exampleBg = exampleBg;
    this.exampleTv = exampleTv;
    this.featureBack = featureBack;
    this.fontAddIv = fontAddIv;
    this.fontSizeEt = fontSizeEt;
    this.fontSubIv = fontSubIv;
    this.speedAddIv = speedAddIv;
    this.speedEt = speedEt;
    this.speedSubIv = speedSubIv;
    this.textColorView = textColorView;
    this.textTv = textTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureScrollTextActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-derived layout params and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureScrollTextActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. Passing false makes inflate return the layout root
    // itself rather than the parent, which is what bind needs, and addView attaches it only when
    // asked. A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.feature_scroll_text_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureScrollTextActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so whichever check breaks out leaves the matching id
    // for the message after the block. For example, if only speed_et is missing, nine lookups
    // succeed and the tenth, speed_et, is reported.
    missingId: {
      id = R.id.bg_color_view;
      View bgColorView = rootView.findViewById(id);
      if (bgColorView == null) {
        break missingId;
      }

      id = R.id.click_to_start;
      Button clickToStart = rootView.findViewById(id);
      if (clickToStart == null) {
        break missingId;
      }

      id = R.id.example_bg;
      // findViewById is generic, so the result is cast to the declared type on assignment. A view
      // with this id but of another class throws ClassCastException rather than breaking out as
      // missing.
      SquareByWidthFrameLayout exampleBg = rootView.findViewById(id);
      if (exampleBg == null) {
        break missingId;
      }

      id = R.id.example_tv;
      ScrollTextView exampleTv = rootView.findViewById(id);
      if (exampleTv == null) {
        break missingId;
      }

      id = R.id.feature_back;
      ImageView featureBack = rootView.findViewById(id);
      if (featureBack == null) {
        break missingId;
      }

      id = R.id.font_add_iv;
      ImageView fontAddIv = rootView.findViewById(id);
      if (fontAddIv == null) {
        break missingId;
      }

      id = R.id.fontSizeEt;
      TextView fontSizeEt = rootView.findViewById(id);
      if (fontSizeEt == null) {
        break missingId;
      }

      id = R.id.font_sub_iv;
      ImageView fontSubIv = rootView.findViewById(id);
      if (fontSubIv == null) {
        break missingId;
      }

      id = R.id.speed_add_iv;
      ImageView speedAddIv = rootView.findViewById(id);
      if (speedAddIv == null) {
        break missingId;
      }

      id = R.id.speed_et;
      TextView speedEt = rootView.findViewById(id);
      if (speedEt == null) {
        break missingId;
      }

      id = R.id.speed_sub_iv;
      ImageView speedSubIv = rootView.findViewById(id);
      if (speedSubIv == null) {
        break missingId;
      }

      id = R.id.text_color_view;
      View textColorView = rootView.findViewById(id);
      if (textColorView == null) {
        break missingId;
      }

      id = R.id.text_tv;
      EditText textTv = rootView.findViewById(id);
      if (textTv == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root cast is unchecked and throws
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new FeatureScrollTextActivityBinding((LinearLayout) rootView, bgColorView, clickToStart,
          exampleBg, exampleTv, featureBack, fontAddIv, fontSizeEt, fontSubIv, speedAddIv, speedEt,
          speedSubIv, textColorView, textTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the readable resource name rather than the raw int for the message;
    // the failure surfaces as NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
