/*
 * Binds a layout of four required views, a CardView and three TextViews, under a FrameLayout root.
 * inflate inflates the layout and passes the result to bind, which finds each view by id in a
 * fixed order. It returns a binding only when all four are present and otherwise throws
 * NullPointerException naming the first id that is missing.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;

/**
 * A view binding class for the layout file {@code R.layout.weather_life_index_detail_pop}.
 */
@SuppressWarnings("ALL")
public final class WeatherLifeIndexDetailPopBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView detail;

    @NonNull
    public final TextView iKnow;

    @NonNull
    public final TextView name;

    /**
     * Private, so only bind creates instances. The three TextView parameters share a type, so an
     * argument order that does not match this list would compile but would bind the wrong text
     * views.
     */
    private WeatherLifeIndexDetailPopBinding(@NonNull FrameLayout rootView,
            @NonNull CardView cardView, @NonNull TextView detail, @NonNull TextView iKnow,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.detail = detail;
        this.iKnow = iKnow;
        this.name = name;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherLifeIndexDetailPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherLifeIndexDetailPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so that the layout's own root comes back. A true
        // attachToParent with a null parent throws NullPointerException at the addView call.
        View root = inflater.inflate(R.layout.weather_life_index_detail_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherLifeIndexDetailPopBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order card_view, detail, i_know, name. Each assigns id first, so a
        // break leaves id holding the first view that was not found.
        missingId: {
            id = R.id.card_view;
            CardView cardView = rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.detail;
            TextView detail = rootView.findViewById(id);
            if (detail == null) {
                break missingId;
            }

            id = R.id.i_know;
            TextView iKnow = rootView.findViewById(id);
            if (iKnow == null) {
                break missingId;
            }

            // Last lookup: if only this view is absent, the three earlier ones succeed and the
            // message names the id called name.
            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            // The root must be a FrameLayout; otherwise this cast throws ClassCastException after
            // every lookup has passed.
            return new WeatherLifeIndexDetailPopBinding((FrameLayout) rootView, cardView, detail,
                    iKnow, name);
        }
        // Builds the message from the full resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
