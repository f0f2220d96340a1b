/*
 * Mutable set of every field PlayActivityEvent takes. Callers fill it in and pass it to that
 * class's constructor. A persistentId, instanceId, timestamp or timeZoneOffset left at 0 or null
 * is replaced there with a generated value.
 */
package app.playback.events;

import java.util.Map;
import java.util.UUID;

public final class PlayActivityEventBuilder {
    public int containerType;
    public long containerAdamId;
    public String containerCloudAlbumId;
    public long playlistCloudId;
    public String playlistGlobalId;
    public String playlistVersionHash;
    public String stationId;
    public String stationHash;
    public int itemType;
    public int itemMediaType;
    public long itemCloudId;
    public long itemPurchaseId;
    public long itemSubscriptionId;
    public String itemLyricsId;
    public long itemDuration;
    public long itemStartPosition;
    public long itemEndPosition;
    public int playbackType;
    public int playbackSource;
    public int playbackMode;
    public boolean offline;
    public boolean subscriptionEnabled;
    public String featureName;
    public String storeFrontId;
    public long persistentId;
    public UUID instanceId;
    public long timestamp;
    public int timeZoneOffset;
    public boolean isExplicit;
    public String requestId;
    public Map<?, ?> extras;
    public byte[] payload;
    public String clientVersion;
    public String clientId;

    /**
     * Sets the type and playback ints to 0, the value Java would give them anyway. All other
     * fields stay at zero, false or null.
     */
    public PlayActivityEventBuilder() {
        containerType = 0;
        itemType = 0;
        itemMediaType = 0;
        playbackType = 0;
        playbackSource = 0;
        playbackMode = 0;
    }
}
