/*
 * Single-method callback that receives a PlayerContent.
 */
package app.player.listeners;

import app.feed.model.PlayerContent;

public interface ItemListener {
    void onItemChanged(PlayerContent playerContent);
}
