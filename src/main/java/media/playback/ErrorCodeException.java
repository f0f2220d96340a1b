/*
 * Checked exception that keeps a caller-supplied integer code beside its message.
 */
package media.playback;

public final class ErrorCodeException extends Exception {

    public final int errorCode;

    public ErrorCodeException(String s, int i) {
        super(s);
        errorCode = i;
    }
}
