/*
 * Immutable record of one playback activity. It is built either from a PlayActivityEventBuilder or
 * from a Parcel. The builder path fills in a random persistentId, a random instanceId, the current
 * time and the default time-zone offset whenever the builder leaves those at zero or null.
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order.
 * Equality and hashing use persistentId alone, so each event's identity rests on that generated or
 * supplied id. toString prints most fields only when they are non-zero or non-null.
 */
package app.playback.events;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.MiscUtils;
import app.ui.StringFormat;

import com.google.android.gms.internal.ads.o7_2;

import ids.RandomIdSource;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class PlayActivityEvent implements Parcelable {
    /**
     * Required by Parcelable. It rebuilds each event through the Parcel constructor.
     */
    public static final Creator<PlayActivityEvent> CREATOR = new Creator<PlayActivityEvent>() {
        @Override
        public PlayActivityEvent createFromParcel(Parcel in) {
            return new PlayActivityEvent(in);
        }

        @Override
        public PlayActivityEvent[] newArray(int size) {
            return new PlayActivityEvent[size];
        }
    };
    /**
     * Shared by every builder-based construction. Its buffer is reused, so access is synchronized
     * below.
     */
    public static final RandomIdSource ID_GENERATOR = new RandomIdSource(1);
    public final int containerType;
    public final long containerAdamId;
    public final String containerCloudAlbumId;
    public final long playlistCloudId;
    public final String playlistGlobalId;
    public final String playlistVersionHash;
    public final String stationId;
    public final String stationHash;
    public final int itemType;
    public final int itemMediaType;
    public final long itemCloudId;
    public final long itemPurchaseId;
    public final long itemSubscriptionId;
    public final String itemLyricsId;
    public final long itemDuration;
    public final long itemStartPosition;
    public final long itemEndPosition;
    public final int playbackType;
    public final int playbackSource;
    public final int playbackMode;
    public final boolean offline;
    public final boolean subscriptionEnabled;
    public final String featureName;
    public final String storeFrontId;
    public final long persistentId;
    public final UUID instanceId;
    public final long timestamp;
    public final int timeZoneOffset;
    public final boolean isExplicit;
    public final String requestId;
    public final Map<?, ?> extras;
    public final byte[] payload;
    public final String clientVersion;
    public final String clientId;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field means changing both methods together.
     */
    public PlayActivityEvent(Parcel in){
        containerType = in.readInt();
        containerAdamId = in.readLong();
        containerCloudAlbumId = in.readString();
        playlistCloudId = in.readLong();
        playlistGlobalId = in.readString();
        playlistVersionHash = in.readString();
        stationId = in.readString();
        stationHash = in.readString();
        itemType = in.readInt();
        itemMediaType = in.readInt();
        itemCloudId = in.readLong();
        itemPurchaseId = in.readLong();
        itemSubscriptionId = in.readLong();
        itemLyricsId = in.readString();
        itemDuration = in.readLong();
        itemStartPosition = in.readLong();
        itemEndPosition = in.readLong();
        playbackType = in.readInt();
        playbackSource = in.readInt();
        playbackMode = in.readInt();
        offline = in.readByte() != 0;
        subscriptionEnabled = in.readByte() != 0;
        featureName = in.readString();
        storeFrontId = in.readString();
        persistentId = in.readLong();
        // Most significant bits first, matching the two writeLong calls in writeToParcel.
        instanceId = new UUID(in.readLong(), in.readLong());
        timestamp = in.readLong();
        timeZoneOffset = in.readInt();
        isExplicit = in.readInt() != 0;
        requestId = in.readString();
        Map<String, Object> localExtras = new HashMap<>();
        // The class loader lets the parcel resolve the classes of the map's values.
        in.readMap(localExtras, getClass().getClassLoader());
        extras = localExtras;
        // A length of 0 stands for either a null or an empty payload, and both come back as null.
        int length = in.readInt();
        if (length == 0) {
            payload = null;
        } else {
            payload = new byte[length];
            in.readByteArray(payload);
        }
        clientVersion = in.readString();
        clientId = in.readString();
    }

    @Override
    public String toString() {
        StringBuilder append = new StringBuilder("PlayActivityEvent{");
        // Zero and null fields are left out entirely. itemMediaType, duration, positions, the two
        // flags, persistentId, timestamp and timeZoneOffset are always printed. Each entry ends
        // with ", " so the next one can follow directly.
        if (containerType != 0) {
            append.append("containerType=");
            append.append(containerType);
            append.append(", ");
        }
        if (containerAdamId != 0) {
            o7_2.f(append, "containerAdamId=", containerAdamId, ", ");
        }
        if (containerCloudAlbumId != null) {
            MiscUtils.appendField(append, "containerCloudAlbumId=", containerCloudAlbumId, ", ");
        }
        if (playlistCloudId != 0) {
            o7_2.f(append, "playlistCloudId=", playlistCloudId, ", ");
        }
        if (playlistGlobalId != null) {
            MiscUtils.appendField(append, "playlistGlobalId=", playlistGlobalId, ", ");
        }
        if (playlistVersionHash != null) {
            MiscUtils.appendField(append, "playlistVersionHash=", playlistVersionHash, ", ");
        }
        if (stationId != null) {
            MiscUtils.appendField(append, "stationId=", stationId, ", ");
        }
        if (stationHash != null) {
            MiscUtils.appendField(append, "stationHash=", stationHash, ", ");
        }
        if (itemType != 0) {
            append.append("itemType=");
            append.append(itemType);
            append.append(", ");
        }
        append.append("itemMediaType=");
        append.append(itemMediaType);
        append.append(", ");
        if (itemCloudId != 0) {
            o7_2.f(append, "itemCloudId=", itemCloudId, ", ");
        }
        if (itemPurchaseId != 0) {
            o7_2.f(append, "itemPurchaseId=", itemPurchaseId, ", ");
        }
        if (itemSubscriptionId != 0) {
            o7_2.f(append, "itemSubscriptionId=", itemSubscriptionId, ", ");
        }
        if (itemLyricsId != null) {
            MiscUtils.appendField(append, "itemLyricsId=", itemLyricsId, ", ");
        }
        append.append("itemDuration=");
        append.append(itemDuration);
        append.append(", itemStartPosition=");
        append.append(itemStartPosition);
        append.append(", itemEndPosition=");
        append.append(itemEndPosition);
        append.append(", offline=");
        append.append(offline);
        append.append(", subscriptionEnabled=");
        append.append(subscriptionEnabled);
        append.append(", ");
        if (featureName != null) {
            MiscUtils.appendField(append, "featureName=", featureName, ", ");
        }
        if (storeFrontId != null) {
            MiscUtils.appendField(append, "storeFrontId=", storeFrontId, ", ");
        }
        // The last field is handed to the helper together with the closing brace instead of a
        // separator.
        return StringFormat.appendToString(append.append("persistentId=").append(persistentId)
                .append(", timestamp=").append(timestamp)
                .append(", timeZoneOffset="), timeZoneOffset, "}");
    }

    /**
     * Copies every builder field. For persistentId, instanceId, timestamp and timeZoneOffset, a
     * builder value of 0 or null counts as unset and gets a generated default.
     */
    public PlayActivityEvent(PlayActivityEventBuilder builder) {
        containerType = builder.containerType;
        containerAdamId = builder.containerAdamId;
        containerCloudAlbumId = builder.containerCloudAlbumId;
        playlistCloudId = builder.playlistCloudId;
        playlistGlobalId = builder.playlistGlobalId;
        playlistVersionHash = builder.playlistVersionHash;
        stationId = builder.stationId;
        stationHash = builder.stationHash;
        itemType = builder.itemType;
        itemMediaType = builder.itemMediaType;
        itemCloudId = builder.itemCloudId;
        itemPurchaseId = builder.itemPurchaseId;
        itemSubscriptionId = builder.itemSubscriptionId;
        itemLyricsId = builder.itemLyricsId;
        itemDuration = builder.itemDuration;
        itemStartPosition = builder.itemStartPosition;
        itemEndPosition = builder.itemEndPosition;
        playbackType = builder.playbackType;
        playbackSource = builder.playbackSource;
        playbackMode = builder.playbackMode;
        offline = builder.offline;
        subscriptionEnabled = builder.subscriptionEnabled;
        featureName = builder.featureName;
        storeFrontId = builder.storeFrontId;
        if (builder.persistentId != 0L) {
            persistentId = builder.persistentId;
        } else {
            long lval = 0L;
            RandomIdSource generator = ID_GENERATOR;
            // Locked because ID_GENERATOR is static and its random bytes go into a shared buffer.
            // The first eight bytes are read back as a long.
            synchronized (generator) {
                // Draws again until the value is non-zero, so a generated persistentId is never 0,
                // the value that means unset.
                while (lval == 0L) {
                    ((SecureRandom) generator.random).nextBytes(((ByteBuffer) generator.buffer).array());
                    lval = ((ByteBuffer) generator.buffer).getLong(0);
                }
            }
            persistentId = lval;
        }
        if (builder.instanceId != null) {
            instanceId = builder.instanceId;
        } else {
            instanceId = UUID.randomUUID();
        }
        if (builder.timestamp != 0L) {
            timestamp = builder.timestamp;
        } else {
            // Wall-clock time in milliseconds since the epoch.
            timestamp = System.currentTimeMillis();
        }
        // An explicit offset of 0 can't be told apart from unset. A caller in a UTC+0 zone
        // therefore gets the default zone's raw offset, e.g. 3600000 ms on a device set to UTC+1.
        if (builder.timeZoneOffset != 0) {
            timeZoneOffset = builder.timeZoneOffset;
        } else {
            TimeZone timeZone = TimeZone.getDefault();
            // getRawOffset ignores daylight saving, so summer time is not included.
            timeZoneOffset = timeZone.getRawOffset();
        }
        isExplicit = builder.isExplicit;
        requestId = builder.requestId;
        // extras and payload are stored as the builder's own references, so later changes to them
        // through the builder show up here.
        extras = builder.extras;
        payload = builder.payload;
        clientVersion = builder.clientVersion;
        clientId = builder.clientId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (!(o instanceof PlayActivityEvent)) {return false;}
        PlayActivityEvent them = (PlayActivityEvent) o;
        return persistentId == them.persistentId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits. Example: 0x100000001 gives 0x100000001 ^ 0x1 =
        // 0x100000000, which truncates to 0.
        return (int) (persistentId ^ (persistentId >>> 32));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(containerType);
        dest.writeLong(containerAdamId);
        dest.writeString(containerCloudAlbumId);
        dest.writeLong(playlistCloudId);
        dest.writeString(playlistGlobalId);
        dest.writeString(playlistVersionHash);
        dest.writeString(stationId);
        dest.writeString(stationHash);
        dest.writeInt(itemType);
        dest.writeInt(itemMediaType);
        dest.writeLong(itemCloudId);
        dest.writeLong(itemPurchaseId);
        dest.writeLong(itemSubscriptionId);
        dest.writeString(itemLyricsId);
        dest.writeLong(itemDuration);
        dest.writeLong(itemStartPosition);
        dest.writeLong(itemEndPosition);
        dest.writeInt(playbackType);
        dest.writeInt(playbackSource);
        dest.writeInt(playbackMode);
        dest.writeInt(offline ? 1 : 0);
        dest.writeInt(subscriptionEnabled ? 1 : 0);
        dest.writeString(featureName);
        dest.writeString(storeFrontId);
        dest.writeLong(persistentId);
        // instanceId is never null here, because both constructors always set it.
        dest.writeLong(instanceId.getMostSignificantBits());
        dest.writeLong(instanceId.getLeastSignificantBits());
        dest.writeLong(timestamp);
        dest.writeInt(timeZoneOffset);
        dest.writeInt(isExplicit ? 1 : 0);
        dest.writeString(requestId);
        dest.writeMap(extras);
        // A null or empty payload is written as length 0 with no bytes after it.
        int length = payload == null ? 0 : payload.length;
        dest.writeInt(length);
        if (length > 0) {
            dest.writeByteArray(payload);
        }
        dest.writeString(clientVersion);
        dest.writeString(clientId);
    }
}
