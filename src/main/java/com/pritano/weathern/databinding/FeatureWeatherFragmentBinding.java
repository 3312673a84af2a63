/*
 * Holds direct references to the views of the weather screen layout so callers can reach each one
 * without doing their own lookups. A caller gets an instance from inflate, which inflates the
 * layout and passes the root to bind, or calls bind on a root it already has. bind looks up every
 * required child by id in a fixed order and builds the object only when every lookup succeeds. All
 * fields are final and set once in the private constructor, so the references stay tied to the one
 * view tree that was bound, and getRoot hands back that tree's top FrameLayout.
 */
package com.pritano.weathern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritano.weathern.R;

/**
 * A view binding class for the layout file {@code R.layout.feature_weather_fragment}.
 */
@SuppressWarnings("ALL")
public final class FeatureWeatherFragmentBinding implements ViewBinding {
    /**
     * Top of the bound tree, exposed only through getRoot; bind fills it by casting the view it
     * was given to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public field below is non-null once an instance exists, because bind throws instead of
     * constructing when any lookup returns null.
     */
    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final LinearLayout aqiLevelBg;

    @NonNull
    public final TextView aqiLevelNumberTv;

    @NonNull
    public final TextView aqiQualityLevelTv;

    @NonNull
    public final TextView aqiTipsTv;

    @NonNull
    public final TextView coTv;

    @NonNull
    public final TextView currentCondition;

    @NonNull
    public final TextView currentHumidity;

    @NonNull
    public final ImageView currentRefreshImg;

    @NonNull
    public final TextView currentTemperature;

    @NonNull
    public final TextView currentWindLevel;

    @NonNull
    public final TextView no2Tv;

    @NonNull
    public final TextView o3Tv;

    @NonNull
    public final TextView pm10Tv;

    @NonNull
    public final TextView pm25Tv;

    @NonNull
    public final TextView provinceCityName;

    @NonNull
    public final ImageView setting;

    @NonNull
    public final TextView so2Tv;

    @NonNull
    public final TextView sunriseTime;

    @NonNull
    public final TextView sunsetTime;

    @NonNull
    public final TextView updateTime;

    /**
     * The three lists are only held here; nothing in this class sets an adapter or layout manager
     * on them, so the caller has to do that before they show anything.
     */
    @NonNull
    public final RecyclerView weatherDayInfoRv;

    @NonNull
    public final RecyclerView weatherHourInfoRv;

    @NonNull
    public final RecyclerView weatherLifeIndexRv;

    @NonNull
    public final TextView weatherLoadFailBtn;

    @NonNull
    public final LinearLayout weatherLoadFailLayout;

    /**
     * Found by its own id, so this is a different FrameLayout from rootView unless the root itself
     * carries weather_load_layout.
     */
    @NonNull
    public final FrameLayout weatherLoadLayout;

    @NonNull
    public final ImageView weatherLoading;

    @NonNull
    public final ImageView weatherTopBg1;

    @NonNull
    public final ImageView weatherTopBg2;

