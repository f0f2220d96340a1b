/*
 * Defines account unregister view states: an error, an email-sent confirmation and a subscription
 * check result, each wrapping one boolean with value-based equals, hashCode and toString. The
 * error and email-sent flags are always true, so every instance of each of those two classes
 * equals every other instance of the same class.
 */
package com.nordetor.radio.presentation.profile.mydata.personaldata.unregister;


public abstract class UnregisterState {

    public static final class UnregisterError extends UnregisterState {
        public final boolean error;

        public UnregisterError () {
            // Delegates with 0, which the int constructor ignores.
            this(0);
        }

        // The argument is ignored; error is always true
        public UnregisterError (int mask) {
            this.error = true;
        }

        @Override
        public final String toString() {
            // Always prints OnError(error=true).
            return new StringBuilder("OnError(error=").append(error).append(')').toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof rejects null and other state types, so an error never equals an
            // email-sent state even though both hold true.
            if (!(o instanceof UnregisterError)) {
                return false;
            }
            UnregisterError other = (UnregisterError) o;
            return error == other.error;
        }

        @Override
        public final int hashCode() {
            // Always 1 because error is always true, consistent with all instances being equal.
            return error ? 1 : 0;
        }

    }

    public static final class UnregisterEmailSent extends UnregisterState {
        public final boolean success;

        public UnregisterEmailSent() {
            this.success = true;
        }

        @Override
        public final String toString() {
            // Always prints OnEmailSent(success=true).
            return new StringBuilder("OnEmailSent(success=").append(success).append(')').toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof UnregisterEmailSent)) {
                return false;
            }
            UnregisterEmailSent other = (UnregisterEmailSent) o;
            return success == other.success;
        }

        @Override
        public final int hashCode() {
            return success ? 1 : 0;
        }

    }

    public static final class UnregisterSubscriptionChecked extends UnregisterState {
        public final boolean isSubscribed;

        /**
         * This is the only state here whose flag comes from the caller, so its two values make two
         * distinct states.
         */
        public UnregisterSubscriptionChecked(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        @Override
        public final String toString() {
            return new StringBuilder("OnSubscriptionChecked(isSubscribed=").append(isSubscribed).append(')').toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof UnregisterSubscriptionChecked)) {
                return false;
            }
            UnregisterSubscriptionChecked other = (UnregisterSubscriptionChecked) o;
            return isSubscribed == other.isSubscribed;
        }

        @Override
        public final int hashCode() {
            // Gives 1 for subscribed and 0 otherwise, matching equals.
            return isSubscribed ? 1 : 0;
        }

    }
}
