/*
 * Single-method callback reporting whether something became visible (true) or hidden (false).
 */
package app.media2;

public interface ToggleListener {

    void onToggle(boolean visible);
}
