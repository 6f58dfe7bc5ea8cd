/*
 * Builds NavigationManager instances whose commit works on either the framework or the support
 * FragmentManager of an activity. Each commit looks the fragment up by its class-name tag and
 * creates and adds it to the container only if it is absent. It then hides every other registered
 * fragment that exists and shows the chosen one. The transaction runs at once, so the returned
 * fragment is attached when NavigationManager passes it to the callback.
 */
package com.fenrilio.helper.fragment.navigation;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;

public class NavigationManagerFactory {

    /** For android.app fragments. */
    public static NavigationManager create(final Activity activity, final int containerId) {
        return new NavigationManager() {
            @Override
            protected Object commit(Class<?> cls) {
                FragmentManager manager = activity.getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // Using the class name as the tag lets a fragment that the system restored after
                // recreation be found again instead of being added a second time.
                Fragment shown = manager.findFragmentByTag(cls.getName());
                if (shown == null) {
                    shown = Fragment.instantiate(activity, cls.getName());
                    transaction.add(containerId, shown, cls.getName());
                }
                for (Class<?> other : fragments) {
                    Fragment fragment = manager.findFragmentByTag(other.getName());
                    // Fragments of classes not yet shown do not exist and are skipped; the target
                    // itself is never hidden.
                    if (fragment != null && fragment != shown) {
                        transaction.hide(fragment);
                    }
                }
                transaction.show(shown).commitAllowingStateLoss();
                // executePendingTransactions makes the framework commit synchronous, matching
                // commitNowAllowingStateLoss in the support version.
                manager.executePendingTransactions();
                return shown;
            }
        };
    }

    /** For support fragments. */
    public static NavigationManager createV4(final FragmentActivity activity, final int containerId) {
        return new NavigationManager() {
            @Override
            protected Object commit(Class<?> cls) {
                android.support.v4.app.FragmentManager manager = activity.getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
                android.support.v4.app.Fragment shown = manager.findFragmentByTag(cls.getName());
                if (shown == null) {
                    shown = android.support.v4.app.Fragment.instantiate(activity, cls.getName());
                    transaction.add(containerId, shown, cls.getName());
                }
                for (Class<?> other : fragments) {
                    android.support.v4.app.Fragment fragment = manager.findFragmentByTag(other.getName());
                    if (fragment != null && fragment != shown) {
                        transaction.hide(fragment);
                    }
                }
                transaction.show(shown).commitNowAllowingStateLoss();
                return shown;
            }
        };
    }
}
