/*
 * Event states as nested subclasses; Idle carries no data and adds no behavior.
 */
package com.nordetor.radio.presentation.typeslivescomponents.event;

public abstract class EventState {
    public static final class Idle extends EventState {}
}
