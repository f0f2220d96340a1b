/*
 * Defines home preferences screen states: loading, idle and saved as shared data-free instances,
 * and an error that carries a preference id.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences;

public abstract class HomePreferencesState2 {

    public static final class HomePreferencesLoading extends HomePreferencesState2 {
        public static final HomePreferencesLoading instance = new HomePreferencesLoading();
    }

    public static final class HomePreferencesIdle extends HomePreferencesState2 {
        public static final HomePreferencesIdle instance = new HomePreferencesIdle();
    }

    public static final class HomePreferencesSaved extends HomePreferencesState2 {
        public static final HomePreferencesSaved instance = new HomePreferencesSaved();
    }

    public static final class HomePreferencesError extends HomePreferencesState2 {
        /**
         * The constructor does not check this value, so it may be null; errors are new objects
         * each time and, without equals, compare by identity.
         */
        public final String preferenceId;

        public HomePreferencesError (String preferenceId) {
            this.preferenceId = preferenceId;
        }
    }
}
