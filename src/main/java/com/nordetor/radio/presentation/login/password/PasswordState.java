/*
 * Defines password view states: a shared idle instance and a loading state with value equality on
 * its visibility flag.
 */
package com.nordetor.radio.presentation.login.password;

// Password view states
public abstract class PasswordState {

    public static final class PasswordIdle extends PasswordState {
        public static final PasswordIdle instance = new PasswordIdle();
    }

    public static final class PasswordLoading extends PasswordState {
        public final boolean visible;

        public PasswordLoading (boolean visible) {
            this.visible = visible;
        }

        @Override
        public final String toString() {
            // Prints as Loading(toShow=true) or Loading(toShow=false).
            return new StringBuilder("Loading(toShow=").append(visible).append(')').toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof also rejects null, so equals(null) returns false.
            if (!(o instanceof PasswordLoading)) {
                return false;
            }
            PasswordLoading other = (PasswordLoading) o;
            return visible == other.visible;
        }

        @Override
        public final int hashCode() {
            // Matches equals, since equal flags give equal hashes: 1 for true and 0 for false.
            return visible ? 1 : 0;
        }
    }
}
