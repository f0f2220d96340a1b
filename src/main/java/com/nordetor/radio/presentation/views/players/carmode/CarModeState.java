/*
 * Car-mode state as three nested subclasses, Unknown, Hidden and Shown, each holding one INSTANCE
 * created when that nested class loads. Comparing by reference holds only if callers use INSTANCE,
 * since the default constructors still allow new objects.
 */
package com.nordetor.radio.presentation.views.players.carmode;

public abstract class CarModeState {
    public static final class Unknown extends CarModeState {
        public static final CarModeState.Unknown INSTANCE;

        static {
            INSTANCE = new CarModeState.Unknown();
        }
    }

    public static final class Hidden extends CarModeState {
        public static final CarModeState.Hidden INSTANCE;

        static {
            INSTANCE = new CarModeState.Hidden();
        }
    }

    public static final class Shown extends CarModeState {
        public static final CarModeState.Shown INSTANCE;

        static {
            INSTANCE = new CarModeState.Shown();
        }
    }
}
