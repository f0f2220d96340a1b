/*
 * Defines the preferences screen's six states, loading, empty, refreshing, saved, error and idle,
 * each a field-less class reached through a shared static instance.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences;

public abstract class PreferencesState2 {

    public static final class PreferencesLoading extends PreferencesState2 {
        /**
         * Because none of these classes override equals, states compare by identity, so code
         * should use the instance fields rather than constructing new ones.
         */
        public static final PreferencesLoading instance = new PreferencesLoading();
    }

    public static final class PreferencesEmpty extends PreferencesState2 {
        public static final PreferencesEmpty instance = new PreferencesEmpty();
    }

    public static final class PreferencesRefreshing extends PreferencesState2 {
        public static final PreferencesRefreshing instance = new PreferencesRefreshing();
    }

    public static final class PreferencesSaved extends PreferencesState2 {
        public static final PreferencesSaved instance = new PreferencesSaved();
    }

    public static final class PreferencesError extends PreferencesState2 {
        public static final PreferencesError instance = new PreferencesError();
    }

    public static final class PreferencesIdle extends PreferencesState2 {
        public static final PreferencesIdle instance = new PreferencesIdle();
    }
}
