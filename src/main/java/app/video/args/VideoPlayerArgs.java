/*
 * Navigation arguments for the video player, holding one required entry under the key entryArg.
 * fromBundle reads and validates that entry into the arguments map, and getEntryArg reads it back.
 * equals, hashCode and toString all work from that single entry.
 */
package app.video.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry;

import java.io.Serializable;
import java.util.HashMap;

public final class VideoPlayerArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static VideoPlayerArgs fromBundle(Bundle bundle) {
        VideoPlayerArgs videoPlayerActivityArgs = new VideoPlayerArgs();
        // The class loader is set before reading so the bundle can unpack the entry's class.
        bundle.setClassLoader(VideoPlayerArgs.class.getClassLoader());
        if (bundle.containsKey("entryArg")) {
            // The entry type must be Parcelable or Serializable to come out of a bundle; otherwise
            // an UnsupportedOperationException is thrown.
            if (Parcelable.class.isAssignableFrom(VideoPlayerViewEntry.class) || Serializable.class.isAssignableFrom(VideoPlayerViewEntry.class)) {
                VideoPlayerViewEntry videoPlayerViewEntry = (VideoPlayerViewEntry) bundle.get("entryArg");
                // A present key with a null value is rejected just like a missing key, but with
                // its own message.
                if (videoPlayerViewEntry == null) {
                    throw new IllegalArgumentException("Argument \"entryArg\" is marked as non-null but was passed a null value.");
                }
                videoPlayerActivityArgs.arguments.put("entryArg", videoPlayerViewEntry);
                return videoPlayerActivityArgs;
            }
            throw new UnsupportedOperationException(VideoPlayerViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"entryArg\" is missing and does not have an android:defaultValue");
    }

    public VideoPlayerViewEntry getEntryArg() {
        return (VideoPlayerViewEntry) this.arguments.get("entryArg");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || VideoPlayerArgs.class != obj.getClass()) {
            return false;
        }
        VideoPlayerArgs videoPlayerActivityArgs = (VideoPlayerArgs) obj;
        // Key presence is compared first, so an empty map and a map holding a null entry are not
        // equal.
        if (this.arguments.containsKey("entryArg") != videoPlayerActivityArgs.arguments.containsKey("entryArg")) {
            return false;
        }
        if (getEntryArg() != null) {
            return getEntryArg().equals(videoPlayerActivityArgs.getEntryArg());
        }
        return videoPlayerActivityArgs.getEntryArg() == null;
    }

    @Override
    public int hashCode() {
        // With no entry the hash is 31; otherwise it is 31 plus the entry's hash, which matches
        // equals.
        return 31 + (getEntryArg() != null ? getEntryArg().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "VideoPlayerActivityArgs{entryArg=" + getEntryArg() + "}";
    }

}
