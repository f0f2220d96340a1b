/*
 * Defines radio station preference states, loading, idle and saved, each a field-less class with
 * one shared static instance.
 */
package com.nordetor.radio.presentation.profile.mydata.homepreferences.preferences.radiostations;

public abstract class RadioStationsState {

    public static final class RadioStationsLoading extends RadioStationsState {
        /**
         * Each instance is built when its nested class is initialized, so it is not created until
         * first used.
         */
        public static final RadioStationsLoading instance = new RadioStationsLoading();
    }

    public static final class RadioStationsIdle extends RadioStationsState {
        public static final RadioStationsIdle instance = new RadioStationsIdle();
    }

    public static final class RadioStationsSaved extends RadioStationsState {
        public static final RadioStationsSaved instance = new RadioStationsSaved();
    }
}
