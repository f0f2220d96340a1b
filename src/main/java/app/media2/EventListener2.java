/*
 * Single-method callback receiving a PlayerContent event, so a lambda can implement it.
 */
package app.media2;

import app.feed.model.PlayerContent;

public interface EventListener2 {

    void onEvent(PlayerContent event);
}
