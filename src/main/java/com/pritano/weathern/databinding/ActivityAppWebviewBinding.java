/*
 * Binds the views of the activity_app_webview layout. inflate builds the view tree, and bind finds
 * a TextView, a FrameLayout toolbar and a WebView by ID under the LinearLayout root. The private
 * constructor stores them as final fields, so callers reach each view without further lookups.
 * Both inflate overloads end in bind, so they fail the same way when a view is missing.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;

public final class ActivityAppWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final FrameLayout settingToolbar;

  @NonNull
  public final WebView webview;

  private ActivityAppWebviewBinding(@NonNull LinearLayout rootView, @NonNull TextView resultTitle,
      @NonNull FrameLayout settingToolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.resultTitle = resultTitle;
    this.settingToolbar = settingToolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent
    // without adding the view. Attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_app_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppWebviewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the labeled block with id still holding the last ID looked up. The exception
    // below therefore names the first missing view, in the order checked here.
    missingId: {
      id = R.id.result_title;
      TextView resultTitle = rootView.findViewById(id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.setting_toolbar;
      FrameLayout settingToolbar = rootView.findViewById(id);
      if (settingToolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityAppWebviewBinding((LinearLayout) rootView, resultTitle, settingToolbar,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
