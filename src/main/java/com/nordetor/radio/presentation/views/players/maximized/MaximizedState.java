/*
 * Player display states: Expanded holds a mutable PlayableItem that starts null, while Collapsed
 * carries no data and exposes one shared INSTANCE.
 */
package com.nordetor.radio.presentation.views.players.maximized;

import model.PlayableItem;

public abstract class MaximizedState {
    public static final class Expanded extends MaximizedState {
        public PlayableItem data = null;
    }
    public static final class Collapsed extends MaximizedState {
        public static final Collapsed INSTANCE = new Collapsed();
    }
}
