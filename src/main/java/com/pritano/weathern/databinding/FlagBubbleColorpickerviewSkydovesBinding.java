/*
 * Binds a small layout whose FrameLayout root holds one required image child. inflate inflates the
 * layout and passes the root to bind; bind looks up the bubble by id and reuses the root itself
 * for the layout field. As a result, getRoot and layout return the same object.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;

/**
 * A view binding class for the layout file {@code R.layout.flag_bubble_colorpickerview_skydoves}.
 */
@SuppressWarnings("ALL")
public final class FlagBubbleColorpickerviewSkydovesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView bubble;

    /**
     * This is the root view itself, not a separate child, so it is always the same object that
     * getRoot returns.
     */
    @NonNull
    public final FrameLayout layout;

    private FlagBubbleColorpickerviewSkydovesBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView bubble, @NonNull FrameLayout layout) {
        this.rootView = rootView;
        this.bubble = bubble;
        this.layout = layout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlagBubbleColorpickerviewSkydovesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlagBubbleColorpickerviewSkydovesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so that inflate returns the layout root. A true attachToParent
        // with a null parent makes the addView call below throw NullPointerException.
        View root = inflater.inflate(R.layout.flag_bubble_colorpickerview_skydoves, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlagBubbleColorpickerviewSkydovesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only id lookup in this binding, so a failure message can only ever name
            // bubble.
            id = R.id.bubble;
            AppCompatImageView bubble = rootView.findViewById(id);
            if (bubble == null) {
                break missingId;
            }

            // There is no lookup for this field; the cast happens here, before the constructor
            // call, so a root that is not a FrameLayout throws ClassCastException even after
            // bubble was found.
            FrameLayout layout = (FrameLayout) rootView;

            return new FlagBubbleColorpickerviewSkydovesBinding((FrameLayout) rootView, bubble,
                    layout);
        }
        // Converts the id that failed into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
