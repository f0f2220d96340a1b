/*
 * Walkthrough outcomes as nested subclasses; Finished and Skipped each expose one shared INSTANCE
 * and carry no data.
 */
package com.nordetor.radio.presentation.walkthrough;

public abstract class WalkthroughStep {
    public static final class Finished extends WalkthroughStep {
        public static final Finished INSTANCE = new Finished();
    }
    public static final class Skipped extends WalkthroughStep {
        public static final Skipped INSTANCE = new Skipped();
    }
}