    /**
     * Private, so instances come only from bind, which guarantees every argument is a view it
     * found. Many parameters share the TextView type, so swapping two arguments would still
     * compile but would wire fields to the wrong views; the argument order in bind must match this
     * parameter list.
     */
    private FeatureWeatherFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout adContainer, @NonNull LinearLayout aqiLevelBg,
            @NonNull TextView aqiLevelNumberTv, @NonNull TextView aqiQualityLevelTv,
            @NonNull TextView aqiTipsTv, @NonNull TextView coTv, @NonNull TextView currentCondition,
            @NonNull TextView currentHumidity, @NonNull ImageView currentRefreshImg,
            @NonNull TextView currentTemperature, @NonNull TextView currentWindLevel,
            @NonNull TextView no2Tv, @NonNull TextView o3Tv, @NonNull TextView pm10Tv,
            @NonNull TextView pm25Tv, @NonNull TextView provinceCityName,
            @NonNull ImageView setting, @NonNull TextView so2Tv, @NonNull TextView sunriseTime,
            @NonNull TextView sunsetTime, @NonNull TextView updateTime,
            @NonNull RecyclerView weatherDayInfoRv, @NonNull RecyclerView weatherHourInfoRv,
            @NonNull RecyclerView weatherLifeIndexRv, @NonNull TextView weatherLoadFailBtn,
            @NonNull LinearLayout weatherLoadFailLayout, @NonNull FrameLayout weatherLoadLayout,
            @NonNull ImageView weatherLoading, @NonNull ImageView weatherTopBg1,
            @NonNull ImageView weatherTopBg2) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.aqiLevelBg = aqiLevelBg;
        this.aqiLevelNumberTv = aqiLevelNumberTv;
        this.aqiQualityLevelTv = aqiQualityLevelTv;
        this.aqiTipsTv = aqiTipsTv;
        this.coTv = coTv;
        this.currentCondition = currentCondition;
        this.currentHumidity = currentHumidity;
        this.currentRefreshImg = currentRefreshImg;
        this.currentTemperature = currentTemperature;
        this.currentWindLevel = currentWindLevel;
        this.no2Tv = no2Tv;
        this.o3Tv = o3Tv;
        this.pm10Tv = pm10Tv;
        this.pm25Tv = pm25Tv;
        this.provinceCityName = provinceCityName;
        this.setting = setting;
        this.so2Tv = so2Tv;
        this.sunriseTime = sunriseTime;
        this.sunsetTime = sunsetTime;
        this.updateTime = updateTime;
        this.weatherDayInfoRv = weatherDayInfoRv;
        this.weatherHourInfoRv = weatherHourInfoRv;
        this.weatherLifeIndexRv = weatherLifeIndexRv;
        this.weatherLoadFailBtn = weatherLoadFailBtn;
        this.weatherLoadFailLayout = weatherLoadFailLayout;
        this.weatherLoadLayout = weatherLoadLayout;
        this.weatherLoading = weatherLoading;
        this.weatherTopBg1 = weatherTopBg1;
        this.weatherTopBg2 = weatherTopBg2;
    }

    /**
     * Returns the same FrameLayout object that bind received, as the ViewBinding interface
     * requires.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the inflated root gets no layout params from a parent and is not
     * attached anywhere; this is the same as calling inflate(inflater, null, false).
     */
    @NonNull
    public static FeatureWeatherFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only so that the root's layout params are built for that
     * parent's type; attaching is handled separately below.
     */
    @NonNull
    public static FeatureWeatherFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is forced to false because LayoutInflater.inflate with true returns the
        // parent rather than the inflated layout, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.feature_weather_fragment, parent, false);
        // When attachToParent is true, parent must not be null: with a null parent the addView
        // call throws NullPointerException. The root is appended after the parent's existing
        // children.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so the lookups see the same subtree whether or not it was
        // added to a parent.
        return bind(root);
    }

    /**
     * Returns a binding only if every required child is found under rootView, and otherwise throws
     * NullPointerException naming the first missing id. rootView must be a FrameLayout; if it is
     * not, the cast in the return statement throws ClassCastException, and that only happens after
     * all lookups have succeeded.
     */
    @NonNull
    public static FeatureWeatherFragmentBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed, which the error message needs.
        int id;
        // The labeled block gives every failed lookup a single exit: break skips the return and
        // lands on the throw below. The block cannot finish normally, because its last statement
        // returns.
        missingId: {
            // Each step assigns id before its lookup, which keeps the reported id accurate. For
            // example, if aqi_level_bg is absent, the ad_container lookup succeeds, id then holds
            // R.id.aqi_level_bg when break runs, and none of the later ids are checked.
            id = R.id.ad_container;
            // findViewById searches rootView and its descendants, rootView included, and returns
            // the first match, so if the layout repeats an id, the earlier view in the tree is the
            // one bound.
            LinearLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.aqi_level_bg;
            LinearLayout aqiLevelBg = rootView.findViewById(id);
            if (aqiLevelBg == null) {
                break missingId;
            }

            id = R.id.aqi_level_number_tv;
            TextView aqiLevelNumberTv = rootView.findViewById(id);
            if (aqiLevelNumberTv == null) {
                break missingId;
            }

            id = R.id.aqi_quality_level_tv;
            TextView aqiQualityLevelTv = rootView.findViewById(id);
            if (aqiQualityLevelTv == null) {
                break missingId;
            }

            id = R.id.aqi_tips_tv;
            TextView aqiTipsTv = rootView.findViewById(id);
            if (aqiTipsTv == null) {
                break missingId;
            }

            id = R.id.co_tv;
            TextView coTv = rootView.findViewById(id);
            if (coTv == null) {
                break missingId;
            }

            id = R.id.current_condition;
            TextView currentCondition = rootView.findViewById(id);
            if (currentCondition == null) {
                break missingId;
            }

            id = R.id.current_humidity;
            TextView currentHumidity = rootView.findViewById(id);
            if (currentHumidity == null) {
                break missingId;
            }

            id = R.id.current_refresh_img;
            ImageView currentRefreshImg = rootView.findViewById(id);
            if (currentRefreshImg == null) {
                break missingId;
            }

            id = R.id.current_temperature;
            TextView currentTemperature = rootView.findViewById(id);
            if (currentTemperature == null) {
                break missingId;
            }

            id = R.id.current_wind_level;
            TextView currentWindLevel = rootView.findViewById(id);
            if (currentWindLevel == null) {
                break missingId;
            }

            id = R.id.no2_tv;
            TextView no2Tv = rootView.findViewById(id);
            if (no2Tv == null) {
                break missingId;
            }

            id = R.id.o3_tv;
            TextView o3Tv = rootView.findViewById(id);
            if (o3Tv == null) {
                break missingId;
            }

            id = R.id.pm10_tv;
            TextView pm10Tv = rootView.findViewById(id);
            if (pm10Tv == null) {
                break missingId;
            }

            id = R.id.pm25_tv;
            TextView pm25Tv = rootView.findViewById(id);
            if (pm25Tv == null) {
                break missingId;
            }

            id = R.id.province_city_name;
            TextView provinceCityName = rootView.findViewById(id);
            if (provinceCityName == null) {
                break missingId;
            }

            id = R.id.setting;
            ImageView setting = rootView.findViewById(id);
            if (setting == null) {
                break missingId;
            }

            id = R.id.so2_tv;
            TextView so2Tv = rootView.findViewById(id);
            if (so2Tv == null) {
                break missingId;
            }

            id = R.id.sunrise_time;
            TextView sunriseTime = rootView.findViewById(id);
            if (sunriseTime == null) {
                break missingId;
            }

            id = R.id.sunset_time;
            TextView sunsetTime = rootView.findViewById(id);
            if (sunsetTime == null) {
                break missingId;
            }

            id = R.id.update_time;
            TextView updateTime = rootView.findViewById(id);
            if (updateTime == null) {
                break missingId;
            }

            id = R.id.weather_day_info_rv;
            RecyclerView weatherDayInfoRv = rootView.findViewById(id);
            if (weatherDayInfoRv == null) {
                break missingId;
            }

            id = R.id.weather_hour_info_rv;
            RecyclerView weatherHourInfoRv = rootView.findViewById(id);
            if (weatherHourInfoRv == null) {
                break missingId;
            }

            id = R.id.weather_life_index_rv;
            RecyclerView weatherLifeIndexRv = rootView.findViewById(id);
            if (weatherLifeIndexRv == null) {
                break missingId;
            }

            id = R.id.weather_load_fail_btn;
            TextView weatherLoadFailBtn = rootView.findViewById(id);
            if (weatherLoadFailBtn == null) {
                break missingId;
            }

            id = R.id.weather_load_fail_layout;
            LinearLayout weatherLoadFailLayout = rootView.findViewById(id);
            if (weatherLoadFailLayout == null) {
                break missingId;
            }

            id = R.id.weather_load_layout;
            FrameLayout weatherLoadLayout = rootView.findViewById(id);
            if (weatherLoadLayout == null) {
                break missingId;
            }

            id = R.id.weather_loading;
            ImageView weatherLoading = rootView.findViewById(id);
            if (weatherLoading == null) {
                break missingId;
            }

            id = R.id.weather_top_bg_1;
            ImageView weatherTopBg1 = rootView.findViewById(id);
            if (weatherTopBg1 == null) {
                break missingId;
            }

            id = R.id.weather_top_bg_2;
            ImageView weatherTopBg2 = rootView.findViewById(id);
            if (weatherTopBg2 == null) {
                break missingId;
            }

            // The cast is the only type check on the root. The arguments follow the constructor's
            // parameter order, one for each field.
            return new FeatureWeatherFragmentBinding((FrameLayout) rootView, adContainer, aqiLevelBg, aqiLevelNumberTv, aqiQualityLevelTv, aqiTipsTv, coTv, currentCondition, currentHumidity, currentRefreshImg, currentTemperature, currentWindLevel, no2Tv, o3Tv, pm10Tv, pm25Tv, provinceCityName, setting, so2Tv, sunriseTime, sunsetTime, updateTime, weatherDayInfoRv, weatherHourInfoRv, weatherLifeIndexRv, weatherLoadFailBtn, weatherLoadFailLayout, weatherLoadLayout, weatherLoading, weatherTopBg1, weatherTopBg2);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, for example
        // one ending in id/update_time, so the message identifies the missing view by its layout
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never receives a partly filled binding. The exception type
        // is NullPointerException even though nothing was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
