/*
 * Defines the personal data screen's four states, loading, idle, saved and error, each a data-free
 * class exposed through one shared instance.
 */
package com.nordetor.radio.presentation.profile.mydata;

public abstract class MyDataState2 {

    public static final class MyDataLoading extends MyDataState2 {
        /**
         * With no fields, these states are told apart only by their class.
         */
        public static final MyDataLoading instance = new MyDataLoading();
    }

    public static final class MyDataIdle extends MyDataState2 {
        public static final MyDataIdle instance = new MyDataIdle();
    }

    public static final class MyDataSaved extends MyDataState2 {
        public static final MyDataSaved instance = new MyDataSaved();
    }

    public static final class MyDataError extends MyDataState2 {
        public static final MyDataError instance = new MyDataError();
    }
}
