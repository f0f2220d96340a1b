package widget;

/**
 * Three-way setting used by SlideConfig.arrows, which may still be null.
 */
public enum TriState {
    On, Off, Auto
}
