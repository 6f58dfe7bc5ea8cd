/*
 * Base application that tracks live activities through lifecycle callbacks, so they can all be
 * finished together, and exposes itself and its class's @AppInit settings statically. onCreate
 * must run before appInit() returns anything but null. appExit first finishes the tracked
 * activities and then kills the process.
 */
package com.fenrilio.helper.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Base application: keeps the live activities and the {@link AppInit} of the running subclass.
 */
public class AppApplication extends Application {
    public static AppApplication INSTANCE;

    private final List<Activity> activities = new ArrayList<>();
    private AppInit appInit;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // Read from the runtime class, so the annotation has to sit on the subclass that actually
        // runs; without it appInit() returns null and request logging stays off.
        appInit = getClass().getAnnotation(AppInit.class);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on create and removed on destroy, so the list holds the activities not yet
                // destroyed.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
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
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** The @AppInit of the running application, or null before onCreate or when it has none. */
    public static AppInit appInit() {
        return INSTANCE == null ? null : INSTANCE.appInit;
    }

    public void finishAllActivity() {
        // Iterates over a copy so that a removal by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /** Finishes every activity and ends the process. */
    public void appExit() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
