/*
 * Callback pair reporting whether an update succeeded or failed.
 */
package channel.tags;

public interface UpdateListener {

    void onSuccess();
    void onError();

}
