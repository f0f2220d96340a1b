/*
 * Two walkthrough transition values, Pending and Finished, each exposed as one INSTANCE created in
 * its field initializer.
 */
package com.nordetor.radio.presentation.walkthrough;

public abstract class WalkThroughTransition {
    public static final class Pending extends WalkThroughTransition {
        public static final Pending INSTANCE = new Pending();
    }

    public static final class Finished extends WalkThroughTransition {
        public static final Finished INSTANCE = new Finished();
    }
}
