/*
 * Callback delivering a text result together with the docId it belongs to.
 */
package app.media2;

public interface TextListener {

    void onResult(String docId, String text);
}
