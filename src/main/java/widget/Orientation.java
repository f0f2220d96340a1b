package widget;

/**
 * Layout axis; SlideConfig treats a null orientation as HORIZONTAL.
 */
public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
