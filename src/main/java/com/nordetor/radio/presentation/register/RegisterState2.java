/*
 * Defines register view states: shared idle and Facebook login instances, a loading state with
 * value equality, an error with an integer code, and a success state.
 */
package com.nordetor.radio.presentation.register;

// Register view states
public abstract class RegisterState2 {

    public static final class RegisterIdle extends RegisterState2 {
        public static final RegisterIdle instance = new RegisterIdle();
    }

    public static final class FacebookLogin extends RegisterState2 {
        public static final FacebookLogin instance = new FacebookLogin();
    }

    public static final class RegisterLoading extends RegisterState2 {
        public final boolean visible;

        public RegisterLoading () {
            // visible is always false, so every RegisterLoading equals every other and prints
            // Loading(toShow=false).
            this.visible = false;
        }

        @Override
        public final String toString() {
            return new StringBuilder("Loading(toShow=").append(visible).append(')').toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RegisterLoading)) {
                return false;
            }
            RegisterLoading other = (RegisterLoading) o;
            return visible == other.visible;
        }

        @Override
        public final int hashCode() {
            // Always 0 since visible is never true.
            return visible ? 1 : 0;
        }
    }

    public static final class RegisterError extends RegisterState2 {
        /**
         * Stored as given with no range check; without equals, two errors with the same code are
         * still different objects.
         */
        public final int errorCode;

        public RegisterError (int errorCode) {
            this.errorCode = errorCode;
        }
    }

    /**
     * Has no fields and no shared instance, so each success is a new object compared by identity.
     */
    public static final class RegisterSuccess extends RegisterState2 {

    }
}
