/*
 * Base view state with two stateless subclasses, Loading and Idle, each with one shared INSTANCE.
 */
package app.state;

public abstract class ViewState {

    public static final class Loading extends ViewState {
        public static final Loading INSTANCE = new Loading();
    }

    public static final class Idle extends ViewState {
        public static final Idle INSTANCE = new Idle();
    }
}
