/*
 * The two positions of the player sheet: collapsed or expanded.
 */
package app.home2;

public enum PlayerSheetState {
    COLLAPSED,
    EXPANDED
}
