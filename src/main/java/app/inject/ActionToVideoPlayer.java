/*
 * Carries one entry, kept under the key "entryArg", as the argument of the navigation action named
 * by getActionId. getArguments writes the entry into a Bundle as Parcelable or Serializable based
 * on its declared class, throwing if it is neither, while getEntry serves equals, hashCode and
 * toString. Two instances are equal exactly when their key presence and entries match.
 */
package app.inject;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionToVideoPlayer implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Stores the entry without checks; passing null still records the key, so getArguments writes
     * a null value.
     */
    public ActionToVideoPlayer(VideoPlayerViewEntry.Video2 entry) {
        this.arguments.put("entryArg", entry);
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        if (this.arguments.containsKey("entryArg")) {
            VideoPlayerViewEntry entry = (VideoPlayerViewEntry) this.arguments.get("entryArg");
            // Class-level test, so the branch is the same for every non-null entry; null is put as
            // a null Parcelable.
            if (Parcelable.class.isAssignableFrom(VideoPlayerViewEntry.class) || entry == null) {
                result.putParcelable("entryArg", Parcelable.class.cast(entry));
            } else if (Serializable.class.isAssignableFrom(VideoPlayerViewEntry.class)) {
                result.putSerializable("entryArg", (Serializable) Serializable.class.cast(entry));
            } else {
                throw new UnsupportedOperationException(VideoPlayerViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return result;
    }

    @Override
    public final int getActionId() {
        return R.id.action_musicFragment_to_videoPlayerActivity;
    }

    public final VideoPlayerViewEntry getEntry() {
        return (VideoPlayerViewEntry) this.arguments.get("entryArg");
    }

    @Override
    public final int hashCode() {
        // Null entry hashes to 961 + id; a non-null entry with hash h yields 961 + 31h + id,
        // wrapping on overflow.
        VideoPlayerViewEntry videoPlayerViewEntry = getEntry();
        // hash of the entry argument and the action id
        return 31 * (31 + (videoPlayerViewEntry != null ? videoPlayerViewEntry.hashCode() : 0)) + R.id.action_musicFragment_to_videoPlayerActivity;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (ActionToVideoPlayer.class == obj.getClass()) {
                ActionToVideoPlayer that = (ActionToVideoPlayer) obj;
                // Differs only if one map lost or gained the key through the public field after
                // construction.
                if (this.arguments.containsKey("entryArg") != that.arguments.containsKey("entryArg")) {
                    return false;
                }
                // Null-safe entry comparison; the action id is never compared since it is constant
                // for this class.
                if (getEntry() == null ? that.getEntry() == null : getEntry().equals(that.getEntry())) {
                    z = true;
                }
                if (z) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        return "ActionMusicFragmentToVideoPlayerActivity(actionId=2131296391){entryArg=" + getEntry() + "}";
    }
}
