package com.nordetor.radio.presentation.typeslivescomponents.event;

// Live event view states
public abstract class LiveEventState {

    /**
     * Has no shared instance, so each new LiveEventIdle is a distinct, unequal object.
     */
    public static final class LiveEventIdle extends LiveEventState {
    }
}
