/*
 * Navigation directions for one fixed action id that carry a single video player entry under the
 * key entryArg. The constructor fills the map and getArguments turns it into a Bundle for the
 * navigation component. equals, hashCode and toString read the same map entry.
 */
package app.navigation.args2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.nordetor.radio.presentation.views.players.video.VideoPlayerViewEntry;
import com.prisaradio.replicapp.loscuarenta.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionDetailPodcastToVideoPlayer implements NavDirections {
    public final HashMap arguments;

    public ActionDetailPodcastToVideoPlayer(VideoPlayerViewEntry.Video2 videoPlayerViewEntry) {
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        // The key must match the one that getArguments and getEntryArg read, and the value is not
        // checked for null here.
        hashMap.put("entryArg", videoPlayerViewEntry);
    }

    public final VideoPlayerViewEntry getEntryArg() {
        return (VideoPlayerViewEntry) this.arguments.get("entryArg");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionDetailPodcastToVideoPlayer actionDetailPodcastToVideoPlayer = (ActionDetailPodcastToVideoPlayer) obj;
        // Two instances are equal only when both have or both lack the key and their entries are
        // equal or both null.
        if (this.arguments.containsKey("entryArg") != actionDetailPodcastToVideoPlayer.arguments.containsKey("entryArg")) {
            return false;
        }
        if (getEntryArg() != null) {
            return getEntryArg().equals(actionDetailPodcastToVideoPlayer.getEntryArg());
        }
        return actionDetailPodcastToVideoPlayer.getEntryArg() == null;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("entryArg")) {
            VideoPlayerViewEntry videoPlayerViewEntry = (VideoPlayerViewEntry) this.arguments.get("entryArg");
            // The Parcelable branch also takes a null entry, so a null value is stored with
            // putParcelable. A non-null value that is neither Parcelable nor Serializable fails
            // only when the bundle is built, not at construction.
            if (!Parcelable.class.isAssignableFrom(VideoPlayerViewEntry.class) && videoPlayerViewEntry != null) {
                if (Serializable.class.isAssignableFrom(VideoPlayerViewEntry.class)) {
                    bundle.putSerializable("entryArg", (Serializable) Serializable.class.cast(videoPlayerViewEntry));
                } else {
                    throw new UnsupportedOperationException(VideoPlayerViewEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("entryArg", (Parcelable) Parcelable.class.cast(videoPlayerViewEntry));
            }
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_DetailPodcastFragment_to_videoPlayerActivity2;
    }

    @Override
    public final int hashCode() {
        // Combines the entry's hash with the action id so that directions with equal entries hash
        // alike, matching equals.
        return 31 * (31 + (getEntryArg() != null ? getEntryArg().hashCode() : 0)) + R.id.action_DetailPodcastFragment_to_videoPlayerActivity2;
    }

    @Override
    public final String toString() {
        return "ActionDetailPodcastFragmentToVideoPlayerActivity2(actionId=2131296344){entryArg=" + getEntryArg() + "}";
    }
}
