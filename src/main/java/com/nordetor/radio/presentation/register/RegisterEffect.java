/*
 * Defines one-off register screen effects as field-less classes with shared instances: dismiss,
 * open login, login ok, open privacy and open terms.
 */
package com.nordetor.radio.presentation.register;

public abstract class RegisterEffect {

    public static final class RegisterDismiss extends RegisterEffect {
        /**
         * With no fields or equals, an effect is identified by its class, so a handler can
         * dispatch with instanceof or by comparing to the instance.
         */
        public static final RegisterDismiss instance = new RegisterDismiss();
    }

    public static final class RegisterOpenLogin extends RegisterEffect {
        public static final RegisterOpenLogin instance = new RegisterOpenLogin();
    }

    public static final class RegisterLoginOk extends RegisterEffect {
        public static final RegisterLoginOk instance = new RegisterLoginOk();
    }

    public static final class RegisterOpenPrivacy extends RegisterEffect {
        public static final RegisterOpenPrivacy instance = new RegisterOpenPrivacy();
    }

    public static final class RegisterOpenTerms extends RegisterEffect {
        public static final RegisterOpenTerms instance = new RegisterOpenTerms();
    }
}
