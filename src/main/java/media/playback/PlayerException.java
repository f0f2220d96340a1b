/*
 * Checked player error with an optional message and an optional SecurityException as its cause.
 */
package media.playback;

public final class PlayerException extends Exception {

    public PlayerException(String s) {
        super(s);
    }

    public PlayerException(String s, SecurityException securityexception) {
        super(s, securityexception);
    }

    public PlayerException() {}
}
