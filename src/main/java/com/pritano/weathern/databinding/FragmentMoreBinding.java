/*
 * Holds references to nine LinearLayout children of R.layout.fragment_more and to its LinearLayout
 * root. inflate inflates the layout and hands the root to bind. bind looks up each child by id in
 * a fixed order and throws NullPointerException naming the first one that is missing; otherwise it
 * builds the binding. Fields are final and assigned once, so a binding always refers to the tree
 * it was built from.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;

/**
 * A view binding class for the layout file {@code R.layout.fragment_more}.
 */
@SuppressWarnings("ALL")
public final class FragmentMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * All nine fields have the same type, so only the order of the arguments in bind's constructor
     * call decides which view lands in which field.
     */
    @NonNull
    public final LinearLayout led;

    @NonNull
    public final LinearLayout moreQrCreate;

    @NonNull
    public final LinearLayout moreQrScan;

    @NonNull
    public final LinearLayout moreQrWallpaper;

    @NonNull
    public final LinearLayout pingmuceshi;

    @NonNull
    public final LinearLayout shuipingyi;

    @NonNull
    public final LinearLayout zhendong;

    @NonNull
    public final LinearLayout zhichi;

    @NonNull
    public final LinearLayout zhinanzhen;

    /**
     * Private, so instances come only from bind, which passes only views it found. Because every
     * parameter is a LinearLayout, the compiler cannot catch two swapped arguments; keep this
     * order the same as the call in bind.
     */
    private FragmentMoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout led,
            @NonNull LinearLayout moreQrCreate, @NonNull LinearLayout moreQrScan,
            @NonNull LinearLayout moreQrWallpaper, @NonNull LinearLayout pingmuceshi,
            @NonNull LinearLayout shuipingyi, @NonNull LinearLayout zhendong,
            @NonNull LinearLayout zhichi, @NonNull LinearLayout zhinanzhen) {
        this.rootView = rootView;
        this.led = led;
        this.moreQrCreate = moreQrCreate;
        this.moreQrScan = moreQrScan;
        this.moreQrWallpaper = moreQrWallpaper;
        this.pingmuceshi = pingmuceshi;
        this.shuipingyi = shuipingyi;
        this.zhendong = zhendong;
        this.zhichi = zhichi;
        this.zhinanzhen = zhinanzhen;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, the same as inflate(inflater, null, false).
     */
    @NonNull
    public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is forced to false because inflating with true returns the parent
        // instead of this layout's root. parent is still passed so the root gets layout params
        // suited to it.
        View root = inflater.inflate(R.layout.fragment_more, parent, false);
        // Attaching is done by hand here. A true flag with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMoreBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so that after a break it names the one that was not found.
        int id;
        missingId: {
            // Lookups run in order and stop at the first miss. For example, if more_qr_scan is
            // absent, led and more_qr_create are found, id is set to R.id.more_qr_scan, the break
            // runs, the message names that id, and the remaining six are never checked.
            id = R.id.led;
            LinearLayout led = rootView.findViewById(id);
            if (led == null) {
                break missingId;
            }

            id = R.id.more_qr_create;
            LinearLayout moreQrCreate = rootView.findViewById(id);
            if (moreQrCreate == null) {
                break missingId;
            }

            id = R.id.more_qr_scan;
            LinearLayout moreQrScan = rootView.findViewById(id);
            if (moreQrScan == null) {
                break missingId;
            }

            id = R.id.more_qr_wallpaper;
            LinearLayout moreQrWallpaper = rootView.findViewById(id);
            if (moreQrWallpaper == null) {
                break missingId;
            }

            // findViewById searches the whole subtree, rootView included, and returns the first
            // view carrying the id, so the children need not be direct children of the root.
            id = R.id.pingmuceshi;
            LinearLayout pingmuceshi = rootView.findViewById(id);
            if (pingmuceshi == null) {
                break missingId;
            }

            id = R.id.shuipingyi;
            LinearLayout shuipingyi = rootView.findViewById(id);
            if (shuipingyi == null) {
                break missingId;
            }

            id = R.id.zhendong;
            LinearLayout zhendong = rootView.findViewById(id);
            if (zhendong == null) {
                break missingId;
            }

            id = R.id.zhichi;
            LinearLayout zhichi = rootView.findViewById(id);
            if (zhichi == null) {
                break missingId;
            }

            id = R.id.zhinanzhen;
            LinearLayout zhinanzhen = rootView.findViewById(id);
            if (zhinanzhen == null) {
                break missingId;
            }

            // Casting the root to LinearLayout is the only check on its type: any other root type
            // throws ClassCastException here, after all nine lookups have succeeded.
            return new FragmentMoreBinding((LinearLayout) rootView, led, moreQrCreate, moreQrScan,
                    moreQrWallpaper, pingmuceshi, shuipingyi, zhendong, zhichi, zhinanzhen);
        }
        // Turns the failed numeric id into its package:type/entry name, so the exception message
        // names the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
