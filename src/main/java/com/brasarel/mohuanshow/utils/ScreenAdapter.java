/*
 * Rescales each activity's display density so that designWidth density-independent units span the
 * screen width. init records the application metrics and design width and registers lifecycle
 * callbacks, so every activity created afterwards is adjusted in onActivityCreated. On the first
 * init it also captures the original density values and registers a callback that refreshes the
 * scaled density when the font scale changes.
 */
package com.brasarel.mohuanshow.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScreenAdapter {
    /**
     * Application-level metrics; widthPixels is read from them each time an activity is created.
     */
    private static DisplayMetrics displayMetrics;
    private static float designWidth;
    /**
     * Original system density and scaled density; their ratio carries the user's font scale into
     * the new density.
     */
    private static float initialDensity;
    private static float initialScaledDensity;

    private static void adjustDensity(@Nullable Activity activity) {
        float density = 0;
        try {
            density = displayMetrics.widthPixels / designWidth;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Keeps the font ratio. For example, a 1080 px wide screen with designWidth 360 gives
        // density 3.0 and densityDpi 480; with original values 2.75 and 3.025, the scaled density
        // becomes 3.025 / 2.75 × 3.0 = 3.3.
        float scaledDensity = initialScaledDensity / initialDensity * density;
        // Only the activity's own Resources metrics change; the application metrics keep the
        // system values.
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = density;
        activityDisplayMetrics.scaledDensity = scaledDensity;
        activityDisplayMetrics.densityDpi = (int) (160 * density);
    }

    private static void adjustActivity(Activity activity) {
        adjustDensity(activity);
    }

    public static void init(@NonNull Application application, float designWidth) {
        displayMetrics = application.getResources().getDisplayMetrics();
        ScreenAdapter.designWidth = designWidth;
        registerLifecycle(application);
        // initialDensity is 0 only before the first capture, so the original values and the
        // component callback are set up once.
        if (initialDensity == 0) {
            initialDensity = displayMetrics.density;
            initialScaledDensity = displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    if (configuration != null && configuration.fontScale > 0) {
                        // Re-reads the application scaled density, which this class never
                        // modifies, so it reflects the new system font scale.
                        initialScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });


        }
    }

    private static void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only activities created after init are adjusted; activities that already exist
                // keep their density.
                adjustActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


}
