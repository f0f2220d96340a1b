/*
 * Lease source type with a nested callback for numeric error codes and messages.
 */
package app.mp4;

public interface LeaseRequester
{
    public static interface StatusListener
    {
        public void onError(int code, String message);
    }
}
