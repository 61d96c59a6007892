/*
 * Lets a support Fragment show framework preferences: onCreate builds a private PreferenceManager
 * by reflection, the subclass then loads XML into it with addPreferencesFromResource, and
 * onActivityCreated binds the resulting screen to the list. The order matters: before onCreate
 * there is no manager, and a screen added after onActivityCreated is not bound here.
 */
package com.dorrania.keyboard.slidingmenu;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Support-library Fragment that hosts an android.preference screen, shown in the
 * {@code @android:id/list} ListView of the subclass's view. PreferenceManager's constructor and
 * its screen methods are hidden, so they are reached by reflection.
 */
public abstract class PreferenceCompatFragment extends Fragment {

    /**
     * Set once in onCreate and used by every reflective call.
     */
    private PreferenceManager mPreferenceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Constructor<PreferenceManager> c = PreferenceManager.class.getDeclaredConstructor(
                    android.app.Activity.class, int.class);
            c.setAccessible(true);
            // 100: the first request code the manager may use for activities it starts.
            mPreferenceManager = c.newInstance(getActivity(), 100);
        } catch (Exception e) {
            throw new IllegalStateException("PreferenceManager cannot be created", e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subclass adds its preferences in onCreateView, before the list exists.
        PreferenceScreen screen = getPreferenceScreen();
        if (screen != null) {
            // With no resource added the screen is null and the list is left empty.
            screen.bind((ListView) getView().findViewById(android.R.id.list));
        }
    }

    public PreferenceManager getPreferenceManager() {
        return mPreferenceManager;
    }

    private PreferenceScreen getPreferenceScreen() {
        return (PreferenceScreen) invoke("getPreferenceScreen", new Class<?>[0]);
    }

    public void addPreferencesFromResource(int preferencesResId) {
        // Passing the current screen as root merges a second resource into the first; on the first
        // call it is null and a new screen is inflated.
        PreferenceScreen screen = (PreferenceScreen) invoke("inflateFromResource",
                new Class<?>[] { android.content.Context.class, int.class, PreferenceScreen.class },
                getActivity(), preferencesResId, getPreferenceScreen());
        invoke("setPreferences", new Class<?>[] { PreferenceScreen.class }, screen);
    }

    public Preference findPreference(CharSequence key) {
        return mPreferenceManager.findPreference(key);
    }

    private Object invoke(String name, Class<?>[] types, Object... args) {
        try {
            // getDeclaredMethod looks only at PreferenceManager itself; a missing method, a null
            // manager before onCreate, or an exception thrown inside the call all end as
            // IllegalStateException naming the method.
            Method m = PreferenceManager.class.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(mPreferenceManager, args);
        } catch (Exception e) {
            throw new IllegalStateException("PreferenceManager." + name + " failed", e);
        }
    }
}
