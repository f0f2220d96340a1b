/*
 * Declares one lookup that returns a title string for the given activity.
 */
package app.spotify;

public interface ActivityTitleProvider {
    String getTitle(androidx.appcompat.app.c_2 activity);

}
